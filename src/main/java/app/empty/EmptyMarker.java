package app.empty;

/**
 * Empty marker class.
 */
public class EmptyMarker {

}

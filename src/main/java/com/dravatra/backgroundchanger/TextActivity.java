/*
 * Builds colour and font radio groups, reads the typed text on Done, and returns text, colour and
 * font as result extras under SharedState's keys. Each radio button carries its value in its tag,
 * so checkedValue returns the value of whichever button is checked.
 */
package com.dravatra.backgroundchanger;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.SharedState;

import java.io.IOException;

/**
 * Asks for a text, its colour and its font, and returns them to the blender.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Parallel to colors: the name at index i labels the colour at index i.
     */
    public static final String[] colorNames = {"Black", "White", "Red", "Blue", "Yellow"};
    public static final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.YELLOW};

    public EditText textInput;
    public RadioGroup colorGroup, fontGroup;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.text_input);
        colorGroup = findViewById(R.id.text_colors);
        fontGroup = findViewById(R.id.text_fonts);
        // Colour tags are stored as boxed Integers and unboxed again when the result is built.
        for (int i = 0; i < colors.length; i++) {
            addChoice(colorGroup, colorNames[i], colors[i]);
        }
        // The default font is returned as "", each font in assets/fonts as its asset path.
        addChoice(fontGroup, "Default", "");
        // If the fonts folder cannot be listed, only Default is offered.
        try {
            for (String font : getAssets().list("fonts")) {
                addChoice(fontGroup, font, "fonts/" + font);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // An empty text keeps the screen open with no result set.
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please enter some text.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent result = new Intent();
                result.putExtra(SharedState.textExtraKey, text);
                result.putExtra(SharedState.colorExtraKey, (int) checkedValue(colorGroup));
                result.putExtra(SharedState.fontExtraKey, (String) checkedValue(fontGroup));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /** Adds a radio button that stands for the value; the first one added starts checked. */
    public static void addChoice(RadioGroup group, String label, Object value) {
        RadioButton button = new RadioButton(group.getContext());
        button.setText(label);
        button.setTag(value);
        group.addView(button);
        // Checking the first child means a group filled only through addChoice always has a
        // checked button, which checkedValue relies on.
        if (group.getChildCount() == 1) {
            button.setChecked(true);
        }
    }

    /**
     * Looks up the checked id within the group and returns that button's tag; for the Red choice,
     * that is Color.RED.
     */
    public static Object checkedValue(RadioGroup group) {
        return group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }
}

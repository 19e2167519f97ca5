/*
 * Lets the user lay a photo over a chosen background, feather and fade its edges, move, scale and
 * rotate it by touch, add image and text stickers, and save the composed frame as a JPEG. The
 * photo comes from Session.imagePath, which the blend button decodes, fits to the screen and
 * passes through blurEdges before showing it in displayImage. The seek bars then either rerun
 * blurEdges or change the image alpha. The touch listener keeps its gesture state in fields
 * between events. Stickers and text come back through onActivityResult on request codes 200 and
 * 100, and BlendTask captures canvasFrame off the main thread before opening SaveActivity.
 */
package com.dravatra.backgroundchanger.blender;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.session.Session;

import com.dravatra.backgroundchanger.BackgroundSelect;
import com.dravatra.backgroundchanger.R;
import com.dravatra.backgroundchanger.SaveActivity;
import com.dravatra.backgroundchanger.StickerActivity;
import com.dravatra.backgroundchanger.TextActivity;
import com.dravatra.backgroundchanger.sticker.StickerView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

import app.AdHelper;
import app.SharedState;
import app.blender.ui.BlendConfirmListener;
import app.blender.ui.BlenderAdListener;
import app.blender.ui.UnlockClickListener;
import app.blender.ui.touch.ImageTouchListener;
import app.sticker.DrawableSticker;
import app.sticker.TextSticker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BlenderActivity extends AppCompatActivity {
  
  /**
   * Static, so they can be reached without an activity reference; each onCreate reassigns them to
   * the views of the activity being created.
   */
  public static ImageView displayImage, tbgImage;



  /**
   * The blend button resets alphaSeekBar's range to one third of the shorter side of the fitted
   * photo; borderSeekBar's progress is read as inverted alpha.
   */
  public static SeekBar alphaSeekBar, opacitySeekBar, borderSeekBar;

  public RelativeLayout mainLayout, bgButtonLayout, blendButtonLayout, textButtonLayout, stickerButtonLayout;
  public LinearLayout nextLayout, backLayout, opacitySeekLayout;
  public FrameLayout adContainer, canvasFrame;
  /**
   * imageMatrix is the transform applied to displayImage. savedMatrix is a snapshot taken when a
   * finger goes down, and each move rebuilds imageMatrix from it so offsets never pile up from
   * event to event.
   */
  public Matrix imageMatrix = new Matrix(), savedMatrix = new Matrix();
  /**
   * Holds the two pointers' coordinates only while a two-finger gesture is live; rotation is
   * applied only when it is non-null.
   */
  public float[] touchPoints = null;
  public float startAngle = 0, currentAngle = 0;
  public PointF startPoint = new PointF(), midPoint = new PointF();
  /**
   * touchMode starts at 6 (drag). stickerRequestCode must match the sticker branch of
   * onActivityResult; the text screen uses the literal 100 instead.
   */
  public int blurRadius, touchMode = 6, stickerRequestCode = 200, screenWidth, screenHeight;
  /**
   * The opacity seek bar refuses to work while sourceBitmap is null. blurredBitmap receives the
   * circle-clipped background built in the delayed runnable of onCreate.
   */
  public static Bitmap sourceBitmap, blurredBitmap;
  /**
   * Pointer spacing recorded when the second finger lands; it is the divisor of the pinch scale
   * factor, and its starting value of 1 keeps that division away from zero.
   */
  public float startDistance = 1f;
  public ProgressDialog progressDialog;
  public ImageView cancelImage, blendImage, doneImage,bgImage;
  public View dialogView;
  public AdHelper adHelper;
  public NativeAd nativeAd;
  /**
   * Last frame captured by BlendTask; it is also published as SharedState.previewBitmap.
   */
  public Bitmap savedBitmap;
  public StickerView stickerView;
  public Context context;

  /**
   * Returns the distance between pointers 0 and 1. The event must hold at least two pointers, or
   * getX(1) throws.
   */
  public static float getPointerDistance(MotionEvent motionEvent) {
    float x = motionEvent.getX(0) - motionEvent.getX(1);
    float y = motionEvent.getY(0) - motionEvent.getY(1);
    return (float) Math.sqrt((x * x) + (y * y));
  }

  /**
   * Angle in degrees, from -180 to 180 by atan2, of the line from pointer 1 to pointer 0; for
   * example pointer 0 at (100,100) and pointer 1 at (0,0) gives atan2(100,100) = 45. Needs two
   * pointers, like getPointerDistance.
   */
  public static float getPointerAngle(MotionEvent motionEvent) {
    return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // for sticker
    if (resultCode == RESULT_OK && requestCode == stickerRequestCode) {
      try {
        // Only source type 0 is handled: the file name at stickerIndex is opened from the
        // "sticker/" asset folder. Any other type adds nothing.
        if (SharedState.stickerSourceType == 0) {
          InputStream in = getAssets().open("sticker/" + SharedState.stickerFiles.get(SharedState.stickerIndex));
          stickerView.addSticker(new DrawableSticker(Drawable.createFromStream(in, SharedState.stickerSrcName)));
          // The stream is closed once createFromStream has decoded it; if opening throws, no
          // sticker is added and the error is only printed.
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // for text sticker
    if (resultCode == RESULT_OK && requestCode == 100) {
      try {
        // The bounds are first set to the sticker's own size; buildRects below recomputes them
        // once the text, size and alignment are known.
        TextSticker textSticker = new TextSticker(this);
        textSticker.drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
        textSticker.realBounds.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.textRect.set(0, 0, textSticker.getWidth(), textSticker.getHeight());
        textSticker.text = intent.getStringExtra(SharedState.textExtraKey);
        // A missing color extra falls back to black.
        int intExtra = intent.getIntExtra(SharedState.colorExtraKey, Color.BLACK);
        textSticker.textPaint.setColor(intExtra);
        textSticker.textPaint.setTextSize(textSticker.toPixels(300.0F));
        // baseTextSize keeps the starting size so later resizing has a reference value.
        textSticker.baseTextSize = textSticker.textPaint.getTextSize();
        // An empty font extra keeps the default typeface, otherwise it is an asset path. If the
        // extra is missing, getStringExtra returns null, this call throws, and the catch below
        // drops the sticker.
        if (!intent.getStringExtra(SharedState.fontExtraKey).equalsIgnoreCase("")) {
          textSticker.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), intent.getStringExtra(SharedState.fontExtraKey)));
        }
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.buildRects();
        stickerView.addSticker(textSticker);
      } catch (Exception e) {
        // On any failure the sticker view is left unchanged.
        e.getMessage();
      }
    }
  }


  @Override
  public void onBackPressed() {
    // Drops the shared preview bitmap and calls ResetHelper.clear before finishing, so the next
    // editing session does not pick up this one's results.
    SharedState.previewBitmap = null;
    ResetHelper.clear();
    finish();
  }

  @Override
  @SuppressLint({"WrongThread", "WrongConstant", "ClickableViewAccessibility"})
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_blender);

    //statuscolor
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
    }


    context = this;

    FrameLayout adContainer = findViewById(R.id.adContainerView);

    stickerView = findViewById(R.id.stickerviews);

    backLayout = findViewById(R.id.back);
    nextLayout = findViewById(R.id.next);

    displayImage = findViewById(R.id.displayimage);

    canvasFrame = findViewById(R.id.frame);

    blendImage = findViewById(R.id.blend);
    bgImage = findViewById(R.id.bg);
    ImageView textImage =  findViewById(R.id.text);
    findViewById(R.id.stitext_lay);
    tbgImage =  findViewById(R.id.tbg_img);
    opacitySeekLayout =  findViewById(R.id.lay_opacity_seek);

    alphaSeekBar =  findViewById(R.id.alphaSeekbar);
    opacitySeekBar =  findViewById(R.id.opacitySeekbar);
    borderSeekBar =  findViewById(R.id.border_seekbar);
    mainLayout = findViewById(R.id.main_rel);
    bgButtonLayout =  findViewById(R.id.bg_btn_rel);
    blendButtonLayout =  findViewById(R.id.blend_btn_rel);
     textButtonLayout =  findViewById(R.id.text_btn_rel);
    stickerButtonLayout =  findViewById(R.id.sticker_btn_rel);
    cancelImage =  findViewById(R.id.cancel);
    doneImage =  findViewById(R.id.done);

    // Screen size in pixels bounds the blend button's fitting and the size at which the background
    // is decoded.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;

    // init runs before loadBanner so the helper is ready when the banner is requested.
    adHelper = new AdHelper(this);
    adHelper.init(this);
    FrameLayout adContainerLayout = findViewById(R.id.adContainerView);
    adHelper.loadBanner(adContainerLayout, this);

    try{
      // decodeFile returns null on failure, which leaves the view empty; any exception here is
      // ignored.
      displayImage.setImageBitmap(decodeFile(Session.imagePath));
    }catch (Exception e ){

    }

    textButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Session.clickCount is shared by the text, sticker and background buttons; whichever
        // click brings it to 3 shows an interstitial and resets it to 0.
        Session.clickCount++;

        // Hides the opacity panel and resets the blend and background icons before leaving for the
        // text screen.
        opacitySeekLayout.setVisibility(View.GONE);
        blendImage.setImageResource(R.drawable.blend_unpress_01);
        bgImage.setImageResource(R.drawable.bg_unpress_01);

        Intent intent = new Intent(BlenderActivity.this, TextActivity.class);
        // Request code 100 selects the text-sticker branch of onActivityResult.
        BlenderActivity.this.startActivityForResult(intent, 100);
        
        
        if (Session.clickCount == 3) {
          adHelper.showInterstitial();
          Session.clickCount = 0;
        }


      }
    });


    stickerButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Session.clickCount++;

        opacitySeekLayout.setVisibility(View.GONE);
        blendImage.setImageResource(R.drawable.blend_unpress_01);
        bgImage.setImageResource(R.drawable.bg_unpress_01);

        Intent intent = new Intent(BlenderActivity.this, StickerActivity.class);
        // Sticker choices are read back through SharedState in onActivityResult when this request
        // code returns RESULT_OK.
        BlenderActivity.this.startActivityForResult(intent, BlenderActivity.this.stickerRequestCode);

        if (Session.clickCount == 3) {
          adHelper.showInterstitial();
          Session.clickCount = 0;
        }


      }
    });


    bgButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        opacitySeekLayout.setVisibility(View.GONE);


        bgImage.setImageResource(R.drawable.bg_press_01);

        BlenderActivity activity = BlenderActivity.this;

        Session.clickCount++;

        Intent intent = new Intent(activity, BackgroundSelect.class);
        // Started without a result; onResume later applies SharedState.lastBitmap to tbgImage when
        // the user comes back.
        activity.startActivity(intent);

        if (Session.clickCount == 3) {
          activity.adHelper.showInterstitial();
          Session.clickCount = 0;
        }

      }
    });

    blendButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      blendImage.setImageResource(R.drawable.blend_press_01);
        bgImage.setImageResource(R.drawable.bg_unpress_01);

        BlenderActivity activity = BlenderActivity.this;

        // The photo is decoded again on every press, so an earlier blend result is replaced. If
        // decoding fails, the bitmap is null and getWidth below throws.
        Bitmap bitmap = decodeFile(Session.imagePath);
        int width = activity.screenWidth;
        int height = activity.screenHeight;


        float width2 = (float) bitmap.getWidth();
        float height2 = (float) bitmap.getHeight();

        // The box is the full screen width and the screen height less 120 px.
        float maxwidth = width;
        float maxhight = height - 120;

        float srcRatio = width2 / height2;
        float inverseRatio = height2 / width2;

        // scale the image to the screen, keeping its aspect ratio
        if (width2 > maxwidth) {
          // Example on a 1080x1920 screen: a 2160x1440 photo is too wide, so the height becomes
          // (1440/2160)*1080 = 720 and it fits at 1080x720. A 600x800 photo fits both limits and
          // takes the last branch, growing to full width at 1080x1440.
          maxhight = inverseRatio * maxwidth;
        } else if (height2 > maxhight) {
          maxwidth = maxhight * srcRatio;
        } else {
          maxhight = maxwidth * inverseRatio;
        }

        // filter=false uses nearest-neighbour sampling when resizing.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) maxwidth, (int) maxhight, false);

        RelativeLayout relativeLayout = new RelativeLayout(activity.getApplicationContext());
        ImageView imageView = new ImageView(activity.getApplicationContext());
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.INVISIBLE);
        relativeLayout.addView(imageView);

        new ImageView(activity.getApplicationContext());

        // The listener is detached first so that the setMax and setProgress calls below fire no
        // callback.
        alphaSeekBar.setOnSeekBarChangeListener(null);
        int width3 = bitmap.getWidth();
        int height3 = bitmap.getHeight();
        // The maximum is one third of the shorter side, and both the starting progress and the
        // blur radius are half of that. A 1080x720 image gives max 240, progress 120 and radius
        // 120.
        if (height3 < width3) {
          alphaSeekBar.setMax(height3 / 3);
          alphaSeekBar.setProgress((height3 / 3) / 2);
          activity.blurRadius = (height3 / 3) / 2;
        } else {
          alphaSeekBar.setMax(width3 / 3);
          alphaSeekBar.setProgress((width3 / 3) / 2);
          activity.blurRadius = (width3 / 3) / 2;
        }

        displayImage.setImageBitmap(blurEdges(bitmap, activity.blurRadius));
        // The content description carries the current blur radius as text; the opacity listener
        // updates it the same way.
        displayImage.setContentDescription("" + activity.blurRadius);

        // Up to API 16 the int setAlpha overload is used, and setImageAlpha after that; 125 out of
        // 255 leaves the photo about half transparent so the background shows through while it is
        // placed.
        int i = Build.VERSION.SDK_INT;

        if (i <= Build.VERSION_CODES.JELLY_BEAN) {

          displayImage.setAlpha(125);

        }else {
          displayImage.setImageAlpha(125);
        }

        // From here on, ImageTouchListener replaces the inline drag, pinch and rotate listener set
        // at the end of onCreate.
        displayImage.setOnTouchListener(new ImageTouchListener());
        opacitySeekLayout.setVisibility(View.VISIBLE);


      }
    });

    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        
        onBackPressed();


      }
    });

    nextLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        BlenderActivity activity = BlenderActivity.this;

        AdSettings.addTestDevice("TEST_DEVICE_HASH");


        // Builds a native ad from the placement id in resources; BlenderAdListener is given the
        // activity, whose adContainer is taken from the dialog a few lines later.
        activity.nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_native));


        
        BlenderAdListener blenderAdListener = new BlenderAdListener(activity);

        activity.nativeAd.loadAd(
            activity.nativeAd
                .buildLoadAdConfig()
                .withAdListener(blenderAdListener)
                .build());



        // The dialog layout is inflated with no parent, because AlertDialog.Builder.setView
        // attaches it.
        activity.dialogView = activity.getLayoutInflater().inflate(R.layout.new_diloge, null);

        Button cancle = activity.dialogView.findViewById(R.id.btn_cancle);
        Button btn_delete = activity.dialogView.findViewById(R.id.btn_delete);
        activity.adContainer = activity.dialogView.findViewById(R.id.frm_adds);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(activity.dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // A transparent window background leaves only the shape drawn by the layout itself
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The delete button is wired to BlendConfirmListener and cancel to UnlockClickListener;
        // both receive the activity and this dialog.
        btn_delete.setOnClickListener(new BlendConfirmListener(activity,dialog));

        cancle.setOnClickListener(new UnlockClickListener(activity,dialog));


        
      }
    });


    opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // BlurMaskFilter requires a radius above zero, so progress 0 is drawn with radius 1.
        if (progress == 0 && sourceBitmap != null) {
          displayImage.setImageBitmap(blurEdges(sourceBitmap, 1));
          displayImage.setContentDescription("1");
        } else if (sourceBitmap != null) {
          opacitySeekBar.setEnabled(true);
          displayImage.setImageBitmap(blurEdges(sourceBitmap, progress));
          displayImage.setContentDescription("" + progress);
        } else {
          // With no sourceBitmap, the bar is disabled and the user is told to touch the image
          // first.
          opacitySeekBar.setEnabled(false);
          Toast.makeText(getApplicationContext(), "Please touch on image first.", Toast.LENGTH_SHORT).show();
        }
      }
    });
    borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          int i = Build.VERSION.SDK_INT;
        // Alpha is inverted from progress, so a full bar makes the photo fully transparent; with a
        // max of 255, progress 55 gives alpha 200.
        int alpha = borderSeekBar.getMax() - progress;


        if (i <= Build.VERSION_CODES.JELLY_BEAN) {

          displayImage.setAlpha(alpha);

        }
        else {
            displayImage.setImageAlpha(alpha);
        }

      }
    });

    cancelImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Cancel restores the shared preview bitmap at alpha 250, which is almost opaque, and
        // hides the panel.
        displayImage.setImageAlpha(250);
        displayImage.setImageBitmap(SharedState.previewBitmap);


        opacitySeekLayout.setVisibility(View.GONE);

      }
    });

    doneImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {



        // Done keeps the current blend and alpha and only hides the panel.
        opacitySeekLayout.setVisibility(View.GONE);


      }
    });



    // Runs 1000 ms after onCreate. It loads the tbg1 background at screen size into tbgImage, then
    // builds a 150 dp square of the same drawable clipped to the circle mask and stores it in
    // blurredBitmap.
    mainLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        BlenderActivity activity2 = BlenderActivity.this;
        tbgImage.setImageBitmap(Session.loadBitmap(activity2, R.drawable.tbg1, screenWidth, screenHeight));

        BlenderActivity activity3 = BlenderActivity.this;

        // 150dp in pixels
        int sizeInPixels = (int) (150 * Resources.getSystem().getDisplayMetrics().density);

        Bitmap bitmapToClip = Session.loadBitmap(activity3, R.drawable.tbg1, sizeInPixels, sizeInPixels);
        // The circle drawable is scaled to the same square size; it works as an alpha mask.
        Bitmap bitmapMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity3.getResources(), R.drawable.circle), sizeInPixels, sizeInPixels, true);
        Bitmap clippedBitmap = Bitmap.createBitmap(bitmapToClip.getWidth(), bitmapToClip.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clippedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already drawn only where the mask is opaque, scaled by the
        // mask's alpha, so the square is cut to a circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmapToClip, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmapMask, 0.0f, 0.0f, paint);
        // Clears the transfer mode so the paint no longer carries DST_IN.
        paint.setXfermode(null);
        blurredBitmap = clippedBitmap;


      }
    }, 1000);

    displayImage.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // setImageMatrix has a visible effect only under the MATRIX scale type, so it is switched
        // on at the first touch.
        displayImage.setScaleType(ImageView.ScaleType.MATRIX);
        // The detector's listener returns true from onDown, so the value returned below is true
        // for ACTION_DOWN; that keeps the rest of the gesture coming to this listener.
        GestureDetector gestureDetector = new GestureDetector(BlenderActivity.this, new GestureListener());
        ImageView imageView = (ImageView) view;
        // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
          if (actionMasked == MotionEvent.ACTION_UP) {
            // Lifting the last finger sets mode 5 (idle), so later moves change nothing until a
            // new down.
            touchMode = 5;
            touchPoints = null;
          } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            // 6 is drag, 7 is pinch and rotate, and 5 is idle.
            if (touchMode == 6) {
              // Drag: the total offset since the finger went down is applied to the snapshot, not
              // to the current matrix.
              BlenderActivity.this.imageMatrix.set(BlenderActivity.this.savedMatrix);
              BlenderActivity.this.imageMatrix.postTranslate(motionEvent.getX() - BlenderActivity.this.startPoint.x, motionEvent.getY() - BlenderActivity.this.startPoint.y);
            } else if (touchMode == 7 && motionEvent.getPointerCount() == 2) {
              float distance = getPointerDistance(motionEvent);
              imageMatrix.set(savedMatrix);
              // Scaling starts only once the fingers are more than 10 px apart.
              if (distance > 10.0f) {
                // The factor is the spread ratio: moving the fingers from 100 px to 200 px apart
                // gives 200 / 100 = 2.
                float f = distance / startDistance;
                imageMatrix.postScale(f, f, midPoint.x, midPoint.y);
              }
              // Rotation turns by the change in angle since the second finger landed, around the
              // view's centre rather than the pinch midpoint; going from 30 to 75 degrees rotates
              // by 45.
              if (touchPoints != null) {
                currentAngle = getPointerAngle(motionEvent);
                imageMatrix.postRotate(currentAngle - startAngle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
              }
            }
          } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // The second finger marks the start of a pinch: the matrix, spacing, midpoint and
            // angle are recorded so each later move works relative to them.
            startDistance = getPointerDistance(motionEvent);
            savedMatrix.set(imageMatrix);
            midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
            touchMode = 7;
            touchPoints = new float[4];
            touchPoints[0] = motionEvent.getX(0);
            BlenderActivity.this.touchPoints[1] = motionEvent.getX(1);
            BlenderActivity.this.touchPoints[2] = motionEvent.getY(0);
            BlenderActivity.this.touchPoints[3] = motionEvent.getY(1);
            startAngle = getPointerAngle(motionEvent);
          } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
            // Lifting either finger goes to idle rather than back to drag, so the finger still
            // down moves nothing.
            touchMode = 5;
            touchPoints = null;
          }
        }
        else {
          // First finger down: snapshot the matrix and record where the drag started.
          savedMatrix.set(imageMatrix);
          BlenderActivity.this.startPoint.set(motionEvent.getX(), motionEvent.getY());
          touchMode = 6;
          touchPoints = null;
        }
        // The matrix is reapplied after every event, idle ones included.
        imageView.setImageMatrix(BlenderActivity.this.imageMatrix);
        return gestureDetector.onTouchEvent(motionEvent);
      }
    });
  }

  /**
   * onDown returning true tells the detector the gesture is handled; a double tap is consumed with
   * no action.
   */
  public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent motionEvent) {
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
      return true;
    }
  }

  /**
   * onPreExecute shows a progress dialog on the main thread, doInBackground writes the file, and
   * onPostExecute dismisses the dialog, opens SaveActivity on success and then tries to show an
   * interstitial whatever the outcome.
   */
  public class BlendTask extends AsyncTask<Void, Void, String> {
    @Override
    @SuppressLint({"WrongThread"})
    public String doInBackground(Void... voids) {
      // Saves the frame's drawing cache to <external storage>/<app name>/Image-N.jpg, with N from
      // a random start in 0 to 9999 counted up past the names already taken, so no earlier image
      // is replaced. Returns the file's path, or null when the image could not be written.
      String file_path = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
      File file = new File(file_path);
      // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
      // below throws and null is returned.
      file.mkdirs();
      int n = new Random().nextInt(10000);
      File file2 = new File(file, "Image-" + n + ".jpg");
      while (file2.exists()) {
        file2 = new File(file, "Image-" + (++n) + ".jpg");
      }
      try (FileOutputStream fout = new FileOutputStream(file2)) {
        canvasFrame.setDrawingCacheEnabled(true);
        canvasFrame.refreshDrawableState();
        canvasFrame.buildDrawingCache();
        savedBitmap = Bitmap.createBitmap(canvasFrame.getWidth(), canvasFrame.getHeight(), Bitmap.Config.RGB_565);
        // The drawing cache is copied so the bitmap outlives the cache, which is disabled on the
        // next line.
        savedBitmap = Bitmap.createBitmap(canvasFrame.getDrawingCache());
        canvasFrame.setDrawingCacheEnabled(false);
        savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        // Published for the cancel button, which shows it again, and for onBackPressed, which
        // clears it.
        SharedState.previewBitmap = savedBitmap;
        fout.flush();
        fout.close();
        try {
            ContentValues values = new ContentValues();
            // The raw _data and mime_type columns register the file with the media store. A
            // failure here is ignored, so the save still counts as done.
            values.put("_data", file2.getAbsolutePath());
            values.put("mime_type", "image/jpeg");
            BlenderActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
        
        try {
          // Asks the media scanner to index the new file so galleries can list it; failures are
          // ignored.
          Intent sendBroadcast = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
          sendBroadcast.setData(Uri.fromFile(file2));
          BlenderActivity.this.sendBroadcast(sendBroadcast);
        } catch (Exception e) {
        }
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      try {
        // Sent only after a successful write; a failure is ignored and the path is still returned.
        BlenderActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + file_path)));
      } catch (Exception e) {
      }
      return file2.getAbsolutePath();
    }

    @Override
    public void onPostExecute(String path) {
      super.onPostExecute(path);
      // Dismisses only a dialog that exists and is showing.
      if (!(progressDialog == null || !progressDialog.isShowing())) {
        BlenderActivity.this.progressDialog.dismiss();
      }
      if (path != null) {
        Toast.makeText(BlenderActivity.this, "Saved SeccussFully", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(BlenderActivity.this, SaveActivity.class);
        startActivity(i);
      } else {
        Toast.makeText(BlenderActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
      }

      try {
        adHelper.showInterstitial();
      } catch (Exception e) {
      }
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      BlenderActivity.this.progressDialog = new ProgressDialog(context);
      BlenderActivity.this.progressDialog.setMessage("Saving Image.....");
      BlenderActivity.this.progressDialog.show();
    }
  }


  /**
   * Feathers the edges: a rectangle inset by blurRadius on each side is drawn with a blur mask
   * filter, which gives an alpha mask that is solid in the middle and fades out toward the border.
   * The bitmap is then drawn through it with SRC_IN. For 1080x720 at radius 120 the solid core
   * spans 120 to 960 by 120 to 600. The radius must be above zero.
   */
  public static Bitmap blurEdges(Bitmap bitmap, int blurRadius) {
    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));


    Path path = new Path();
    path.moveTo((float) blurRadius, (float) blurRadius);
    path.lineTo((float) (canvas.getWidth() - blurRadius), (float) blurRadius);
    path.lineTo((float) (canvas.getWidth() - blurRadius), (float) (canvas.getHeight() - blurRadius));
    path.lineTo((float) blurRadius, (float) (canvas.getHeight() - blurRadius));
    path.lineTo((float) blurRadius, (float) blurRadius);
    path.close();

    canvas.drawPath(path,paint);
    // SRC_IN keeps the photo's pixels only where the mask has alpha, scaled by it, so the blurred
    // rectangle's softness passes to the photo.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, 0, 0, paint);

    return result;

  }

  /**
   * Decodes the whole file at full resolution as ARGB_8888. Any exception, such as a missing path,
   * is printed and yields null, and decodeStream itself returns null for data that is not an
   * image.
   */
  public static Bitmap decodeFile(String str) {
    Bitmap decodeStream;
    try {
      File file = new File(str);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      FileInputStream in = new FileInputStream(file);
      decodeStream = BitmapFactory.decodeStream(in, null, options);
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
      decodeStream = null;
    }
    return decodeStream;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unlocks the sticker view each time the screen comes back.
    stickerView.setLocked(false);
    // When the background screen has left a bitmap, it is encoded to WEBP in memory and decoded
    // again, which gives tbgImage a new bitmap separate from the shared one. An out-of-memory
    // error is swallowed and the previous background stays.
    if (SharedState.lastBitmap != null) {
      try {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        SharedState.lastBitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
        tbgImage.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray())));
      } catch (NullPointerException e) {
        e.printStackTrace();
      } catch (OutOfMemoryError error) {
      }
    }
  }
}

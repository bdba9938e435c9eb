/*
 * Draws a row of evenly spaced text labels with a rounded track, dots under unselected labels and
 * a thumb bitmap on the selected one. A child SeekBar with a transparent thumb handles dragging.
 * Every size comes from the screen width and is then shrunk by density on screens no taller than
 * 16:9. A new selection can come from a drag, from a tap in onTouchEvent or from setProgress. Each
 * path reaches FirstDifficultyDialogFragment through the FirstDifficultyHolder listener, which
 * receives the index and an updateSelection call. The animator grows the thumb after each SeekBar
 * change.
 */
package cos.mos.jigsaw.customviews;

import app.britenor.FirstDifficultyListener;
import app.britenor.FirstDifficultyCallback;

import androidx.core.content.ContextCompat;

import ui.callbacks.FirstDifficultyHolder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;

import app.util.MathHelper;

import androidx.core.content.res.ResourcesCompat;

public class TabSmallSeekBar extends ViewGroup implements SeekBar.OnSeekBarChangeListener {

  public static final int defaultIndex = 0;
  /**
   * Every size below is in pixels, fixed in the constructor by dpToPx from the screen width and
   * density.
   */
  public final float thumbTop;
  public final float thumbHeight;
  public final float thumbWidth;
  public final Paint dotPaint;
  public final float dotSize;
  public final float tabWidth;
  public final float height;
  public final float textSize;
  public final float selectedTextSize;
  public final float dotY;
  public final TextPaint textPaint;
  public final TextPaint selectedTextPaint;
  public final float textBaseline;
  public final float textOffset;
  public final Paint trackPaint;
  public final float trackHeight;
  public final float trackInset;
  public final Paint bitmapPaint;
  public final Paint.FontMetrics fontMetrics;
  public final RectF trackRect = new RectF();
  public final RectF selectedRect = new RectF();
  public final Bitmap thumbBitmap;
  public final SeekBar seekBar;
  public final float paddingLeft;
  public final ValueAnimator animator;
  public String[] tabs;

  /**
   * Animated value for the selected thumb and label; 1 means full size and resting position.
   */
  public float selectedScale = 1f;

  public int selectedTextColor;
  public int textColor;
  /**
   * Extra size factor used by dpToPx and dpToPxInt; it stays 1 unless the screen ratio lowers it
   * in the constructor.
   */
  public float density = 1.0f;

  /**
   * Copied in onSizeChanged and used for the track's right end, while tab positions read
   * getWidth().
   */
  public int width;
  public int progress;
  /**
   * Tab under the finger at ACTION_DOWN, or -1 when no tap is pending.
   */
  public int pressedIndex;

  public final Context context;

  public FirstDifficultyListener progressListener;
  public FirstDifficultyCallback userInteractedListener;

  public TabSmallSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    progress = 0;
    pressedIndex = -1;

    int init_width = context.getResources().getDisplayMetrics().widthPixels;
    int init_height = context.getResources().getDisplayMetrics().heightPixels;
    // shrink all sizes on screens that are not taller than 16:9
    float screenRatio = (float) init_height / (float)init_width;

    // Below 16:9 the factor is the ratio divided by 16/9, and the next step applies 0.95 to ratios
    // up to and including 16:9. For example, 1080 by 1800 gives 1.667 / 1.778 ≈ 0.9375, then ≈
    // 0.891; 1080 by 1920 equals 16:9 and gets only 0.95; 1080 by 2340 keeps 1.
    if (screenRatio < (16f/9f))
    {
      density = (float) screenRatio / (float)( 16f / 9f );
    }

    if (screenRatio <= (16f/9f))
    {
      density = (float)density * 0.95f;
    }

    // density must already be final here because dpToPx multiplies by it; its initial 1 is
    // assigned before the constructor body runs.
    thumbTop = dpToPx(19, init_width);
    thumbHeight = dpToPx(58, init_width);
    thumbWidth = dpToPx(54, init_width);

    paddingLeft = dpToPx(0, init_width);
    tabWidth = dpToPx(40, init_width);
    height = dpToPx(77, init_width);
    textBaseline = dpToPx(0, init_width);
    textOffset = dpToPx(16, init_width);
    selectedTextSize = dpToPx(20, init_width);
    dotSize = dpToPx(2, init_width);
    textSize = dpToPx(12, init_width);
    dotY = dpToPx(33, init_width);
    trackHeight = dpToPx(8, init_width);
    trackInset = dpToPx(10, init_width);

    // Must run before the paints are built, since textPaint and selectedTextPaint read the colour
    // fields it fills.
    getColors();

    // A ViewGroup skips onDraw by default; clearing this flag lets the track, labels and thumb be
    // painted.
    setWillNotDraw(false);

    init_width = context.getResources().getDisplayMetrics().widthPixels;

    seekBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.view_custom_seekbar, null);
    seekBar.setPadding(dpToPxInt(20, init_width), 0, dpToPxInt(20, init_width), 0);

    getContext();
    // The SeekBar's own thumb is transparent but sized like the bitmap, so it keeps that touch
    // target while draw_bitmap paints the visible thumb.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.TRANSPARENT);
    drawable.setSize(dpToPxInt(54, init_width), dpToPxInt(58, init_width));
    seekBar.setThumb(drawable);

    addView(seekBar);
    seekBar.setOnSeekBarChangeListener(this);

    // selection animator
    animator = ValueAnimator.ofFloat(1f);
    animator.setDuration(240);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    // Each frame stores the animated value in selectedScale and redraws.
    animator.addUpdateListener(animation -> {
      selectedScale = (float) animation.getAnimatedValue();
      invalidate();
    });

    // Same size as the transparent thumb, both reduced by density.
    thumbBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.seekbar_thumb_selected), dpToPxInt(54, init_width), dpToPxInt(58, init_width), true);

    // Text, selected text, dot, track and bitmap paint
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(ResourcesCompat.getFont(this.context, R.font.nunitosemibold));
    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);

    selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    selectedTextPaint.setTypeface(ResourcesCompat.getFont(this.context, R.font.nunitoextrabold));
    selectedTextPaint.setTextSize(selectedTextSize);
    selectedTextPaint.setColor(selectedTextColor);

    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Dots use the same fixed colour as the track.
    dotPaint.setColor(Color.parseColor("#E3DEEB"));

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(Color.parseColor("#E3DEEB"));

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    fontMetrics = new Paint.FontMetrics();
  }

  private void getColors() {
    this.selectedTextColor = ContextCompat.getColor(context, R.color.btn_purple);
    ContextCompat.getColor(context,R.color.grid_edit_checkbox_stroke_selected);
    this.textColor = ContextCompat.getColor(context,R.color.text_light);
  }

  public void setProgressListener(FirstDifficultyListener progressListener) {
    this.progressListener = progressListener;
  }

  public void setUserInteractedListener(FirstDifficultyCallback userInteractedListener) {
    this.userInteractedListener = userInteractedListener;
  }

  private int getTabCount() {
    return this.tabs.length;
  }

  /**
   * Returns the left edge of the tab's slot, not its centre: slots are tabWidth wide, equal gaps
   * fill the remaining width, and callers add tabWidth / 2. With width 360, tabWidth 40 and 5
   * tabs, each gap is (360 - 200) / 4 = 40, so index 3 starts at 3 x 80 = 240.
   */
  public final float tabCenterX(int index) {
    int tabCount = getTabCount();
    return (tabWidth + (((float) getWidth() - (tabCount * tabWidth)) / (tabCount - 1))) * index;
  }

  /**
   * Returns -1 when tabs is unset, y is outside 0..height, or x falls in a gap; otherwise it
   * returns the slot index from x divided by the step. With a step of 80, x = 250 is 10 past slot
   * 3 and returns 3, while x = 300 is 60 past it and returns -1.
   */
  public final int tabIndexAt(float x, float y) {
    if (tabs == null) {
      return -1;
    }

    if (y < 0 || y > height) {
      return -1;
    }

    int tabCount = getTabCount();

    float space = ((float) getWidth() - (tabCount * tabWidth)) / (tabCount - 1);
    int index = (int) Math.floor((x / (tabWidth + space)));
    float tabStart = (space + tabWidth) * index;

    if ((x - tabStart) <= tabWidth) {
      return index;
    }

    return -1;
  }

  /**
   * Scales a design value for a 360-unit-wide screen to this width and then by density, e.g. 40 on
   * a 1080 px screen with density ≈ 0.891 gives ≈ 107 px.
   */
  public final float dpToPx(float dp, int init_width) {
    return dp * init_width / 360f * density;
  }

  /**
   * Integer form truncates toward zero, e.g. 20 on a 1000 px screen with density 1 gives 55.56 and
   * then 55.
   */
  public final int dpToPxInt(float dp, int init_width) {
    return (int) (dp * init_width / 360f * density);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Centres the track on the thumb's middle: 77 - 29 - 4 = 44 in design units, so the 8-unit
    // track spans 44..52 around 19 + 29 = 48.
    float trackTop = height - (thumbHeight / 2) - (trackHeight / 2);
    trackRect.left = trackInset;
    trackRect.right = width - trackInset;
    trackRect.top = trackTop;
    trackRect.bottom =  trackTop + trackHeight;

    float radius = trackHeight / 2f;
    canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

    super.onDraw(canvas);

    if (tabs == null) {
      return;
    }
    
    int tabCount = getTabCount();
    for (int i = 0; i < tabCount; i++) {
      // The selected tab gets the thumb bitmap and large label; every other tab gets a small label
      // and a dot.
      if (progress == i) {
        draw_bitmap(canvas, i);
        String text = tabs[i];

        float centerX = tabCenterX(i);
        float textWidth = selectedTextPaint.measureText(text);
        float textX = MathHelper.alignCenter(tabWidth, textWidth, 2, centerX);
        selectedTextPaint.getFontMetrics(fontMetrics);

        // During the animation the selected label starts lower by (1 - selectedScale) x
        // textOffset, e.g. 8 units at 0.5 with textOffset 16, and rises to textBaseline.
        float textY = textBaseline - fontMetrics.top + ((1 - selectedScale) * textOffset);

        canvas.drawText(text, textX, textY, selectedTextPaint);
      } else {
        String text = tabs[i];

        float centerX = tabCenterX(i);
        float textWidth = textPaint.measureText(text);
        float textX = MathHelper.alignCenter(tabWidth, textWidth, 2, centerX);
        textPaint.getFontMetrics(fontMetrics);

        float textY = textOffset - fontMetrics.top;

        canvas.drawText(text, textX, textY, textPaint);

        // draw dots
        float dotX = centerX + (tabWidth / 2);
        // The dot sits at the middle of the tab slot, half a dot below dotY, with radius dotSize.
        canvas.drawCircle(dotX, dotY + (dotSize / 2), dotSize, dotPaint);

      }
    }
  }

  /**
   * Centres the bitmap on the tab's middle and the thumb's vertical centre, sized by
   * selectedScale; at 0.5 a 54 by 58 thumb is drawn 27 by 29.
   */
  private void draw_bitmap(Canvas canvas, int index) {
    if (thumbBitmap != null) {
      float centerY = thumbTop + (thumbHeight / 2);
      float selectedLeft = tabCenterX(index) + (tabWidth / 2) - (thumbWidth * this.selectedScale / 2);
      selectedRect.left = selectedLeft;
      selectedRect.top = centerY - (thumbHeight * this.selectedScale / 2);
      selectedRect.right = tabCenterX(index) + (tabWidth / 2) + (thumbWidth * this.selectedScale / 2);
      selectedRect.bottom = centerY + (thumbHeight * this.selectedScale / 2);
      canvas.drawBitmap(thumbBitmap, null, selectedRect, bitmapPaint);
    }

  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int minw = getSuggestedMinimumWidth();
    int w;

    if (tabs == null) {
      w = minw;
    } else {
      // Tabs side by side with no gaps; getDefaultSize replaces this with the parent's size unless
      // the spec is unspecified.
      w = (int) (getTabCount() * tabWidth);
    }

    // Reconcile our calculated sizes with the measure specs
    w = View.getDefaultSize(w, widthMeasureSpec);
    int h = resolveSizeAndState((int) height, heightMeasureSpec, 0);
    setMeasuredDimension(w, h);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    int mt = (int) thumbTop;
    int pl = (int) paddingLeft;
    // The SeekBar covers the full width and the thumb's rows, so its transparent thumb lies under
    // the drawn one.
    seekBar.layout(pl, mt, r - l - pl, Math.round(mt + thumbHeight));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Returning true claims the press so the matching ACTION_UP comes here.
        if (pressedIndex == -1) {
          int index = tabIndexAt(event.getX(), event.getY());
          if (index != -1) {
            pressedIndex = index;
            return true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (pressedIndex != -1) {
          int index = tabIndexAt(event.getX(), event.getY());
          // Only a lift on the same tab counts; seekBar.setProgress reports fromUser as false, so
          // the interaction is signalled here rather than in onProgressChanged.
          if (pressedIndex == index) {
            seekBar.setProgress(index);
            if (userInteractedListener != null) {
              ((FirstDifficultyHolder) userInteractedListener).dialog.interactionHandler.onInteraction(2);
            }
          }
          // Cleared on every up, matched or not.
          pressedIndex = -1;
          return true;
        }
        break;
    }

    return result;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (progressListener != null) {
      // Updates the dialog only when the index differs, so repeated callbacks for one index do not
      // call updateSelection again.
      FirstDifficultyDialogFragment dialog = ((FirstDifficultyHolder) progressListener).dialog;
      if (dialog.selectedIndex != progress) {
        dialog.selectedIndex = progress;
        dialog.updateSelection();
      }
    }
    // Only changes the SeekBar marks as user-made count here; taps are signalled from
    // onTouchEvent.
    if (fromUser && userInteractedListener != null) {
      ((FirstDifficultyHolder) userInteractedListener).dialog.interactionHandler.onInteraction(2);
    }

    this.progress = progress;

    // Cancelling first restarts the animation from its beginning on rapid changes.
    animator.cancel();
    animator.start();

    invalidate();
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  /**
   * Selects a tab from code. If the SeekBar already holds value it raises no change callback, so
   * progress and selectedScale are also set here; scale 1 shows the selection at full size when no
   * animation starts.
   */
  public void setProgress(int value) {

    if (progressListener != null) {
      FirstDifficultyDialogFragment dialog = ((FirstDifficultyHolder) progressListener).dialog;
      if (dialog.selectedIndex != value) {
        dialog.selectedIndex = value;
        dialog.updateSelection();
      }
    }

    this.seekBar.setProgress(value);

    this.progress = value;

    this.selectedScale = 1f;

    invalidate();
  }

  public void setTabs(String[] tabs) {
    // Compared by reference, so an edited array passed again is ignored. The maximum is length - 1
    // so SeekBar positions map onto tab indices, e.g. 5 tabs give 0..4.
    if (this.tabs != tabs) {
      this.tabs = tabs;
      seekBar.setMax(this.tabs.length - 1);
      invalidate();
    }
  }
}

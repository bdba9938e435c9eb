/*
 * Draws a row of text labels spread evenly across the view, with a rounded track under them and a
 * thumb bitmap on the selected label. A child SeekBar with a transparent thumb handles dragging. A
 * new selection can come from a drag, from a tap that onTouchEvent turns into seekBar.setProgress,
 * or from the public setProgress. Each path writes the index into the GameViewModel reached
 * through the ProgressBridge listener, stores it in progress and redraws. The animator grows the
 * selected thumb and slides its label after each SeekBar change. Until setTabs supplies labels,
 * only the track is drawn and touches match no tab.
 */
package cos.mos.jigsaw.customviews;

import app.britenor.ProgressListener;

import app.britenor.UserInteractedListener;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import jigsaw.game.ProgressBridge;

import jigsaw.game.GameViewModel;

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

import app.util.MathHelper;

public class TabSeekBar extends ViewGroup implements SeekBar.OnSeekBarChangeListener {

  public static final int defaultIndex = 0;
  /**
   * Every size below is in pixels, computed once in the constructor by dpToPx from the screen
   * width, so the layout scales with screen width rather than display density.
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
   * Animated value for the selected thumb and label; at 1 they are at full size and resting
   * position.
   */
  public float scale = 1f;

  public int selectedTextColor;
  public int dotColor;
  public int textColor;

  /**
   * Copied in onSizeChanged and used for the track's right end, while tab positions read
   * getWidth().
   */
  public int width;
  /**
   * Index of the selected tab, kept equal to the SeekBar progress; onDraw highlights only this
   * index.
   */
  public int progress;
  /**
   * Tab under the finger at ACTION_DOWN, or -1 when no tap is pending; a tap counts only if
   * ACTION_UP lands on the same tab.
   */
  public int pressedIndex;

  public final Context context;

  public ProgressListener progressListener;
  public UserInteractedListener userInteractedListener;

  public TabSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    progress = 0;
    pressedIndex = -1;

    // Reference for dpToPx: all design sizes assume a screen 360 units wide.
    int init_width = context.getResources().getDisplayMetrics().widthPixels;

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

    // Must run before the paints are built, because textPaint, selectedTextPaint and dotPaint read
    // the colour fields it fills.
    getColors();

    // A ViewGroup skips onDraw by default; clearing this flag lets the track, labels and thumb
    // bitmap be painted.
    setWillNotDraw(false);

    init_width = context.getResources().getDisplayMetrics().widthPixels;

    seekBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.view_custom_seekbar, null);
    // Side padding is 20/360 of the screen width, e.g. 60 px on a 1080 px wide screen.
    seekBar.setPadding((int) (init_width * 20f / 360), 0, (int) (init_width * 20f / 360), 0);

    getContext();
    // The SeekBar's own thumb is a transparent drawable the size of the thumb bitmap, so it keeps
    // a touch target of that size while draw_bitmap paints the visible thumb.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.TRANSPARENT);
    drawable.setSize((int) (init_width * 54f / 360), (int) (init_width * 58f / 360));
    seekBar.setThumb(drawable);

    addView(seekBar);
    // Routes SeekBar changes, including those raised by seekBar.setProgress in onTouchEvent, into
    // onProgressChanged.
    seekBar.setOnSeekBarChangeListener(this);

    // selection animator
    animator = ValueAnimator.ofFloat(1f);
    animator.setDuration(240);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    // Each frame stores the animated value in scale and redraws, so onDraw and draw_bitmap use the
    // new size and text position.
    animator.addUpdateListener(animation -> {
      scale = (float) animation.getAnimatedValue();
      invalidate();
    });

    // Thumb image pre-scaled to the same 54 by 58 design size as the transparent thumb, e.g. 162
    // by 174 px on a 1080 px wide screen.
    thumbBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.seekbar_thumb_selected), (int) (init_width * 54f / 360), (int) (init_width * 58f / 360), true);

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
    dotPaint.setColor(dotColor);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(Color.parseColor("#E3DEEB"));

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    fontMetrics = new Paint.FontMetrics();
  }

  private void getColors() {
    this.selectedTextColor = ContextCompat.getColor(context, R.color.btn_blue);
    this.dotColor = ContextCompat.getColor(context,R.color.grid_edit_checkbox_stroke_selected);
    this.textColor = ContextCompat.getColor(context,R.color.text_light);
  }

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  public void setUserInteractedListener(UserInteractedListener userInteractedListener) {
    this.userInteractedListener = userInteractedListener;
  }

  private int getTabCount() {
    return this.tabs.length;
  }

  /**
   * Despite the name, returns the left edge of the tab's slot: slots are tabWidth wide, with equal
   * gaps filling the rest of the width, and callers add tabWidth / 2 to reach the middle. With
   * width 360, tabWidth 40 and 4 tabs, each gap is (360 - 160) / 3 ≈ 66.7, so index 2 starts at 2
   * x 106.7 ≈ 213.3.
   */
  public final float tabCenterX(int index) {
    int tabCount = getTabCount();
    return (tabWidth + (((float) getWidth() - (tabCount * tabWidth)) / (tabCount - 1))) * index;
  }

  /**
   * Maps a touch point to a tab index, or -1 when tabs is unset, y is outside 0..height, or x
   * falls in a gap. Dividing x by the slot step gives the candidate index, and the point counts
   * only within tabWidth of that slot's start. With a step of 106.7, x = 120 is 13.3 past slot 1
   * and returns 1, while x = 160 is 53.3 past it and returns -1.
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
   * Scales a design value for a 360-unit-wide screen to this screen's width, e.g. 40 on a 1080 px
   * screen gives 120 px.
   */
  public static float dpToPx(float dp, int init_width) {
    return dp * init_width / 360f;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Centres the track on the thumb's vertical middle: with the design sizes 77 - 29 - 4 = 44, so
    // the 8-unit track spans 44..52 around the thumb centre 19 + 29 = 48.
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
      // The selected tab gets the thumb bitmap and the larger bold label; every other tab gets a
      // small label at textOffset and a dot.
      if (progress == i) {
        draw_bitmap(canvas, i);
        String text = tabs[i];

        float centerX = tabCenterX(i);
        float textWidth = selectedTextPaint.measureText(text);
        float textX = MathHelper.alignCenter(tabWidth, textWidth, 2, centerX);
        selectedTextPaint.getFontMetrics(fontMetrics);

        // At scale 1 the label's top sits at textBaseline; during the animation it starts lower by
        // (1 - scale) x textOffset, e.g. 8 units lower at scale 0.5 with textOffset 16.
        float textY = textBaseline - fontMetrics.top + ((1 - scale) * textOffset);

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
   * Fits the bitmap into a rectangle centred on the tab's middle and on the thumb's vertical
   * centre, sized thumbWidth by thumbHeight times scale; at scale 0.5 a 54 by 58 thumb is drawn 27
   * by 29 around the same centre.
   */
  private void draw_bitmap(Canvas canvas, int index) {
    if (thumbBitmap != null) {
      float centerY = thumbTop + (thumbHeight / 2);
      float selectedLeft = tabCenterX(index) + (tabWidth / 2) - (thumbWidth * this.scale / 2);
      selectedRect.left = selectedLeft;
      selectedRect.top = centerY - (thumbHeight * this.scale / 2);
      selectedRect.right = tabCenterX(index) + (tabWidth / 2) + (thumbWidth * this.scale / 2);
      selectedRect.bottom = centerY + (thumbHeight * this.scale / 2);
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
      // Desired width puts the tabs side by side with no gaps, but getDefaultSize below swaps in
      // the parent's size under EXACTLY or AT_MOST, so this value applies only when the width is
      // unspecified.
      w = (int) (getTabCount() * tabWidth);
    }

    // Reconcile our calculated sizes with the measure specs
    w = View.getDefaultSize(w, widthMeasureSpec);
    // Requests the fixed design height, limited by the parent when the spec is AT_MOST.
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
    // The SeekBar spans the full width (paddingLeft is 0) and the rows thumbTop..thumbTop +
    // thumbHeight, so its transparent thumb lies where draw_bitmap paints the visible one; r - l
    // is used because child coordinates are relative to this view.
    seekBar.layout(pl, mt, r - l - pl, Math.round(mt + thumbHeight));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Claiming the press by returning true makes this view receive the matching ACTION_UP.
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
          // A tap counts only when the finger lifts on the tab where it went down;
          // seekBar.setProgress then reaches onProgressChanged.
          if (pressedIndex == index) {
            seekBar.setProgress(index);
            // seekBar.setProgress reports fromUser as false, so onProgressChanged does not signal
            // this interaction; it is signalled here instead.
            if (userInteractedListener != null) {
              ((ProgressBridge) userInteractedListener).owner.interactionHandler.onInteraction(2);
            }
          }
          // Cleared on every up, matched or not, so the next press starts fresh.
          pressedIndex = -1;
          return true;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        pressedIndex = -1;
        break;
    }

    return result;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (progressListener != null) {
      // Writes the index into the view model only when it differs, so repeated callbacks for one
      // index emit no new pictureLive value; the picture comes from difficulties at that index.
      GameViewModel viewModel = ((ProgressBridge) progressListener).owner.viewModel;
      if (viewModel.levelIndex != progress) {
        viewModel.levelIndex = progress;
        viewModel.pictureLive.setValue(viewModel.difficulties[progress]);
      }
    }
    // Only changes the SeekBar marks as user-made count here; taps are signalled from
    // onTouchEvent.
    if (fromUser && userInteractedListener != null) {
      ((ProgressBridge) userInteractedListener).owner.interactionHandler.onInteraction(2);
    }

    this.progress = progress;

    // Cancelling first restarts the animation from its beginning when selections change quickly.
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
   * progress and scale are also set here directly; scale 1 shows the selection at full size when
   * no animation starts.
   */
  public void setProgress(int value) {

    if (progressListener != null) {
      GameViewModel viewModel = ((ProgressBridge) progressListener).owner.viewModel;
      if (viewModel.levelIndex != value) {
        viewModel.levelIndex = value;
        viewModel.pictureLive.setValue(viewModel.difficulties[value]);
      }
    }

    this.seekBar.setProgress(value);

    this.progress = value;

    this.scale = 1f;

    invalidate();
  }

  public void setTabs(String[] tabs) {
    // Compared by reference, so passing the same array again after editing it neither updates the
    // maximum nor redraws. The maximum is length - 1 so SeekBar positions map one-to-one onto tab
    // indices, e.g. 4 tabs give 0..3.
    if (this.tabs != tabs) {
      this.tabs = tabs;
      seekBar.setMax(this.tabs.length - 1);
      invalidate();
    }
  }
}

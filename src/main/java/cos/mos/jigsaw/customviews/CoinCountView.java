/*
 * Shows a coin count in a rounded pill. The constructor inflates the layout and caches its child
 * views. One of two style methods then sets text size, height and background, and setCount formats
 * the number with thousands separators. Clicks and the press animation belong to the inner
 * container, a CustomConstraintLayout, so setCanTouch and setOnClickListener both forward to it.
 * All sizes come from the ScreenMetrics passed to each style call.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;

import u6.ImageUtils;

public class CoinCountView extends ConstraintLayout {
    /**
     * Inner clickable layout: it receives the click listener, and its touchEnabled flag decides
     * whether the press scale animation runs.
     */
    public final CustomConstraintLayout container;
    /**
     * The layout height of heightView sets the pill height in both style methods; leftIcon and
     * rightIcon get a square ratio only in the gold custom style.
     */
    public final View heightView, leftIcon, rightIcon;
    public final AppCompatTextView countText;
    public final AppCompatImageView coinIcon;

    public CoinCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_coin_count_view, this);

        container = findViewById(R.id.container);
        heightView = findViewById(R.id.height_view);
        countText = findViewById(R.id.count_text);
        coinIcon = findViewById(R.id.coin_icon);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);

    }

    /**
     * Uses the fixed background #F7F7F7 and hides the coin icon. It does not touch the side icons,
     * so a square ratio set by an earlier gold setCustomStyle call stays in place.
     */
    public final void setDefaultStyle(ScreenMetrics dimenConverter) {
        float textSize = dimenConverter.scaleToFloat(16);
        // COMPLEX_UNIT_PX makes setTextSize take the already scaled value as raw pixels, so the
        // TextView does not scale it a second time.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        float convertedHeight = dimenConverter.scaleToFloat(32);
        // The params are edited in place and then passed back through setLayoutParams so the
        // change triggers a new layout; the float height is truncated to an int.
        ConstraintLayout.LayoutParams params = (LayoutParams) heightView.getLayoutParams();
        params.height = (int) convertedHeight;
        heightView.setLayoutParams(params);

        float radius = dimenConverter.scaleToFloat(12);
        int color = Color.parseColor("#F7F7F7");
        GradientDrawable drawable = ImageUtils.createRoundedDrawable(radius, color);
        container.setBackgroundDrawable(drawable);

        coinIcon.setVisibility(View.GONE);
    }

    /**
     * Same text size, height and corner radius as setDefaultStyle, but with a caller-given
     * background. Color.parseColor throws IllegalArgumentException for a color string it cannot
     * parse.
     */
    public final void setCustomStyle(ScreenMetrics dimenConverter, boolean isGold, boolean isStatic, String bgColor) {
        float textSize = dimenConverter.scaleToFloat(16);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        float convertedHeight = dimenConverter.scaleToFloat(32);
        ConstraintLayout.LayoutParams params = (LayoutParams) heightView.getLayoutParams();
        params.height = (int) convertedHeight;
        heightView.setLayoutParams(params);

        float radius = dimenConverter.scaleToFloat(12);
        int color = Color.parseColor(bgColor);
        GradientDrawable drawable = ImageUtils.createRoundedDrawable(radius, color);
        container.setBackgroundDrawable(drawable);

        // For gold, "w,32:32" tells ConstraintLayout to compute each side icon's width from its
        // height at 1:1; with isGold false the ratios are left as they were.
        if (isGold) {
            LayoutParams leftParams = (LayoutParams) leftIcon.getLayoutParams();
            leftParams.dimensionRatio = "w,32:32";
            leftIcon.setLayoutParams(leftParams);

            LayoutParams rightParams = (LayoutParams) rightIcon.getLayoutParams();
            rightParams.dimensionRatio = "w,32:32";
            rightIcon.setLayoutParams(rightParams);
        }

        // isStatic alone decides whether the coin icon shows, and it is set both ways here, while
        // setDefaultStyle always hides it.
        if (isStatic) {
            coinIcon.setVisibility(View.VISIBLE);
        } else {
            coinIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only switches the container's press scale animation; clicks still go through, because
     * CustomConstraintLayout.onTouchEvent calls super regardless of the flag.
     */
    public void setCanTouch(boolean canTouch) {
        container.touchEnabled = canTouch;
    }

    public void setCount(int count) {
        String countStr = Integer.toString(count);
        // Working on the reversed digits lets the groups start at the least significant digit, so
        // a short leading group, such as the 1 in 1,234, needs no special case.
        StringBuilder strBuilder = new StringBuilder(countStr);
        strBuilder.reverse();

        // position counts characters written to the output, and interval is the next position that
        // takes a comma, stepping by 4 because each group is three digits plus its comma. For
        // 1234567, the reversed "7654321" becomes "765,432,1", and reversing back gives
        // "1,234,567"; 0 stays "0".
        int index = 0, interval = 3, position = 0;
        StringBuilder targetBuilder = new StringBuilder();
        // insert a comma after every third digit, counting from the right
        while (index < strBuilder.length()) {
            if (position == interval) {
                targetBuilder.append(",");
                interval += 4;
            } else {
                targetBuilder.append(strBuilder.charAt(index));
                index++;
            }
            position++;
        }

        targetBuilder.reverse();

        countText.setText(targetBuilder.toString());
    }

    /**
     * Redirects the listener to the container, so clicks are handled where the press animation
     * runs, and the outer view itself never holds one.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.container.setOnClickListener(listener);
    }

}

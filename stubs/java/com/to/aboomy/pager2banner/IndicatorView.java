// Stand-in for com.to.aboomy.pager2banner.IndicatorView (pager2banner, served by no registry).
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A row of page dots. The selected page's dot has the selector colour and, in the rectangle styles,
 * is stretched; while the pager is dragged the selection slides towards the next dot.
 */
public class IndicatorView extends View implements Indicator {
    /** Round dots. */
    public static final int INDICATOR_CIRCLE = 0;
    /** Round dots; the selected one is a rounded bar. */
    public static final int INDICATOR_CIRCLE_RECT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int pagerCount;
    private int currentPosition;
    private float offset;

    private float indicatorRadius;
    private float indicatorSelectedRadius;
    private float indicatorRatio = 1.0F;
    private float indicatorSelectedRatio = 1.0F;
    private float indicatorSpacing;
    private int indicatorColor = 0x88FFFFFF;
    private int indicatorSelectorColor = 0xFFFFFFFF;
    private int indicatorStyle = INDICATOR_CIRCLE;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorRadius = dip2px(3.5F);
        indicatorSelectedRadius = indicatorRadius;
        indicatorSpacing = dip2px(10.0F);
    }

    /** Width to height ratio of the dots; the selected dot follows while it has the same ratio. */
    public IndicatorView setIndicatorRatio(float indicatorRatio) {
        if (this.indicatorRatio == this.indicatorSelectedRatio) {
            this.indicatorSelectedRatio = indicatorRatio;
        }
        this.indicatorRatio = indicatorRatio;
        requestLayout();
        return this;
    }

    /** Radius of the dots, in dp; the selected dot follows while it has the same radius. */
    public IndicatorView setIndicatorRadius(float indicatorRadius) {
        float radius = dip2px(indicatorRadius);
        if (this.indicatorRadius == this.indicatorSelectedRadius) {
            this.indicatorSelectedRadius = radius;
        }
        this.indicatorRadius = radius;
        requestLayout();
        return this;
    }

    /** Space between the dots, in dp. */
    public IndicatorView setIndicatorSpacing(float indicatorSpacing) {
        this.indicatorSpacing = dip2px(indicatorSpacing);
        requestLayout();
        return this;
    }

    /** One of the INDICATOR_ styles. */
    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        // Every style other than INDICATOR_CIRCLE is drawn here as the stretched rounded bar,
        // whereas pager2banner's own IndicatorView has further styles (bezier, dash, big circle)
        // with their own drawing.
        this.indicatorStyle = indicatorStyle;
        invalidate();
        return this;
    }

    /** Colour of the dots that are not selected. */
    public IndicatorView setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
        return this;
    }

    /** Colour of the selected dot. */
    public IndicatorView setIndicatorSelectorColor(int indicatorSelectorColor) {
        this.indicatorSelectorColor = indicatorSelectorColor;
        invalidate();
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        if (currentPosition >= pagerCount) {
            currentPosition = 0;
            offset = 0;
        }
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) dip2px(10.0F);
        }
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = 2 * Math.max(indicatorRadius, indicatorSelectedRadius);
        int width = (int) Math.ceil(contentWidth());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float dotWidth() {
        return 2 * indicatorRadius * indicatorRatio;
    }

    private float selectedWidth() {
        float width = 2 * indicatorSelectedRadius * indicatorSelectedRatio;
        return indicatorStyle == INDICATOR_CIRCLE ? width : Math.max(width, 2 * dotWidth());
    }

    private float contentWidth() {
        if (pagerCount <= 0) {
            return 0;
        }
        return (pagerCount - 1) * (dotWidth() + indicatorSpacing) + selectedWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pagerCount <= 1) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0F;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2.0F;
        float dotWidth = dotWidth();
        float selectedWidth = selectedWidth();
        int next = (currentPosition + 1) % pagerCount;
        float x = left;
        for (int i = 0; i < pagerCount; i++) {
            // The selected width moves from the current dot to the next one as the pager is dragged.
            float share = i == currentPosition ? 1 - offset : i == next && offset > 0 ? offset : 0;
            float width = dotWidth + (selectedWidth - dotWidth) * share;
            float radius = indicatorRadius + (indicatorSelectedRadius - indicatorRadius) * share;
            paint.setColor(share >= 0.5F ? indicatorSelectorColor : indicatorColor);
            rect.set(x, centerY - radius, x + width, centerY + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += width + indicatorSpacing;
        }
    }

    private float dip2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

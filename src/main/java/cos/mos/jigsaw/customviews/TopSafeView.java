/*
 * A blank view whose height is always CategoryNames.topInset, while its width follows the parent's
 * measure spec.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.jigsaw.category.CategoryNames;

public class TopSafeView extends View {

  public final Context context;

  public TopSafeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height measured by super.onMeasure is discarded; only its width is kept.
    setMeasuredDimension(getMeasuredWidth(), CategoryNames.topInset);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

}

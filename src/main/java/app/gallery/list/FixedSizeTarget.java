/*
 * A Glide target whose size is fixed when it is built. getSize hands the stored width and height
 * to Glide's callback at once, or throws if they are invalid. onResourceReady casts the loaded
 * resource to a Drawable.
 */
package app.gallery.list;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import app.util.MathHelper;

public final class FixedSizeTarget extends BaseTarget {
  public final int width;
  public final int height;
  /**
   * The switch in onResourceReady has only a default branch, so every kind takes the same path.
   */
  public final int kind;

  public FixedSizeTarget(int width, int height, int kind) {
    this.kind = kind;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void getSize(SizeReadyCallback callback) {
    int width = this.width;
    int height = this.height;
    // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL. For example, width 0
    // fails here and throws before the callback runs, so the request never gets a size.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException(MathHelper.join(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: ",
          width, " and height: ", height,
          ", either provide dimensions in the constructor or call override()"));
    }
    callback.onSizeReady(width, height);
  }

  @Override
  public final void onResourceReady(Object resource, Transition o) {
    switch (kind) {
      default: {
        ((Drawable) resource).getIntrinsicWidth();
      }
    }
  }

  @Override
  public final void removeCallback(SizeReadyCallback cb) {}
}

/*
 * Receives a touch event, which may be null, and returns a boolean.
 */
package app.mraid;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

public interface TouchListener {
  boolean onTouch(@Nullable MotionEvent event);
}

/*
 * Callback that receives an on or off state through a single onToggle method.
 */
package app.main;

public interface ToggleListener {
  void onToggle(boolean enabled);
}

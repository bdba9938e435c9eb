// Stand-in for AndroidNativeInterface of zumikua's WebP loader for libGDX (not served by the registry):
// the Android-side native hook that the game hands to its pixmap loader. First-commit files only create it.
package io.github.zumikua.android;

public class AndroidNativeInterface {
    public AndroidNativeInterface() {
    }
}

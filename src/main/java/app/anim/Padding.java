package app.anim;

/** Insets of a view, in pixels. */
public final class Padding {
    public float top;
    public float bottom;
    public float left;
    public float right;

    /** Sets the top and bottom insets and tells whether either changed. */
    public final boolean update(float top, float bottom) {
        if (this.top == top && this.bottom == bottom) {
            return false;
        }
        this.top = top;
        this.bottom = bottom;
        return true;
    }
}

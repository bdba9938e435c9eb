package widget.layout;

/** Layout direction, with its numeric code. */
public enum DirectionMode {
    LEFT_TO_RIGHT(1), RIGHT_TO_LEFT(2),
    TOP_TO_BOTTOM(3), BOTTOM_TO_END(4);

    /**
     * Codes run 1 to 4 in declaration order, so each equals ordinal() + 1.
     */
    public final int code;

    DirectionMode(int code) { this.code = code; }
}

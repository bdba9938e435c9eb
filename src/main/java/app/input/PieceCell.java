package app.input;

import app.anim.ColorRenderer;
import app.animation.ImageRenderer;

/**
 * A cell of a piece: its picture cell, its place in the piece in grid steps from the piece's
 * anchor cell, the glide it is drawn with after a merge and its flash.
 */
public final class PieceCell {
    public final ImageRenderer renderer;
    public final ColorRenderer flash;
    public final ColorRenderer animator;
    public final ColorRenderer style;
    public final Card card;
    public int dx;
    public int dy;

    public PieceCell(ImageRenderer renderer, ColorRenderer flash, Card card, int dx, int dy) {
        this.renderer = renderer;
        this.flash = flash;
        this.animator = flash;
        this.style = flash;
        this.card = card;
        this.dx = dx;
        this.dy = dy;
    }
}

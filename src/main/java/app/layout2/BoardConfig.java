package app.layout2;

import app.input.PieceContext;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.WelcomeGuide;

import com.badlogic.gdx.math.RandomXS128;

import java.util.HashMap;

/**
 * What boards are cut with: the picture size in pixels (the piece masks are cut for it), the
 * tab layout of each grid size, the random source for shuffling and turning pieces, and the
 * first-start guide, which wants the first pieces in a fixed order.
 */
public final class BoardConfig {
    public static final float PICTURE_SIZE = 512f;

    public final PuzzleFlags flags;
    public final PieceContext pieceContext;
    public final PieceContext assets;
    public final WelcomeGuide tutorial;
    public final AppConfig appConfig;
    public final float size = PICTURE_SIZE;
    public final float boardSize = PICTURE_SIZE;
    public final HashMap<Integer, GridConfig> configs = new HashMap<>();
    public final RandomXS128 random = new RandomXS128();

    public BoardConfig(PuzzleFlags flags, PieceContext pieceContext, WelcomeGuide tutorial, AppConfig appConfig) {
        this.flags = flags;
        this.pieceContext = pieceContext;
        this.assets = pieceContext;
        this.tutorial = tutorial;
        this.appConfig = appConfig;
    }
}

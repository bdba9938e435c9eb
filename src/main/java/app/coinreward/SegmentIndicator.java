/*
 * While the presenter's phase is 1 and it is divided, draws one faint overlay region over the
 * board. The overlay is chosen by piece count and the board's current index, and is reloaded,
 * after disposing the old atlas, only when either value changes. Only counts 10, 12, 15 and 20
 * with a non-negative index get an overlay.
 */
package app.coinreward;

import app.assets.AssetManager2;
import app.input.BoardController;
import app.input.GamePresenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import java.util.Locale;

public final class SegmentIndicator {

	public static final int[] SEGMENT_SIZES = { 10, 12, 15, 20 };

	    public TextureAtlas atlas;

	    public TextureAtlas.AtlasRegion currentRegion;

	    public int totalSize;

	    public int segmentIndex;

	    public static TextureAtlas loadSegmentAtlas(int totalSize, int segmentIndex) {
	        // Density 2.5 or more picks the xxhdpi atlas; the number in the name is one-based, so
	        // total 12 and index 0 give segments/12-1.atlas.
	        String pathFormat = Gdx.graphics.getDensity() >= 2.5f ? "segments/%d-%d-xxhdpi.atlas" : "segments/%d-%d.atlas";
	        String path = String.format(Locale.US, pathFormat, totalSize, segmentIndex + 1);
	        return AssetManager2.loadAtlas(path);
	    }


	public void render(GamePresenter ctx, Batch batch) {
		int state = ctx.phase;
	    BoardController boardState = ctx.boardHolder;
	    if (state != 1 || !ctx.isDivided) {
	        return;
	    }

	    int pieceCount = ctx.pieceCount;
	    int segmentIndex = boardState.currentIndex;

	    // Values are stored before loading, so a missing atlas is not retried until one of them
	    // changes.
	    if (pieceCount != totalSize || segmentIndex != this.segmentIndex) {
	        this.segmentIndex = segmentIndex;
	        totalSize = pieceCount;

	        if (atlas != null) {
	            atlas.dispose();
	        }

	        int resolvedIndex = -1;
	        for (int i = 0; i < SEGMENT_SIZES.length; i++) {
	            if (SEGMENT_SIZES[i] == totalSize) {
	                resolvedIndex = i;
	                break;
	            }
	        }

	        if (resolvedIndex < 0 || this.segmentIndex < 0) {
	            atlas = null;
	            currentRegion = null;
	        } else {
	            atlas = loadSegmentAtlas(totalSize, this.segmentIndex);
	            if (atlas == null) {
	                currentRegion = null;
	            } else {
	                com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
	                currentRegion = regions.get(0);
	            }
	        }
	    }

	    if (currentRegion == null) {
	        return;
	    }

	    batch.setProjectionMatrix(boardState.layout.metrics.projection);
	    // The batch colour is set before begin, so the overlay is drawn white-tinted at 20% alpha.
	    batch.setColor(1.0f, 1.0f, 1.0f, 0.2f);
	    batch.begin();

	    Rectangle bounds = boardState.layout.boardBounds;
	    // Offsets and packed size are scaled from the region's frame to the board bounds, centred
	    // on the origin. Example: width 600, originalWidth 300, offsetX 30, packedWidth 150 give
	    // drawX -240 and drawWidth 300.
	    float drawX = -(bounds.width / 2.0f) + currentRegion.offsetX / currentRegion.originalWidth * bounds.width;
	    float drawY = -(bounds.height / 2.0f) + currentRegion.offsetY / currentRegion.originalHeight * bounds.height;
	    float drawWidth = currentRegion.packedWidth / (float) currentRegion.originalWidth * bounds.width;
	    float drawHeight = currentRegion.packedHeight / (float) currentRegion.originalHeight * bounds.height;

	    batch.draw(currentRegion, drawX, drawY, drawWidth, drawHeight);

	    batch.end();
	}

	public void draw(GamePresenter ctx, Batch batch) {
		render(ctx, batch);
	}
}

package app.jigsaw.viewmodel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Wraps a BannerViewHolder so the image request built in loadImage can keep a reference back to
 * it.
 */
public final class BannerHolder implements RequestListener {

    public final BannerViewHolder viewHolder;

    public BannerHolder(BannerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** A failed load leaves the placeholder; Glide shows its error drawable, if any. */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    /** The loaded cover replaces the placeholder and hides the frame's animation. */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                   boolean isFirstResource) {
        viewHolder.binding.coverImage.setVisibility(android.view.View.VISIBLE);
        return false;
    }
}

package app.jigsaw.viewmodel;

/**
 * Wraps a BannerViewHolder so the image request built in loadImage can keep a reference back to
 * it.
 */
public final class BannerHolder {

    public final BannerViewHolder viewHolder;

    public BannerHolder(BannerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}

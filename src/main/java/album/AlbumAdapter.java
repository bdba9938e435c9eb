/*
 * RecyclerView adapter that shows the same AlbumItem list in one of two layouts, fixed by the
 * constructor that built it. The AlbumFragment constructor sets viewType 0, for album cards bound
 * through AlbumItemViewHolder. The InProgressFragment constructor sets viewType 1, for picture
 * cells bound through PictureViewHolder. Every override switches on the viewType field rather than
 * on RecyclerView's view type argument, so all rows of one adapter share one layout. Partial
 * rebinds use the base class's FLAG_CHANGED and ITEM_CHANGED payload markers to refresh only
 * selection-related views. An empty payload list falls back to a full bind.
 */
package album;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PictureItemBinding;
import app.binding.ProductCardBaseBinding;

import u6.ImageUtils;

import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import app.jigsaw.items.AlbumItem;
import app.jigsaw.items.AlbumListAdapterBase;

import java.util.Iterator;
import java.util.List;

import app.jigsaw.list.PictureViewHolder;

public final class AlbumAdapter extends AlbumListAdapterBase {
    public final CommonFragment fragment;
    public final PictureUrlResolver source;
    // 0: album cells, 1: in-progress picture cells
    public final int viewType;
    public final ScreenMetrics dimens;

    /**
     * Builds the album-card variant: viewType 0 sends creation and binding to AlbumItemViewHolder
     * and item_album.
     */
    public AlbumAdapter(AlbumFragment fragment, PictureUrlResolver source, ScreenMetrics dimens) {
        super();
        this.viewType = 0;
        this.fragment = fragment;
        this.source = source;
        this.dimens = dimens;
    }

    /**
     * Both branches count the same items list and treat a null list as empty, so the view shows no
     * rows before data arrives.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                List<AlbumItem> list = (List) items;
                return list == null ? 0 : list.size();
            default:
                List<AlbumItem> list2 = (List) items;
                return list2 == null ? 0 : list2.size();
        }
    }

    /**
     * Payload markers are compared by identity (==), so only the exact FLAG_CHANGED and
     * ITEM_CHANGED objects are recognized. Any other payload object is skipped in the loops,
     * though pending bindings are still executed.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        int viewType = this.viewType;
        Object flagChanged = FLAG_CHANGED;
        Object itemChanged = ITEM_CHANGED;
        switch (viewType) {
            case 0:
                AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) holder;
                if (payloads.isEmpty()) {
                    AlbumItemViewHolder.bindItem(viewHolder, position);
                } else {
                    AlbumListAdapterBase adapter = viewHolder.adapter;
                    ProductCardBaseBinding binding = viewHolder.binding;
                    Iterator iterator = payloads.iterator();
                    while (iterator.hasNext()) {
                        Object change = iterator.next();
                        // FLAG_CHANGED shows the adapter-wide selectable mode in the footer, and
                        // ITEM_CHANGED shows this row's selected flag in the badge. One payload
                        // list can carry both, and each is applied in turn.
                        if (change == flagChanged) {
                            binding.setShowFooter(adapter.selectable);
                        }
                        if (change == itemChanged) {
                            binding.setShowBadge(((AlbumItem) (((List) adapter.items).get(position))).selected);
                        }
                    }
                    // Applies the queued binding changes immediately rather than on the next
                    // frame.
                    binding.executePendingBindings();
                }
                break;
            default:
                PictureViewHolder viewHolder2 = (PictureViewHolder) holder;
                if (payloads.isEmpty()) {
                    PictureViewHolder.bind(viewHolder2, position);
                } else {
                    AlbumAdapter adapter2 = viewHolder2.adapter;
                    // Before the payloads are handled, the picture branch restyles the caption
                    // background, close icon, caption text size and card radius from the adapter's
                    // ScreenMetrics. These styles are therefore recomputed on every partial
                    // update, not only on a full bind.
                    float radius = adapter2.dimens.scaleIntToInt(8);
                    ScreenMetrics scaler = adapter2.dimens;
                    float[] radii = {radius, scaler.scaleIntToInt(8), 0.0F, 0.0F, scaler.scaleIntToInt(8), scaler.scaleIntToInt(8), 0.0F, 0.0F};
                    PictureItemBinding binding = viewHolder2.binding;
                    binding.captionText.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));
                    binding.captionText.setTextSize(0, scaler.scaleToFloat(11));
                    binding.closeIcon.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
                    binding.cardView.setRadius(scaler.scaleToFloat(8));
                    AlbumItem item = (AlbumItem) ((List) adapter2.items).get(position);
                    Iterator iterator2 = payloads.iterator();
                    while (iterator2.hasNext()) {
                        Object change = iterator2.next();
                        // ITEM_CHANGED rebinds selection state from the AlbumItem at this
                        // position. FLAG_CHANGED lets the holder react to the adapter's selectable
                        // mode.
                        if (change == itemChanged) {
                            viewHolder2.bindSelected(item);
                        } else if (change == flagChanged) {
                            viewHolder2.applyAdapterFlag();
                        }
                    }
                    binding.executePendingBindings();
                }
                break;
        }
    }

    /**
     * The viewType parameter is ignored, and the adapter's own field decides which binding is
     * inflated. attachToParent is false because RecyclerView attaches the item view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                int layoutMarker = ProductCardBaseBinding.NONE;
                ProductCardBaseBinding binding = (ProductCardBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_album, parent, false, null);
                return new AlbumItemViewHolder(this, binding);
            }
            default: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                int layoutMarker = PictureItemBinding.DEFAULT_INCLUDE_INDEX;
                PictureItemBinding binding = (PictureItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_picture, parent, false, null);
                return new PictureViewHolder(this, binding);
            }
        }
    }

    /**
     * Full bind without payloads, using the same dispatch as the empty-payload path.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                AlbumItemViewHolder viewHolder = (AlbumItemViewHolder) holder;
                AlbumItemViewHolder.bindItem(viewHolder, position);
                break;
            default:
                PictureViewHolder viewHolder2 = (PictureViewHolder) holder;
                PictureViewHolder.bind(viewHolder2, position);
                break;
        }
    }

    /**
     * Builds the in-progress variant: viewType 1 sends every row to PictureViewHolder and
     * item_picture.
     */
    public AlbumAdapter(PictureUrlResolver source, ScreenMetrics dimens, InProgressFragment fragment) {
        this.viewType = 1;
        this.source = source;
        this.dimens = dimens;
        this.fragment = fragment;
    }
}

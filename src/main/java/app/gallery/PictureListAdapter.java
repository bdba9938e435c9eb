/*
 * Shows picture rows in one of two modes, chosen by which constructor runs. Mode 0 serves
 * ItemListFragment with PictureListItem entries that mix album cards and picture cards. Mode 1
 * serves AlbumPicListFragment with PictureInfo entries. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on mode in the same way. Each bind resizes text and backgrounds from
 * ScreenMetrics, hands the item to the data binding and loads the image with Glide. The image
 * cross-fades only when GameProgress.markAnimPlayed returns true for the item's name.
 */
package app.gallery;

import app.binding.PictureItemBinding;
import app.binding.PictureItemBinding2;
import app.binding.PictureItemBindingImpl;
import app.binding.ProductCardBaseBinding;
import app.gallery.list.SpanLookup;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;


import cos.mos.jigsaw.entity.AlbumEntity;

import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.list.PictureListItem;

import app.jigsaw.category.CategoryNames;

import u6.ImageUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

public final class PictureListAdapter extends ListAdapter {
  /**
   * 0 from the ItemListFragment constructor, 1 from the AlbumPicListFragment constructor. Every
   * override switches on it, so it must agree with the diff callback kind passed to super.
   */
  public final int mode;
  public final PictureUrlResolver uriResolver;
  public final AppConfig settings;
  public final ScreenMetrics sizes;
  public final GameProgress policy;
  /**
   * Mode 1 keeps the AlbumPicListFragment here, while mode 0 keeps a SpanLookup built with this
   * adapter and 1.
   */
  public final Object listener;
  /**
   * Only the mode 0 constructor sets this; in mode 1 it stays null.
   */
  public Object fragment;
  /** The album the album picture list shows (mode 1), set by its observer. */
  public cos.mos.jigsaw.list.AlbumData model;

  public PictureListAdapter(
      PictureUrlResolver uriResolver,
      AppConfig settings,
      ScreenMetrics sizes,
      GameProgress policy,
      AlbumPicListFragment listener) {
    // Diff kind 1 reads items as PictureInfo, which matches the list mode 1 holds.
    super(new PictureDiffCallback(1));
    this.mode = 1;
    this.uriResolver = uriResolver;
    this.settings = settings;
    this.sizes = sizes;
    this.policy = policy;
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    int i;
    switch (this.mode) {
      case 0:
        PictureListItem item = (PictureListItem) getItem(position);
        item.getClass();
        // Adapter view type 1 is an album and 2 is a picture. onCreateViewHolder only tests for 1,
        // so any other value inflates the picture layout.
        i = item.isAlbum ? 1 : 2;
        break;
      default:
        // Mode 1 has one row layout, so it keeps the default type from ListAdapter.
        i = super.getItemViewType(position);
        break;
    }
    return i;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (this.mode) {
      case 0:
        {
          PictureViewHolder ph = (PictureViewHolder) holder;
          PictureListItem item = (PictureListItem) getItem(position);
          // The holder numbers its types differently from the adapter: holder viewType 0 is the
          // album binding (adapter type 1) and 1 is the picture binding (adapter type 2).
          switch (ph.viewType) {
            case 0:
              {
                ProductCardBaseBinding binding = (ProductCardBaseBinding) ph.binding;
                CardView cardContainer = binding.cardContainer;
                ImageView photoImage = binding.heartIcon;
                View root = binding.getRoot();
                PictureListAdapter adapter = ph.adapter;
                AppConfig settings = adapter.settings;
                PictureUrlResolver uriResolver = adapter.uriResolver;
                ScreenMetrics sizes = adapter.sizes;
                // Text sizes use unit 0, which is TypedValue.COMPLEX_UNIT_PX, so the scaled values
                // are taken as raw pixels.
                cardContainer.setRadius(sizes.scaleToFloat(8));
                binding.captionText.setTextSize(0, sizes.scaleToFloat(16));
                binding.thumbImage.setImageDrawable(
                    ImageUtils.createRoundedDrawable(
                        sizes.scaleToFloat(10), Color.parseColor("#7A000000")));
                TextView nameText = binding.nameText;
                nameText.setTextSize(0, sizes.scaleToFloat(12));
                binding.flagView.setBackground(
                    ImageUtils.createRoundedDrawable(
                        sizes.scaleToFloat(10), Color.parseColor("#7A000000")));
                AppCompatTextView priceText = binding.priceText;
                priceText.setTextSize(0, sizes.scaleToFloat(12));
                AlbumData album = item.album;
                binding.setItem(album);
                GameProgress policy = adapter.policy;
                AlbumEntity entity = album.album;
                // When markAnimPlayed returns true the cover cross-fades in; otherwise it appears
                // without a transition. Both paths fit-center into heartIcon.
                if (policy.markAnimPlayed(entity.name)) {
                  RequestBuilder req0 =
                      Glide.with(root.getContext()).load(uriResolver.getCoverUri(entity.cover));
                  req0.transition(DrawableTransitionOptions.withCrossFade());
                  req0.fitCenter();
                  req0.into(photoImage);
                } else {
                  RequestBuilder req =
                      Glide.with(root.getContext()).load(uriResolver.getCoverUri(entity.cover));
                  req.fitCenter();
                  req.into(photoImage);
                }
                settings.getClass();
                // The cover is shown only when the channel check and album.isPaid() are both true.
                binding.setShowCover(settings.isHighVersionChannel() && album.isPaid());
                int hintLevel = item.hintLevel;
                int dayIndex = CategoryNames.first;
                // hintLevel holds the album's picture count from PictureUpdateTask, and the label
                // shows 50 per picture: 12 pictures show "600". A count of 0 or less shows "800".
                int txt = hintLevel > 0 ? hintLevel * 50 : 800;
                nameText.setText(String.valueOf(txt));
                int dayIndex2 = item.dayIndex;
                binding.setIsFavorite(album.isEvent());
                // Remaining days include the current one: 10 total days on day 3 give 10 - 3 + 1 =
                // 8d. The text is cleared when there are no days or dayIndex is 0.
                if (album.getTotalDays() > 0 && dayIndex2 > 0) {
                  priceText.setText(
                      ((album.getTotalDays() - dayIndex2) + 1) + "d");
                } else {
                  priceText.setText("");
                }
                // Applies the bound values at once instead of on the next frame, so the row is
                // complete before RecyclerView lays it out.
                binding.executePendingBindings();
                return;
              }
            default:
              {
                PictureItemBinding binding2 = (PictureItemBinding) ph.binding;
                CardView cardView = binding2.cardView;
                AppCompatImageView pictureView = binding2.checkIcon;
                View root2 = binding2.getRoot();
                PictureListAdapter adapter2 = ph.adapter;
                AppConfig settings2 = adapter2.settings;
                ScreenMetrics sizes2 = adapter2.sizes;
                cardView.setRadius(sizes2.scaleToFloat(8));
                binding2.imageA.setImageDrawable(
                    ImageUtils.createRoundedDrawable(
                        sizes2.scaleToFloat(10), Color.parseColor("#7A000000")));
                binding2.titleText.setTextSize(0, sizes2.scaleToFloat(12));
                // This eight-value array (two scaled 8s, then two zeros, twice) shapes both the
                // caption and the closeIcon backgrounds, so their corners match.
                float[] radii = {
                  sizes2.scaleIntToInt(8), sizes2.scaleIntToInt(8), 0.0f, 0.0f,
                  sizes2.scaleIntToInt(8), sizes2.scaleIntToInt(8), 0.0f, 0.0f
                };
                TextView captionText = binding2.captionText;
                captionText.setBackgroundDrawable(
                    ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));
                captionText.setTextSize(0, sizes2.scaleToFloat(11));
                binding2.closeIcon.setBackgroundDrawable(
                    ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
                PictureInfo pic = item.picture;
                boolean focused = item.focused;
                binding2.setPictureInfo(pic);
                PictureUrlResolver uriResolver2 = adapter2.uriResolver;
                PictureInfo pic2 = item.picture;
                // The thumbnail Uri is resolved from the picture itself; album rows use the cover
                // path through getCoverUri instead.
                Uri thumbUri = uriResolver2.resolveThumbnailUri(pic2);
                if (adapter2.policy.markAnimPlayed(pic2.data.name)) {
                  RequestBuilder req1 =
                      Glide.with(root2.getContext()).load(thumbUri);
                  req1.transition(DrawableTransitionOptions.withCrossFade());
                  req1.fitCenter();
                  req1.into(pictureView);
                } else {
                  RequestBuilder req2 =
                      Glide.with(root2.getContext()).load(thumbUri);
                  req2.fitCenter();
                  req2.into(pictureView);
                }
                binding2.setFocused(focused);
                float[] radii2 = {
                  sizes2.scaleIntToInt(8), sizes2.scaleIntToInt(8), 0.0f, 0.0f,
                  sizes2.scaleIntToInt(8), sizes2.scaleIntToInt(8), 0.0f, 0.0f
                };
                if (focused && pic2.progress == null) {
                  settings2.getClass();
                }
                captionText.setBackgroundDrawable(
                    ImageUtils.createRoundedDrawableRadii(radii2, Color.parseColor("#7A000000")));
                if (pic2.needsPurchase()) {
                  settings2.getClass();
                  settings2.isHighVersionChannel();
                }
                // The badge is hidden on every bind of a picture row, whatever the purchase check
                // above finds.
                binding2.setShowBadge(false);
                binding2.executePendingBindings();
                return;
              }
          }
        }
      default:
        {
          // Mode 1 rows are created as pritato.PictureViewHolder, so this cast matches
          // onCreateViewHolder's default branch.
          pritato.PictureViewHolder holder2 = (pritato.PictureViewHolder) holder;
          PictureItemBinding2 binding3 = holder2.binding;
          binding3.label.setBackgroundDrawable(
              ImageUtils.createRoundedDrawable(
                  holder2.adapter.sizes.scaleToFloat(10), Color.parseColor("#34C759")));
          holder2.binding.label.setTextSize(0, holder2.adapter.sizes.scaleToFloat(12));
          // Same corner layout as the mode 0 picture row, used here for both countLabel and badge.
          float[] radii3 = {
            holder2.adapter.sizes.scaleIntToInt(8),
            holder2.adapter.sizes.scaleIntToInt(8),
            0.0f,
            0.0f,
            holder2.adapter.sizes.scaleIntToInt(8),
            holder2.adapter.sizes.scaleIntToInt(8),
            0.0f,
            0.0f
          };
          holder2.binding.countLabel.setBackgroundDrawable(
              ImageUtils.createRoundedDrawableRadii(radii3, Color.parseColor("#7A000000")));
          holder2.binding.countLabel.setTextSize(0, holder2.adapter.sizes.scaleToFloat(11));
          holder2.binding.badge.setBackgroundDrawable(
              ImageUtils.createRoundedDrawableRadii(radii3, Color.parseColor("#34C759")));
          // In mode 1 the list holds PictureInfo, so getItem is cast directly, without a wrapper
          // item.
          PictureInfo pic3 = (PictureInfo) holder2.adapter.getItem(position);
          PictureItemBindingImpl binding4 = (PictureItemBindingImpl) holder2.binding;
          // Stores the picture, sets dirty bit 1 under the binding's lock, notifies property 23
          // and schedules a rebind. executePendingBindings at the end of this branch then applies
          // it right away.
          binding4.pictureInfo = pic3;
          synchronized (binding4) {
            binding4.mDirtyFlags |= 1;
          }
          binding4.notifyPropertyChanged(23);
          binding4.requestRebind();
          Uri thumbUri2 =
              holder2.adapter.uriResolver.resolveThumbnailUri(pic3);
          // Same cross-fade rule as mode 0, keyed by the picture's name, loading into selectView1.
          if (holder2.adapter.policy.markAnimPlayed(pic3.data.name)) {
            RequestBuilder req3 =
                Glide.with(holder2.binding.getRoot().getContext()).load(thumbUri2);
            req3.transition(DrawableTransitionOptions.withCrossFade());
            req3.fitCenter();
            req3.into(holder2.binding.selectView1);
          } else {
            RequestBuilder req4 =
                Glide.with(holder2.binding.getRoot().getContext()).load(thumbUri2);
            req4.fitCenter();
            req4.into(holder2.binding.selectView1);
          }
          holder2.bindPicture(pic3);
          holder2.binding.executePendingBindings();
          return;
        }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh;
    switch (this.mode) {
      case 0:
        {
          LayoutInflater inflater = LayoutInflater.from(parent.getContext());
          // Every type other than 1 gets the picture layout, so type 2 and any unexpected value
          // end up there.
          if (viewType != 1) {
            vh =
                new PictureViewHolder(this, (PictureItemBinding)
                    DataBindingUtil.inflate(
                        inflater, R.layout.item_picture, parent, false, null));
          } else {
            vh =
                new PictureViewHolder(this, (ProductCardBaseBinding)
                    DataBindingUtil.inflate(
                        inflater, R.layout.item_album, parent, false, null));
          }
          return vh;
        }
      default:
        {
          LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
          // Mode 1 ignores viewType and always inflates item_picture_in_album.
          RecyclerView.ViewHolder result =
              new pritato.PictureViewHolder(this, (PictureItemBinding2)
                  DataBindingUtil.inflate(
                      inflater2, R.layout.item_picture_in_album, parent, false, null));
          return result;
        }
    }
  }

  public PictureListAdapter(
      PictureUrlResolver uriResolver,
      AppConfig settings,
      ScreenMetrics sizes,
      GameProgress policy,
      ItemListFragment fragment) {
    // Diff kind 0 reads items as PictureListItem, with the null-tolerant album checks.
    super(new PictureDiffCallback(0));
    this.mode = 0;
    this.uriResolver = uriResolver;
    this.settings = settings;
    this.sizes = sizes;
    this.policy = policy;
    this.listener = new SpanLookup(this, 1);
    this.fragment = fragment;
  }
}

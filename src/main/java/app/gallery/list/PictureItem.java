/*
 * One picture cell of a FlexibleAdapter list that sits under a month GroupItem and shows a
 * thumbnail, its day of month and an optional progress value. bindViewHolder restyles the label,
 * badge, caption and card at scaled sizes. It records the group's year and month in static
 * CategoryNames fields, then loads the thumbnail with Glide, crossfading only when markAnimPlayed
 * returns true. Finally it writes the day and progress into the data binding and flushes it. Items
 * are equal by picture data id, while shouldNotifyChange compares day, name and progress to decide
 * whether a rebind is needed.
 */
package app.gallery.list;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhotoCardBinding;
import app.binding.PhotoCardBindingImpl;
import app.jigsaw.category.CategoryNames;

import cos.mos.jigsaw.pojo.PictureInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import java.util.Objects;

public final class PictureItem extends AbstractFlexibleItem<PictureViewHolder> {
   public final GroupItem group;
   public final GroupItem currentGroup;
   public final int day;
   public final PictureInfo info;

   /**
    * group and currentGroup receive the same GroupItem.
    */
   public PictureItem(final GroupItem currentGroup, final PictureInfo info, final int day) {
      this.group = currentGroup;
      this.info = info;
      this.day = day;
      this.currentGroup = currentGroup;
      setHidden(false);
   }

   @Override
   public final void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PictureViewHolder viewHolder, int position, List<Object> payloads) {
      PictureViewHolder holder = (PictureViewHolder) viewHolder;
      float topLeftX = (float) holder.dimens.scaleIntToInt(8);
      float topLeftY = (float) holder.dimens.scaleIntToInt(8);
      float bottomRightX = (float) holder.dimens.scaleIntToInt(8);
      float bottomRightY = (float) holder.dimens.scaleIntToInt(8);
      float[] radii = {topLeftX, topLeftY, 0.0F, 0.0F, bottomRightX, bottomRightY, 0.0F, 0.0F};
      holder.binding.labelView.setBackgroundDrawable(u6.ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#7A000000")));
      holder.binding.labelView.setTextSize(0, holder.dimens.scaleToFloat(11));
      holder.binding.badgeView.setBackgroundDrawable(u6.ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
      holder.binding.captionView.setTextSize(0, holder.dimens.scaleToFloat(16));
      holder.binding.cardView.setRadius(holder.dimens.scaleToFloat(8));
      GroupItem monthGroup = this.currentGroup;
      int year = monthGroup.number;
      int month = monthGroup.kind;
      // These are static, so each bind overwrites them, and they hold the year and month of
      // whichever item was bound last.
      CategoryNames.currentYear = year;
      CategoryNames.currentMonth = month;
      String key = this.info.data.name;
      // The crossfade is used only when markAnimPlayed returns true for the picture's name.
      // Otherwise the image is set without a transition.
      if (holder.urlFilter.markAnimPlayed(key)) {
         RequestBuilder request = Glide.with(holder.binding.getRoot().getContext()).load(holder.imageProvider.resolveThumbnailUri(this.info));
         request.transition(DrawableTransitionOptions.withCrossFade());
         request.fitCenter();
         request.into(holder.binding.iconView);
      } else {
         RequestBuilder request = Glide.with(holder.binding.getRoot().getContext()).load(holder.imageProvider.resolveThumbnailUri(this.info));
         request.fitCenter();
         request.into(holder.binding.iconView);
      }

      PhotoCardBinding binding = holder.binding;
      String dayText = Integer.toString(this.day);
      PhotoCardBindingImpl bindingImpl = (PhotoCardBindingImpl) binding;
      bindingImpl.day = dayText;
      // The dirty flag is set under the binding's own lock, because the binding reads it while
      // rebinding.
      synchronized (bindingImpl) {
         bindingImpl.dirtyFlags |= 4L;
      }
      bindingImpl.notifyPropertyChanged(5);
      bindingImpl.requestRebind();
      Integer progress = this.info.progress;
      // A picture without progress hides the progress view and resets the value to 0, so a
      // recycled cell does not show an earlier item's progress.
      holder.binding.setShowProgress(progress != null);
      if (progress != null) {
         holder.binding.setProgress(progress);
      } else {
         holder.binding.setProgress(0);
      }
      // Applies the pending bindings right away rather than on the next frame, so the cell is
      // complete when the adapter draws it.
      holder.binding.executePendingBindings();
   }

   @Override
   public final int getLayoutRes() {
      return 2131558439;
   }

   @Override
   public final PictureViewHolder createViewHolder(final View view, final FlexibleAdapter<IFlexible> itemAdapter) {
      return new PictureViewHolder(view, (ItemLoaderState) itemAdapter);
   }

   @Override
   public final boolean shouldNotifyChange(final IFlexible listItem) {
      PictureItem other = (PictureItem) listItem;
      int otherDay = other.day;
      PictureInfo otherInfo = other.info;
      if (otherDay == this.day) {
         String otherKey = otherInfo.data.name;
         PictureInfo info = this.info;
         if (otherKey.equals(info.data.name) && Objects.equals(otherInfo.progress, info.progress)) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final boolean equals(final Object o) {
      if (o == this) {
         return true;
      }
      // Equality uses only the data id, so two items for the same picture compare equal even under
      // different groups or days.
      return o instanceof PictureItem && ((PictureItem) o).info.data.id == this.info.data.id;
   }

   @Override
   public final int hashCode() {
      long id = this.info.data.id;
      // Folds the 64-bit id into an int the way Long.hashCode does, which keeps it consistent with
      // equals.
      return (int) (id ^ id >>> 32);
   }
}

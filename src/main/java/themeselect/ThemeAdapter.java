/*
 * Supplies a RecyclerView with 20 theme cards. Binding marks only the card at selectedIndex as
 * visible and loads its thumbnail from the theme_thumbnails assets. Each new ThemeViewHolder reads
 * settings for its scaled styling, so settings must be assigned before holders are created.
 */
package themeselect;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarCardBaseBinding;
import app.binding.AvatarVisibilityBinding;
import app.jigsaw.category.CategoryNames;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;

import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that shows the theme thumbnails.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

    public final BackgroundSelectFragment fragment;
    /**
     * -1 matches no position, so no card starts out selected, and a change shows up only when
     * cards are next rebound.
     */
    public int selectedIndex = -1;
    public ScreenMetrics settings;

    public ThemeAdapter(final BackgroundSelectFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());    // Create a new view, which defines the UI of the list item
        AvatarCardBaseBinding view = (AvatarCardBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater, 2131558463, parent, false, null);
        return new ThemeViewHolder(this, view);
    }
    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
        AvatarCardBaseBinding binding = holder.binding;
        final boolean selected = holder.adapter.selectedIndex == position;
        // Set the "visible" binding variable and schedule a rebind
        AvatarVisibilityBinding bindingImpl = (AvatarVisibilityBinding) binding;
        bindingImpl.visible = selected;
        // dirtyFlags is set under the binding's lock before property 30 is notified and a rebind
        // requested, so that rebind applies the new value.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(30);
        bindingImpl.requestRebind();
        // Theme files are one-based, so an indices[position] of 0 loads theme_1.png. indices needs
        // at least 20 entries because getItemCount returns 20.
        int theme = CategoryNames.indices[position] + 1;
        String resName = (String.format(Locale.US, "theme_%d.png", theme));
        Uri resUri = Uri.parse("asset:///theme_thumbnails/" +resName);
        holder.binding.avatarView.setImageURI(resUri);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return 20;
    }

}

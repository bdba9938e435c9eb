package app.gallery.list;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import app.jigsaw.core.SoundManager;

import u6.ImageUtils;

/**
 * The daily list's item taps: a picture opens through the view model's picture flow (unlock,
 * continue or a new game), with "daily" as the start source; a month header is left to its holder,
 * which expands or collapses it.
 */
public final class DailyItemClickListener implements FlexibleAdapter.OnItemClickListener {
    public final ItemLoaderState adapter;
    public final PictureViewModel viewModel;
    public final SoundManager sounds;

    public DailyItemClickListener(ItemLoaderState adapter, PictureViewModel viewModel, SoundManager sounds) {
        this.adapter = adapter;
        this.viewModel = viewModel;
        this.sounds = sounds;
    }

    @Override
    public final boolean onItemClick(View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof PictureItem) || !ImageUtils.isNotTooFrequent()) {
            return false;
        }
        sounds.playSound(5);
        viewModel.settings.startLocation = position;
        viewModel.settings.startAttribution = "daily";
        viewModel.sessionManager.openPicture(((PictureItem) item).info);
        return false;
    }
}

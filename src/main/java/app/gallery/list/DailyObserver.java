package app.gallery.list;

import androidx.lifecycle.Observer;

import app.jigsaw.category.CategoryNames;

import cos.mos.jigsaw.daily.DailyFragment;

import java.util.List;

/**
 * The daily screen's observers; kind picks the source: 0 the coin count (Integer) for the header's
 * counter, 1 today's daily picture (PictureDateKey) for the header card, 2 the month groups (List
 * of GroupItem) for the list, 3 the finish state, after which the list redraws its progress marks.
 */
public final class DailyObserver implements Observer {
    public final DailyFragment fragment;
    public final int kind;

    public DailyObserver(DailyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        DailyFragment f = fragment;
        switch (kind) {
            case 0:
                if (f.binding != null && value != null) {
                    f.binding.coinCountView.setCount((Integer) value);
                }
                break;
            case 1: {
                PictureDateKey key = (PictureDateKey) value;
                if (f.binding == null || key == null) {
                    break;
                }
                // The card shows today's picture with its day and month, e.g. "17" and "March".
                f.binding.amountText.setText(Integer.toString(key.day));
                // The binding writes labelText into labelView on its passes.
                f.binding.labelText = CategoryNames.names[key.month];
                f.binding.labelView.setText(f.binding.labelText);
                f.binding.avatarView.setImageURI(f.pictureStore.resolveThumbnailUri(key.info));
                break;
            }
            case 2: {
                List groups = (List) value;
                f.sections = groups;
                if (f.adapter != null) {
                    // The groups come marked expanded, and updateDataSet lays out their pictures.
                    f.adapter.updateDataSet(groups);
                }
                break;
            }
            default:
                if (f.adapter != null) {
                    f.adapter.notifyDataSetChanged();
                }
        }
    }
}

package action;

import com.google.android.material.tabs.TabLayout;
import com.warm.tablayout.ExTabLayout;

import app.gallery.PictureViewModel;
import app.jigsaw.core.SessionHolder;

import cos.mos.jigsaw.gallery.GalleryFragment;

import io.reactivex.functions.Consumer;

/**
 * Multipurpose callback; kind selects its role. 5: a tab click on the gallery plays the click
 * sound. 7: a loaded picture list goes to the item list's view model. 29: the count of unfinished
 * sessions reaches the SessionHolder, which then lets go of its finished query.
 */
public final class Action implements Consumer, ExTabLayout.OnTabClickListener {
    public final Object target;
    public final int kind;

    public Action(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 7:
                ((PictureViewModel) target).picturesLiveData.setValue(value);
                return;
            default:
                ((SessionHolder) target).listener = null;
        }
    }

    @Override
    public void onTabClick(TabLayout.Tab tab) {
        ((GalleryFragment) target).appConfig.playSound(0);
    }
}

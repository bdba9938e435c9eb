package app.mywork;

import android.view.View;

import cos.mos.jigsaw.mywork.MyWorkFragment;

import selection.SelectionHost;

/**
 * The title bar of My Work, acting on the page in front: 0 the edit icon starts selecting, 1 the
 * arrow stops, 2 the title (shown while selecting, enabled once something is selected) deletes the
 * selected pictures or hides the selected albums, after the page's confirmation; 3 the badge
 * switches between selecting and not.
 */
public final class MyWorkClickListener implements View.OnClickListener {
    public final MyWorkFragment fragment;
    public final int kind;

    public MyWorkClickListener(MyWorkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectionHost host = (SelectionHost) fragment.selectedLiveData.getValue();
        if (host == null) {
            return;
        }
        fragment.tabPresenter.playSound(0);
        switch (kind) {
            case 0:
                host.enterSelectionMode();
                break;
            case 1:
                host.exitSelectionMode();
                break;
            case 2:
                host.updateSelectedCount();
                break;
            default:
                if (Boolean.TRUE.equals(host.getSelectionMode().getValue())) {
                    host.exitSelectionMode();
                } else {
                    host.enterSelectionMode();
                }
        }
    }
}

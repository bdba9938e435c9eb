package app.mywork;

import android.view.View;

import cos.mos.jigsaw.mywork.MyWorkFragment;

import selection.SelectionHost;

/**
 * The title bar of My Work, acting on the page in front: 0 the edit icon starts selecting, 1 the
 * arrow stops, 2 the title switches between the two, 3 the badge deletes the selected pictures
 * (after the page's confirmation).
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
                if (Boolean.TRUE.equals(host.getSelectionMode().getValue())) {
                    host.exitSelectionMode();
                } else {
                    host.enterSelectionMode();
                }
                break;
            default:
                host.updateSelectedCount();
        }
        // The title bar's state follows the page's selection mode.
        fragment.selectedLiveData.setValue(host);
    }
}

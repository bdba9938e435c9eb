package game;

import android.view.ViewGroup;

import cos.mos.jigsaw.difficulty.DifficultyFragment;

import jigsaw.game.DifficultyView;

/**
 * Work on the difficulty screen that needs its laid-out sizes. 0: the short-screen layout's
 * preview card becomes a square as large as the space between the header and the slider allows.
 */
public final class DifficultyPostAction implements Runnable {
    public final DifficultyFragment fragment;
    public final int kind;

    public DifficultyPostAction(DifficultyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        DifficultyView view = fragment.view;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.previewCard().getLayoutParams();
        int side = Math.min(view.contentContainer().getWidth(), view.previewCard().getHeight());
        if (side > 0 && (params.width != side || params.height != side)) {
            params.width = side;
            params.height = side;
            view.previewCard().setLayoutParams(params);
        }
    }
}

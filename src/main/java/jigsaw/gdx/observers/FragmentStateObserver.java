/*
 * Each instance reacts to one live-data stream, chosen by kind. It acts on the GdxFragment itself,
 * on its view model's presenter, or on the parent GameFragment it holds. One-shot events arrive as
 * OnceConsumer and are marked consumed before anything is done, so a repeat delivery of the same
 * event does nothing. Kinds 2, 6 and 7, and any unlisted kind, fall to the default and do nothing.
 */
package jigsaw.gdx.observers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.input.GamePresenter;

import com.badlogic.gdx.Gdx;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.gdx.GdxFragment;
import cos.mos.jigsaw.game.GameFragment;

import u6.OnceConsumer;

/**
 * What the game screen does with the game's live data; kind picks the stream: 0 the game ended
 * or failed (leave), 1 the finish dialog must wait, 2 progress, 3 sounds off, 4 the "clean"
 * dialog, 5 the picture is finished, 6 coins, 7 the lucky event, 8 a task for the game, 9 a screen the game asks
 * for (the background choice, over the game).
 */
public final class FragmentStateObserver implements Observer {
    public final GdxFragment fragment;
    public final int kind;

    public FragmentStateObserver(GdxFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // May be null; every branch that uses it checks first.
        GameFragment parent = fragment.gameFragment;
        switch (kind) {
            case 0: {
                OnceConsumer event = (OnceConsumer) value;
                if (event == null || event.consumed) {
                    return;
                }
                event.consumed = true;
                // The event is consumed even when there is no parent or nav controller to pop, so
                // it is never acted on later.
                if (parent != null && parent.navController != null) {
                    parent.navController.popBackStack();
                }
                return;
            }
            case 1:
                if (parent != null) {
                    // Only TRUE blocks; FALSE or null clears the flag. updateFinishedDialog is
                    // then called, once the flag is set.
                    parent.blocked = Boolean.TRUE.equals(value);
                    parent.updateFinishedDialog();
                }
                return;
            case 3: {
                GamePresenter presenter = fragment.viewModel.presenter;
                if (presenter != null) {
                    // TRUE turns the animator off; anything else, null included, turns it on. With
                    // no presenter yet, the value is dropped.
                    presenter.animator.enabled = !Boolean.TRUE.equals(value);
                }
                return;
            }
            case 4:
                // cleanDialog keeps a second dialog from stacking. The secondary button is the
                // confirm string and the primary the cancel string, and the fragment itself is the
                // listener.
                if (Boolean.TRUE.equals(value) && fragment.cleanDialog == null) {
                    CommonDialogFragment dialog = new CommonDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("messageRes", R.string.game_clean_message);
                    bundle.putInt("secondaryRes", R.string.game_clean_confirm);
                    bundle.putInt("primaryRes", R.string.game_clean_cancel);
                    bundle.putBoolean("closeEnabled", false);
                    bundle.putBoolean("dangerous", false);
                    dialog.setArguments(bundle);
                    dialog.listener = fragment;
                    fragment.cleanDialog = dialog;
                    dialog.show(fragment.getChildFragmentManager(), "clean");
                } else if (Boolean.FALSE.equals(value) && fragment.cleanDialog != null) {
                    // Dismisses only if the manager still holds the dialog under "clean", which is
                    // allowed even after state is saved. The reference is cleared either way, so a
                    // later TRUE can show a new dialog.
                    Fragment shown = fragment.getChildFragmentManager().findFragmentByTag("clean");
                    if (shown != null) {
                        fragment.cleanDialog.dismissAllowingStateLoss();
                    }
                    fragment.cleanDialog = null;
                }
                return;
            case 5:
                if (parent != null && Boolean.TRUE.equals(value)) {
                    parent.showRecommendation();
                }
                return;
            case 9: {
                OnceConsumer event = (OnceConsumer) value;
                // Only an unconsumed event whose value is FALSE opens the screen, and only when no
                // "background" fragment exists. Otherwise the event stays unconsumed and a later
                // delivery can still act.
                if (event != null && !event.consumed && Boolean.FALSE.equals(event.value) && parent != null
                        && parent.getChildFragmentManager().findFragmentByTag("background") == null) {
                    event.consumed = true;
                    // Added into the parent's container over the game and onto the back stack, so
                    // Back removes it.
                    parent.getChildFragmentManager().beginTransaction()
                            .add(R.id.container, new BackgroundSelectFragment(), "background").addToBackStack(null).commit();
                }
                return;
            }
            case 8:
                // Values that are not a Runnable are ignored. With a libGDX app the task is posted
                // to its render thread; without one it runs at once on the calling thread.
                if (value instanceof Runnable) {
                    if (Gdx.app != null) {
                        Gdx.app.postRunnable((Runnable) value);
                    } else {
                        ((Runnable) value).run();
                    }
                }
                return;
            default:
                // Progress, coins and the lucky event only reach the screen's own views, which
                // this screen doesn't have.
                return;
        }
    }
}

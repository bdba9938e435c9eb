/*
 * Handles clicks in the share dialog, with kind selecting one of three buttons. Each plays a sound
 * through the fragment's imageLoader and, when the dialog still has a host, acts on the host's
 * PictureViewModel. Kind 0 records a share interaction, builds a share URI from the picture's name
 * and resets the model; kind 1 steps the confirmation state; any other kind only resets.
 */
package ui.callbacks;

import android.view.View;

import u6.OnceConsumer;
import app.dialog.ActivityHolder;
import app.dialog.PictureViewModel;

import cos.mos.jigsaw.dialogs.ShareDialogFragment;

public final class ShareDialogClickListener implements View.OnClickListener {

    public final ShareDialogFragment fragment;
    public final int kind;

    public ShareDialogClickListener(ShareDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ShareDialogFragment fragment = this.fragment;
                fragment.imageLoader.playSound(0);
                ActivityHolder host = fragment.host;
                // With no host, only the sound plays.
                if (host != null) {
                    PictureViewModel model = host.owner.viewModel;

                    model.selection.trackInteraction(model.interactionType, "share", false);
                    model.makeShareUri(model.picture.data.name, false);
                    model.reset();
                }
                break;
            case 1:
                fragment = this.fragment;
                fragment.imageLoader.playSound(0);
                host = fragment.host;
                if (host != null) {
                    PictureViewModel model = host.owner.viewModel;

                    int state = model.state;

                    // State 12 advances to 13 and publishes a new OnceConsumer on confirmState; a
                    // click in state 13 does nothing; any other state resets the model.
                    if (state != 12 && state != 13) {
                        model.reset();
                    } else if (state == 12) {
                        model.state = 13;
                        model.confirmState.setValue(new OnceConsumer(5));
                    }
                }

                break;
            default:
                fragment = this.fragment;
                fragment.imageLoader.playBackSound();
                host = fragment.host;

                if (host != null) {
                    host.owner.viewModel.reset();
                }
                break;
        }
    }
}

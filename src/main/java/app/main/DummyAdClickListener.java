/*
 * Handles a click in DummyAdActivity, with kind choosing the outcome. Both branches mark the
 * activity as delegated and look up an AdController in the activity's adRegistry map under its
 * listenerKey. Kind 0 reports onClosed and finishes the activity. Every other kind reports
 * onDismissed and leaves the activity open.
 */
package app.main;

import android.view.View;

import app.jigsaw.core.AdController;
import app.jigsaw.core.MapHolder;

import cos.mos.jigsaw.DummyAdActivity;

public final class DummyAdClickListener implements View.OnClickListener {

    public final int kind;
    public final DummyAdActivity activity;

    public DummyAdClickListener(DummyAdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                DummyAdActivity dummyAdActivity = this.activity;
                // delegated is set before the lookup, so it holds even when no controller is
                // registered under listenerKey.
                dummyAdActivity.delegated = true;
                MapHolder adRegistry = dummyAdActivity.adRegistry;
                String listenerKey = dummyAdActivity.listenerKey;
                // A missing key yields null, and the controller callback is then skipped without
                // error.
                AdController adController = (AdController) adRegistry.map.get(listenerKey);
                if (adController != null) {
                    adController.onClosed();
                }

                dummyAdActivity.finish();
                break;
            }
            default: {
                DummyAdActivity dummyAdActivity = (DummyAdActivity) this.activity;
                dummyAdActivity.delegated = true;
                MapHolder adRegistry = dummyAdActivity.adRegistry;
                String listenerKey = dummyAdActivity.listenerKey;
                AdController adController = (AdController) adRegistry.map.get(listenerKey);
                if (adController != null) {
                    adController.onDismissed();
                }

                break;
            }
        }

    }
}

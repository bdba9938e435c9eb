/*
 * Opens the "Rate" preferences and builds a rate listener and a dismiss listener, both bound to
 * this controller with code 20. showRateDialog builds a CommonDialogFragment from bundle
 * arguments, stores it in rateDialog, attaches the rate listener and shows it under the tag
 * "rateDialog". While rateDialog is non-null, further calls return without showing anything; this
 * class never resets it.
 */
package app.jigsaw.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.adapter.MultiAdapter;
import app.adapter.RateDismissListener;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;

/**
 * Controller for the rate and lucky dialogs.
 */
public final class RateDialogController {

    public final SharedPreferences prefs;

    public CommonDialogFragment rateDialog;

    public LuckyDialogFragment luckyDialog;

    public final RateDismissListener onDismissListener;
    public final MultiAdapter onRateListener;
    public final FragmentActivity activity;

    public RateDialogController(FragmentActivity act) {
        activity = act;
        prefs = act.getSharedPreferences("Rate", Context.MODE_PRIVATE);
        onRateListener = new MultiAdapter(this, 20);
        onDismissListener = new RateDismissListener(this, 20);
    }

    public final void showRateDialog() {
        // Keeps a second call from stacking another rate dialog on top of the first.
        if (rateDialog != null) return;
        CommonDialogFragment dialog = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        // Literal strings are left null, and the texts are given as string resource IDs below.
        bundle.putString("message", null);
        bundle.putString("secondary", null);
        bundle.putString("primary", null);
        bundle.putInt("messageRes", R.string.rate_dialog_tip);
        bundle.putInt("secondaryRes", R.string.rate_dialog_rate);
        bundle.putInt("primaryRes", R.string.str_close);
        bundle.putBoolean("closeEnabled", false);
        bundle.putBoolean("dangerous", false);
        dialog.setArguments(bundle);
        // Stored before show, so a repeated call returns early even while the fragment transaction
        // is pending.
        rateDialog = dialog;
        dialog.listener = onRateListener;
        dialog.show(activity.getSupportFragmentManager(), "rateDialog");
    }
}

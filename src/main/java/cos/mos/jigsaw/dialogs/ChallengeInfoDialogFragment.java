/*
 * Shows the challenge explanation as a pager that back and outside taps cannot cancel.
 * onCreateView inflates the binding, onViewCreated wires the pager's adapter, the indicator, the
 * page callback and the button, and opens the page at currentIndex; onStart then sizes the window.
 * The page callback is kept in a field so that onDestroyView can unregister it before the binding
 * is dropped. A cancel sets the challenge view model's showInfo back to false through host, so
 * host's target must be a ChallengeFragment.
 */
package cos.mos.jigsaw.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.adapter.MultiAdapter;
import app.binding.BannerPagerBinding;
import app.gallery.list.DispatchingClickListener;
import app.jigsaw.core.SoundManager;

import challenge.StarAdapter;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.challenge.ChallengeFragment;

import dagger.android.support.DaggerAppCompatDialogFragment;

import ui.callbacks.PageChangeHandler;

/**
 * The three pages that explain the challenge: a picture, a title and a text each, an indicator and
 * a button that turns the page (DispatchingClickListener kind 1) and, on the last page, tells the
 * hosting ChallengeFragment through host to close the dialog.
 */
public class ChallengeInfoDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * The page strings, in page order: index i of titleResIds and of descResIds belongs to page i,
     * so both arrays keep one entry per page.
     */
    public static final int[] titleResIds = {
        R.string.challenge_info_title_1, R.string.challenge_info_title_2, R.string.challenge_info_title_3
    };
    public static final int[] descResIds = {
        R.string.challenge_info_desc_1, R.string.challenge_info_desc_2, R.string.challenge_info_desc_3
    };

    /** The ChallengeFragment's callback (MultiAdapter kind 24); its target is the fragment. */
    public MultiAdapter host;
    public SoundManager sizeHelper;
    public BannerPagerBinding binding;
    /**
     * The page shown when the view is created; the default of 0 opens the first page.
     */
    public int currentIndex;
    public PageChangeHandler pageCallback;

    {
        // Runs at construction, before the dialog is built, which is when DialogFragment reads the
        // style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is not shown as a dialog; the transparent window
            // lets the layout's own background show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_challenge_info_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        // One picture per page (StarAdapter's three images).
        binding.viewPager.setAdapter(new StarAdapter());
        binding.indicator.initIndicatorCount(StarAdapter.starImages.length);
        pageCallback = new PageChangeHandler(this, 0);
        binding.viewPager.registerOnPageChangeCallback(pageCallback);
        binding.countText.setOnClickListener(new DispatchingClickListener(this, 1));
        binding.viewPager.setCurrentItem(currentIndex, false);
        // Called directly because registering a callback does not report the current page, and
        // setCurrentItem to the item the pager already shows (0 on a first open) reports nothing
        // either.
        pageCallback.onPageSelected(currentIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, the height of the content, centred; set in onStart, once the dialog's window
        // exists.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (host != null) {
            ((ChallengeFragment) host.target).challengeViewModel.showInfo.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback);
        binding = null;
    }
}

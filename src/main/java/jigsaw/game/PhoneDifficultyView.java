/*
 * Inflates fragment_difficulty and maps each DifficultyView getter onto a view of its binding,
 * whose field names differ from the roles the getters give them. The three lucky banner views are
 * found in the constructor. previewImage and priceText are found only in initViews, so both stay
 * null until it runs. getTitleView and luckyMessage hand back the same lucky_message view.
 */
package jigsaw.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.SettingsBinding;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.TabSeekBar;

/** The difficulty screen's phone layout, fragment_difficulty, with the lucky-time banner. */
public final class PhoneDifficultyView implements DifficultyView {
    public final SettingsBinding binding;
    /**
     * Null until initViews runs. DifficultyObserver kind 10 checks for that before it sets the
     * preview Uri.
     */
    public SimpleDraweeView previewImage;
    public TextView priceText;
    public final View luckyBanner;
    public final TextView luckyTitle;
    public final TextView luckyMessage;

    public PhoneDifficultyView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false the root is not added to container; the container only lends its
        // layout params.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_difficulty, container, false);
        // DifficultyFragment sizes the lucky banner before it calls initViews.
        View root = binding.getRoot();
        luckyBanner = root.findViewById(R.id.lucky_banner);
        luckyTitle = root.findViewById(R.id.lucky_title);
        luckyMessage = root.findViewById(R.id.lucky_message);
    }

    @Override
    public View getRoot() {
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // Looks both views up by id instead of through the binding. It must run before
        // previewImage() or priceText() return anything but null.
        View root = binding.getRoot();
        previewImage = root.findViewById(R.id.preview_image);
        priceText = root.findViewById(R.id.price_text);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        binding.setLifecycleOwner(owner);
    }

    @Override
    public void bindViews() {
        binding.executePendingBindings();
    }

    @Override
    public CoinCountView previewView() {
        return binding.coinCountView;
    }

    @Override
    public View backButton() {
        return binding.closeImage;
    }

    @Override
    public CardView previewCard() {
        return binding.cardView;
    }

    @Override
    public SimpleDraweeView previewImage() {
        return previewImage;
    }

    @Override
    public TabSeekBar difficultySlider() {
        return binding.seekBar;
    }

    @Override
    public TextView startButton() {
        // The start button is the binding's valueText. The name is swapped with pieceCountText,
        // which reads startText.
        return binding.valueText;
    }

    @Override
    public TextView pieceCountText() {
        return binding.startText;
    }

    @Override
    public View contentContainer() {
        return binding.rootLayout;
    }

    @Override
    public View panel() {
        return binding.topView;
    }

    @Override
    public TextView titleText() {
        return binding.endText;
    }

    @Override
    public TextView subtitleText() {
        return binding.maxText;
    }

    @Override
    public TextView tagText() {
        return binding.minText;
    }

    @Override
    public View completedTag() {
        // The binding's markerView; DifficultyObserver shows or hides it by whether the picture is
        // complete.
        return binding.markerView;
    }

    @Override
    public TextView priceText() {
        return priceText;
    }

    @Override
    public View luckyBanner() {
        return luckyBanner;
    }

    @Override
    public TextView luckyTitle() {
        return luckyTitle;
    }

    @Override
    public TextView luckyMessage() {
        return luckyMessage;
    }

    @Override
    public TextView getTitleView() {
        // The same view as luckyMessage(): the lucky time left is written into the banner's
        // message line.
        return luckyMessage;
    }
}

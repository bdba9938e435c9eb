/*
 * Maps each DifficultyView getter onto a view of the fragment_difficulty_small_height binding,
 * whose field names differ from the roles the getters give them. Only previewImage and priceText
 * are looked up by id, in initViews, so both are null until it runs. Every other getter reads the
 * binding, except the four lucky getters, which return null outright and leave callers to check.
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

import app.binding.BaseCoinBinding;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.TabSeekBar;

/**
 * The difficulty screen for displays too short for the phone layout,
 * fragment_difficulty_small_height: no lucky banner, and the preview card sized after layout
 * (DifficultyPostAction kind 0).
 */
public final class TabletDifficultyView implements DifficultyView {
    public final BaseCoinBinding binding;
    public SimpleDraweeView previewImage;
    public TextView priceText;

    public TabletDifficultyView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false. Unlike the phone layout, nothing is looked up here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_difficulty_small_height, container, false);
    }

    @Override
    public View getRoot() {
        return binding.getRoot();
    }

    @Override
    public void initViews() {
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
        // The back button is actionIcon here but closeImage in the phone layout.
        return binding.actionIcon;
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
        return binding.titleView;
    }

    @Override
    public TextView pieceCountText() {
        // valueText is the piece count here but the start button in the phone layout, so code
        // reading binding fields directly must know which layout it has.
        return binding.valueText;
    }

    @Override
    public View contentContainer() {
        // DifficultyPostAction bounds the card's square side by this view's width. With width 600
        // and card height 450, the side becomes 450.
        return binding.rootLayout;
    }

    @Override
    public View panel() {
        return binding.dividerTop;
    }

    @Override
    public TextView titleText() {
        return binding.subValueText;
    }

    @Override
    public TextView subtitleText() {
        return binding.coinText;
    }

    @Override
    public TextView tagText() {
        return binding.hintText;
    }

    @Override
    public View completedTag() {
        // In this layout the completed tag is the binding's spacerTop.
        return binding.spacerTop;
    }

    @Override
    public TextView priceText() {
        return priceText;
    }

    @Override
    public View luckyBanner() {
        // Always null here, so any caller must check before using it.
        return null;
    }

    @Override
    public TextView luckyTitle() {
        return null;
    }

    @Override
    public TextView luckyMessage() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }
}

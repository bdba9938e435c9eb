package jigsaw.game;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.TabSeekBar;

/**
 * The views of the difficulty screen, in its phone layout (PhoneDifficultyView) or in the layout
 * for screens too short for it (TabletDifficultyView). Views only one layout has are null in the
 * other.
 */
public interface DifficultyView {
    View getRoot();

    /** Finds the views that the binding does not hold. */
    void initViews();

    void setLifecycleOwner(LifecycleOwner owner);

    /** Runs the binding's pending bindings. */
    void bindViews();

    /** The coin counter at the top. */
    CoinCountView previewView();

    View backButton();

    CardView previewCard();

    /** The picture in the preview card. */
    SimpleDraweeView previewImage();

    TabSeekBar difficultySlider();

    TextView startButton();

    TextView pieceCountText();

    View contentContainer();

    View panel();

    TextView titleText();

    TextView subtitleText();

    TextView tagText();

    View completedTag();

    /** The coins the chosen difficulty earns. */
    TextView priceText();

    View luckyBanner();

    TextView luckyTitle();

    TextView luckyMessage();

    /** The lucky time left, shown in the lucky banner. */
    TextView getTitleView();
}

/*
 * Declares the main page's binding base: public final references to its views, passed in through a
 * single constructor, plus one mutable album field. No binding pass, dirty flags or field
 * observation is defined here. Passing 0 to ViewDataBinding means the binding registers no
 * observable local fields, so any refresh has to come from a subclass's own flags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;

import cos.mos.jigsaw.entity.AlbumEntity;

/**
 * The field set mixes plain Views, custom panels, two CoinCountView counters, a RecyclerView and a
 * Toolbar. All of them are fixed at construction and never reassigned.
 */
public abstract class MainPageBinding extends ViewDataBinding {

    public static final int defaultIndex = 0;
    public final View backdrop;
    public final View overlay;
    public final View divider;
    public final View statusBar;
    public final View contentDivider;
    public final AppBarLayout appBar;
    public final CustomConstraintLayout topPanel;
    public final AppCompatImageView backButton;
    public final CustomConstraintLayout bottomPanel;
    public final AppCompatImageView menuButton;
    public final CustomConstraintLayout coinPanel;
    public final View coinDivider;
    public final AppCompatTextView coinsLabel;
    public final ConstraintLayout emptyState;
    public final AppCompatImageView avatarImage;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final Toolbar toolbar;
    public final SimpleDraweeView bannerImage;
    public final View bannerOverlay;
    public final CoinCountView coinCount;
    public final CoinCountView diamondCount;
    public final View footerDivider;
    public final View footerShadow;
    /**
     * album is the only field that is not final. The constructor does not set it, so it stays null
     * until code outside this class assigns it.
     */
    public AlbumEntity album;

    public MainPageBinding(DataBindingComponent component, View root, View backdrop, View overlay, View divider, View statusBar, View contentDivider, AppBarLayout appBar, CustomConstraintLayout topPanel, AppCompatImageView backButton, CustomConstraintLayout bottomPanel, AppCompatImageView menuButton, CustomConstraintLayout coinPanel, View coinDivider, AppCompatTextView coinsLabel, ConstraintLayout emptyState, AppCompatImageView avatarImage, RecyclerView recyclerView, TextView titleText, AppCompatTextView subtitleText, Toolbar toolbar, SimpleDraweeView bannerImage, View bannerOverlay, CoinCountView coinCount, CoinCountView diamondCount, View footerDivider, View footerShadow) {
        // The third argument is the number of observable local fields. Compare 5 in ContentBinding
        // and 1 in RecyclerBinding2: 0 here means no onFieldChange id can ever be routed to this
        // binding.
        super(component, root, 0);
        this.backdrop = backdrop;
        this.overlay = overlay;
        this.divider = divider;
        this.statusBar = statusBar;
        this.contentDivider = contentDivider;
        this.appBar = appBar;
        this.topPanel = topPanel;
        this.backButton = backButton;
        this.bottomPanel = bottomPanel;
        this.menuButton = menuButton;
        this.coinPanel = coinPanel;
        this.coinDivider = coinDivider;
        this.coinsLabel = coinsLabel;
        this.emptyState = emptyState;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.bannerImage = bannerImage;
        this.bannerOverlay = bannerOverlay;
        this.coinCount = coinCount;
        this.diamondCount = diamondCount;
        this.footerDivider = footerDivider;
        this.footerShadow = footerShadow;
    }
}

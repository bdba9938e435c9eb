package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.c_2;
import androidx.databinding.h_2;

import com.facebook.drawee.view.SimpleDraweeView;

import cos.mos.jigsaw.customviews.CustomCardView;

/**
 * An included card binding. RecommendationBinding casts slots 6 to 8 to this type and calls q0, o0
 * and l0 on each.
 */
public abstract class ItemCardBinding extends h_2 {

    public final CustomCardView card;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final SimpleDraweeView photo;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * The fields are final and assigned only here; 0 is passed to h_2.
     */
    public ItemCardBinding(c_2 component, View root, CustomCardView card, AppCompatTextView titleText, AppCompatImageView iconImage, SimpleDraweeView photo, View topDivider, View bottomDivider) {
        super(root, 0, component);
        this.card = card;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.photo = photo;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}

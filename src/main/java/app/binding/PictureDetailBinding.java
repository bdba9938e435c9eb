/*
 * Base binding for a picture detail layout: twenty-one views held in final fields, plus four
 * bindable values (a caption, an image URL and two flags). The constructor stores the views and
 * passes the component and root to ViewDataBinding with no observable local fields. It leaves the
 * four values at null or false. The four abstract setters must be implemented by a concrete
 * subclass, and that subclass decides how a new value reaches the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class PictureDetailBinding extends ViewDataBinding {
    /**
     * This is assigned in the static block rather than at its declaration, so it is not a
     * compile-time constant and is not inlined into callers.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Starts as null. No code in this type writes it, so it changes only through subclass code
     * such as a setCaption implementation.
     */
    public String caption;

    public String imageUrl;

    /**
     * Starts false. Assigning it directly skips setChecked, so whatever a subclass does in that
     * setter does not happen.
     */
    public boolean checked;

    /**
     * Starts false. Like checked, it is a plain field: a direct assignment neither notifies anyone
     * nor schedules a rebind.
     */
    public boolean expanded;

    public final ImageView arrow;

    public final View badge;

    public final View bottomLine;

    public final ConstraintLayout bottomPanel;

    public final AppCompatImageView coverImage;

    public final CardView card;

    public final TextView countText;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final View dividerD;

    public final FrameLayout frame;

    public final TextView footerText;

    public final AppCompatImageView iconImage;

    public final ConstraintLayout infoPanel;

    public final SimpleDraweeView photo;

    public final View shade;

    public final View spacer;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final View topLine;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments are positional and several share a view type, so a swapped pair compiles but binds
     * the wrong views. Java requires each of the twenty-one final view fields to be assigned here,
     * because none can be set later.
     */
    public PictureDetailBinding(final DataBindingComponent _bindingComponent, final View _root,
            final FrameLayout frame, final AppCompatImageView coverImage,
            final AppCompatImageView iconImage, final SimpleDraweeView photo, final View shade,
            final AppCompatImageView imageView, final CardView card,
            final ConstraintLayout infoPanel, final View topLine, final View bottomLine,
            final View spacer, final AppCompatTextView titleText, final ImageView arrow,
            final ConstraintLayout bottomPanel, final View dividerA, final View dividerB,
            final View dividerC, final TextView countText, final View badge,
            final AppCompatTextView subtitleText, final View dividerD, final TextView footerText) {
        // Passing 0 local fields means ViewDataBinding tracks no observable objects for this
        // binding.
        super(_bindingComponent,_root,0);
        this.frame=frame;
        this.coverImage=coverImage;
        this.iconImage=iconImage;
        this.photo=photo;
        this.shade=shade;
        this.card=card;
        this.infoPanel=infoPanel;
        this.topLine=topLine;
        this.bottomLine=bottomLine;
        this.spacer=spacer;
        this.titleText=titleText;
        this.arrow=arrow;
        this.bottomPanel=bottomPanel;
        this.dividerA=dividerA;
        this.dividerB=dividerB;
        this.dividerC=dividerC;
        this.countText=countText;
        this.badge=badge;
        this.subtitleText=subtitleText;
        this.dividerD=dividerD;
        this.footerText=footerText;
    }

    /**
     * Each abstract setter pairs with one bindable field. Because these are abstract, only a
     * concrete subclass that implements all four can be instantiated.
     */
    public abstract void setCaption(final String caption) ;

    public abstract void setChecked(final boolean checked) ;

    public abstract void setExpanded(final boolean expanded) ;

    public abstract void setImageUrl(final String imageUrl) ;
}

/*
 * Holds the views of a coin list layout as final fields that the constructor sets once, from views
 * a subclass has already found. Callers then reach each view through these fields.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomImageView;

public abstract class CoinListBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final View bottomView;
    public final CoinCountView coinCountView;
    public final RecyclerView coinList;
    public final CustomImageView imageView;
    public final ConstraintLayout listLayout;
    public final View separatorView;

    static {
        NONE = 0;
    }

    public CoinListBaseBinding(DataBindingComponent component, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, View view2, CustomImageView customImageView, View view3, CoinCountView coinCountView) {
        // The 0 is the local field count given to ViewDataBinding, so no observable fields are
        // tracked for this layout.
        super(component, view, 0);
        this.listLayout = constraintLayout;
        this.coinList = recyclerView;
        this.separatorView = view2;
        this.imageView = customImageView;
        this.bottomView = view3;
        this.coinCountView = coinCountView;
    }

}

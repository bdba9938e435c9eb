/*
 * Holds the views of a panel with a title, a RecyclerView, a coin count and a close icon, as final
 * fields that the constructor sets once from views a subclass supplies. Fields are declared in a
 * different order from the parameters, so only the constructor's assignments tie each argument to
 * its field. The one coin count argument is stored under two names.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.customviews.CoinCountView;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;

public abstract class CoinPanelBaseBinding extends ViewDataBinding {

    public static final int NONE;
    public final CoinCountView coinCountView;
    /** coinCountView under the name the category list uses. */
    public final CoinCountView countView;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView closeIconView;
    public final View firstDividerView;
    public final View leftView;
    public final CustomConstraintLayout panelLayout;
    public final RecyclerView recyclerView;
    public final View rightView;
    public final View secondDividerView;
    public final View thirdDividerView;
    public final AppCompatTextView titleView;

    static {
        NONE = 0;
    }

    public CoinPanelBaseBinding(DataBindingComponent component, View view, View view2, View view3, ConstraintLayout constraintLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView, View view4, View view5, View view6, CoinCountView coinCountView, CustomConstraintLayout customConstraintLayout, AppCompatImageView appCompatImageView) {
        // The trailing 0 tells ViewDataBinding that this layout observes no fields.
        super(component, view, 0);
        this.leftView = view2;
        this.rightView = view3;
        this.contentLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.titleView = appCompatTextView;
        this.firstDividerView = view4;
        this.secondDividerView = view5;
        this.thirdDividerView = view6;
        this.coinCountView = coinCountView;
        // Both fields hold the same view object, so a change made through either name shows in the
        // other.
        this.countView = coinCountView;
        this.panelLayout = customConstraintLayout;
        // closeIconView comes from the last parameter even though it is declared near the top of
        // the field list.
        this.closeIconView = appCompatImageView;
    }

}

/*
 * Holds final references to a layout's two TextViews, four divider views and a footer
 * ConstraintLayout, assigned once from the constructor. It binds no data and passes 0 observable
 * fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    /**
     * Each field keeps the view given in the matching constructor argument and, being final,
     * cannot be replaced after construction.
     */
    public final TextView titleText;
    public final View divider1;
    public final TextView subtitleText;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final ConstraintLayout footerCard;

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public SummaryBinding(DataBindingComponent component, View root, TextView titleText, View divider1, TextView subtitleText, View divider2, View divider3, View divider4, ConstraintLayout footerCard) {
        super(component, root, 0);
        this.titleText = titleText;
        this.divider1 = divider1;
        this.subtitleText = subtitleText;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.footerCard = footerCard;
    }
}

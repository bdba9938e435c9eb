/*
 * Abstract binding holding an included TitleBinding header, a RecyclerView and an isEmpty flag for
 * subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final TitleBinding header;

    public static final int DEFAULT_ID;

    public boolean isEmpty;

    static {
        DEFAULT_ID = 0;
    }

    public RecyclerBinding(TitleBinding header, View root, DataBindingComponent component, RecyclerView recyclerView) {
        // One observable local field is reserved, which a subclass can fill with the included
        // header binding.
        super(component, root, 1);
        this.header = header;
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;
}

package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {

    public static final int defaultIndex = 0;
    public final TitleBinding viewModel;
    /** The included empty indicator under the name the album list uses (= viewModel). */
    public final TitleBinding header;
    public final RecyclerView recyclerView;
    /**
     * MyWorkBinding.executeBindings reads this during a pass. False sets viewModel.e to GONE; true leaves it
     * VISIBLE.
     */
    public boolean contentVisible;

    public RecyclerBinding2(TitleBinding viewModel, View root, DataBindingComponent component, RecyclerView recyclerView) {
        super(component, root, 1);
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
        this.header = viewModel;
    }
}

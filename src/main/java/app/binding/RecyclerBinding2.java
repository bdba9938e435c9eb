package app.binding;

import android.view.View;

import androidx.databinding.c_2;
import androidx.databinding.h_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends h_2 {

    public static final int defaultIndex = 0;
    public final ListViewModel viewModel;
    public final RecyclerView recyclerView;
    /**
     * MyWorkBinding.k0 reads this during a pass. False sets viewModel.e to GONE; true leaves it
     * VISIBLE.
     */
    public boolean contentVisible;

    public RecyclerBinding2(ListViewModel viewModel, View root, c_2 component, RecyclerView recyclerView) {
        super(root, 1, component);
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
    }
}

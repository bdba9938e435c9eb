package app.awards;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding3;
import app.gallery.list.DispatchingClickListener;

/** One award of the awards grid; a tap shows it in the header (DispatchingClickListener kind 20). */
public final class AwardsViewHolder extends RecyclerView.ViewHolder {
    public final AwardsAdapter adapter;
    public final CardItemBinding3 binding;

    public AwardsViewHolder(AwardsAdapter adapter, CardItemBinding3 binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        binding.itemLayout.setOnClickListener(new DispatchingClickListener(this, 20));
        binding.cardView.setRadius(adapter.metrics.scaleToFloat(8));
    }
}

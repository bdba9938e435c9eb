/*
 * Shows three fixed images, one per avatar item row. getItemCount is fixed at 3 to match
 * starImages, so each position indexes the array directly.
 */
package challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarItemBinding;

public final class StarAdapter extends RecyclerView.Adapter {
    /**
     * Must hold at least getItemCount entries, because bind indexes this array by position.
     */
    public static final int[] starImages = new int[]{
            2131231103, 2131231104, 2131231105
    };

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((StarHolder) holder).binding.avatarView.setImageResource(starImages[position]);
    }

    @NonNull
    @Override
    public StarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AvatarItemBinding itemBinding = (AvatarItemBinding) androidx.databinding.DataBindingUtil.inflate(
                layoutInflater, 2131558514, parent, false, null);
        return new StarHolder(itemBinding);
    }

}

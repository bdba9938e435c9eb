/*
 * Keeps the avatar item binding so StarAdapter can set the row's image on bind.
 */
package challenge;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarItemBinding;

public final class StarHolder extends RecyclerView.ViewHolder {
    public final AvatarItemBinding binding;

    public StarHolder(AvatarItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}

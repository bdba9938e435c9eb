/*
 * Backs both the categories grid and the awards grid with one ListAdapter. The type of listener
 * picks the view holder built for each card. The type of each item picks how it is bound: a
 * category shows its name and a cover named after its key, and an award shows its album's name and
 * cover.
 */
package app.awards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding3;
import app.jigsaw.categories.CategoryViewHolder;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.categories.CategoriesFragment;
import cos.mos.jigsaw.list.AlbumData;

import model.CategoryItem;

/**
 * The grid of the categories screen (CategoryItem entries, when listener is a CategoriesFragment)
 * and of the awards screen (AlbumData entries, when listener is the AwardsFragment); each card shows
 * a picture and a label.
 */
public final class AwardsAdapter extends ListAdapter {
    public final PictureUrlResolver imageCache;
    public final ScreenMetrics metrics;
    /** The fragment the cards report to. */
    public final Object listener;

    public AwardsAdapter(PictureUrlResolver imageCache, ScreenMetrics metrics, Object listener) {
        // A row is the same item when equals says so. Its contents count as unchanged only when it
        // is the very same object, so any new object redraws its card.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return oldItem == newItem;
            }
        });
        this.imageCache = imageCache;
        this.metrics = metrics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding3 binding = DataBindingUtil.inflate(inflater, R.layout.item_categories, parent, false);
        // Both screens inflate item_categories; only the holder differs. A CategoriesFragment
        // listener gets CategoryViewHolder, and any other listener gets AwardsViewHolder.
        return listener instanceof CategoriesFragment ? new CategoryViewHolder(this, binding) : new AwardsViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // The holder casts below hold only while the list's items match the listener. CategoryItem
        // entries need CategoryViewHolder, and anything else is cast to AlbumData and needs
        // AwardsViewHolder.
        if (item instanceof CategoryItem) {
            CategoryItem category = (CategoryItem) item;
            CardItemBinding3 binding = ((CategoryViewHolder) holder).binding;
            binding.labelView.setText(category.name);
            // The cover file is built from the key: a key of "animals" asks for
            // "category_animals.jpg".
            binding.imageView.setImageURI(imageCache.getCoverUri("category_" + category.key + ".jpg"));
        } else {
            AlbumData award = (AlbumData) item;
            CardItemBinding3 binding = ((AwardsViewHolder) holder).binding;
            binding.labelView.setText(award.album.displayName);
            // An award uses its album's cover name as given, with nothing added around it.
            binding.imageView.setImageURI(imageCache.getCoverUri(award.album.cover));
        }
    }
}

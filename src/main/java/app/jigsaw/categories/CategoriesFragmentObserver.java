/*
 * Feeds LiveData updates into a CategoriesFragment, and the id given at construction decides what
 * each value means. Id 0 expects a List and submits it to the fragment's adapter. Any other id
 * expects an Integer and shows it as the coin count, so a value of the wrong type fails at the
 * cast.
 */
package app.jigsaw.categories;

import androidx.lifecycle.Observer;

import cos.mos.jigsaw.categories.CategoriesFragment;

import java.util.List;

public final class CategoriesFragmentObserver implements Observer {

    public final int id;
    public final CategoriesFragment fragment;

    public CategoriesFragmentObserver(final CategoriesFragment fragment, final int id) {
        super();
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        switch (this.id) {
            case 0:
                final var items = (List) obj;
                this.fragment.adapter.submitList(items);
                break;
            default:
                final var count = (Integer) obj;
                this.fragment.binding.coinCountView.setCount(count);
                break;
        }
    }
}

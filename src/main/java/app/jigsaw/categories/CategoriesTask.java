/*
 * Runs one of two steps on a list of PictureListItem, chosen by id. Id 0 sets each album item's
 * hintLevel to the number of pictures the album repository counts for that album, which the
 * adapter turns into a price: 4 pictures give 200. Any other id posts the list to the view model's
 * events.
 */
package app.jigsaw.categories;

import java.util.List;

import io.reactivex.functions.Action;
import cos.mos.jigsaw.list.PictureListItem;

public final class CategoriesTask implements Action {

    public final int id;
    public final CategoriesListViewModel viewModel;
    public final List items;

    public CategoriesTask(CategoriesListViewModel viewModel, List items, int id) {
        this.id = id;
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                final var model = this.viewModel;
                for (var item : (List<PictureListItem>) this.items) {
                    if (item.isAlbum) {
                        item.hintLevel = model.navigator.countPicturesInAlbum(item.album.album.id);
                    }
                }
                break;
            default:
                // LiveData.setValue must run on the main thread, so this action has to be
                // scheduled there.
                this.viewModel.events.setValue(this.items);
                break;
        }
    }
}

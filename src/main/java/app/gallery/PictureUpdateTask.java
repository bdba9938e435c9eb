/*
 * Runs one of two jobs over a list of items, picked by kind. Kind 0 walks the list and sets each
 * album entry's hintLevel to the count of pictures in that album from the view model's indexer;
 * the adapter shows this count times 50. Any other kind publishes the list through
 * picturesLiveData.setValue. That method must be called on the main thread, so this kind has to
 * run there.
 */
package app.gallery;

import java.util.ArrayList;


import cos.mos.jigsaw.list.PictureListItem;

public final class PictureUpdateTask implements Runnable {
  public final PictureViewModel viewModel;
  public final ArrayList pictures;
  public final int kind;

  public PictureUpdateTask(PictureViewModel viewModel, ArrayList pictures, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.pictures = pictures;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        {
          ArrayList p0 = this.pictures;
          int size = p0.size();
          int index = 0;
          while (true) {
            if (index >= size) {
              return;
            }
            PictureListItem item = (PictureListItem) p0.get(index);
            if (item.isAlbum) {
              // Picture entries keep their existing hintLevel; only entries with isAlbum true are
              // recounted, one indexer call each.
              item.hintLevel =
                  this.viewModel.indexer.countPicturesInAlbum(item.album.entity.id);
            }
            index++;
          }
        }
      default:
        {
          ArrayList p02 = this.pictures;
          this.viewModel.picturesLiveData.setValue(p02);
          return;
        }
    }
  }
}

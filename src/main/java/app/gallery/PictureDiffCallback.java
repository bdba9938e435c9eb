/*
 * Gives DiffUtil the identity and content checks for several list item types, so a ListAdapter can
 * turn a new list into row inserts, moves and rebinds. areItemsTheSame matches entries by stable
 * id, or by key for headers. DiffUtil only calls areContentsTheSame for pairs that matched, and it
 * compares the fields the rows display. Both methods switch on the same kind, so one instance
 * serves a single list type.
 */
package app.gallery;

import androidx.recyclerview.widget.DiffUtil;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.entity.AlbumEntity;

import cos.mos.jigsaw.list.AlbumData;
import model.CategoryItem;
import model.HeaderItem;
import album.PieceState;
import cos.mos.jigsaw.list.PictureListItem;

import java.util.Objects;

/**
 * One callback for several lists. kind picks the item type: 0 and 4 are PictureListItem, 1 is
 * PictureInfo, 2 is HeaderItem and 3 is CategoryItem. Any other kind is a PieceState cell. A kind
 * that does not match the list's items fails with ClassCastException.
 */
public final class PictureDiffCallback extends DiffUtil.ItemCallback {
  /**
   * Fixed for the life of the callback, so both methods always read the items as the same type.
   */
  public final int kind;

  public PictureDiffCallback(int kind) {
    super();
    this.kind = kind;
  }

  // Whether two items show the same contents.
  @Override
  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    switch (this.kind) {
      case 0:
        {
          PictureListItem p0 = (PictureListItem) oldItem;
          PictureListItem p1 = (PictureListItem) newItem;
          // A change in focus alone counts as changed content, so the focused row rebinds.
          if (p0.focused != p1.focused) {
            return false;
          }
          if (p0.isAlbum) {
            AlbumData album0 = p0.album;
            AlbumData album1 = p1.album;
            // If both albums are null, the check falls through to dayIndex. If only one is null,
            // the result is false; for example, a null old album and a present new one return
            // false from the outer else.
            if (album0 != null || album1 != null) {
              if (album0 != null) {
                AlbumEntity entity0 = album0.album;
                if (album1 != null) {
                  // Any Throwable here, such as a NullPointerException from a null entity, is
                  // printed and treated as changed content, so the row rebinds and the diff goes
                  // on.
                  try {
                    AlbumEntity entity1 = album1.album;
                    if (!Objects.equals(entity0.cover, entity1.cover)) {
                      return false;
                    }
                    if (!Objects.equals(entity0.name, entity1.name)) {
                      return false;
                    }
                  } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                  }
                } else {
                  return false;
                }
              } else {
                return false;
              }
            }
            // The adapter's remaining-days label is computed from dayIndex, so a new day alone
            // must rebind the album card.
            return p0.dayIndex == p1.dayIndex;
          }
          PictureInfo pic0 = p0.picture;
          PictureInfo pic1 = p1.picture;
          try {
            // A picture row is unchanged only if its mystery flag, pending-upload state, purchase
            // need, progress and name all match. Objects.equals lets a null progress equal another
            // null.
            if (pic0.data.mystery != pic1.data.mystery) {
              return false;
            }
            if (pic0.isPendingUpload() != pic1.isPendingUpload()) {
              return false;
            }
            if (pic0.needsPurchase() != pic1.needsPurchase()) {
              return false;
            }
            if (!Objects.equals(pic0.progress, pic1.progress)) {
              return false;
            }
            return pic0.data.name.equals(pic1.data.name);
          } catch (Throwable e) {
            e.printStackTrace();
            return false;
          }
        }
      case 1:
        {
          PictureInfo p0 = (PictureInfo) oldItem;
          PictureInfo p1 = (PictureInfo) newItem;
          // Compares the same fields as the picture branch of kind 0, but without a try, so a null
          // name in the old item throws.
          return p0.data.name.equals(p1.data.name)
              && p0.isPendingUpload() == p1.isPendingUpload()
              && p0.needsPurchase() == p1.needsPurchase()
              && p0.data.mystery == p1.data.mystery
              && Objects.equals(p0.progress, p1.progress);
        }
      case 2:
        {
          HeaderItem p0 = (HeaderItem) oldItem;
          HeaderItem p1 = (HeaderItem) newItem;
          return p0.title.equals(p1.title) && p0.subtitle.equals(p1.subtitle);
        }
      case 3:
        {
          CategoryItem p0 = (CategoryItem) oldItem;
          CategoryItem p1 = (CategoryItem) newItem;
          return p0.key.equals(p1.key) && p0.name.equals(p1.name);
        }
      case 4:
        {
          PictureListItem p0 = (PictureListItem) oldItem;
          PictureListItem p1 = (PictureListItem) newItem;
          if (p0.focused != p1.focused) {
            return false;
          }
          if (p0.isAlbum) {
            AlbumData album0 = p0.album;
            AlbumData album1 = p1.album;
            // Repeats kind 0 without the null checks or the try: a null album or album entity on
            // either side throws instead of returning false.
            if (!Objects.equals(album0.album.cover, album1.album.cover)) {
              return false;
            }
            if (!Objects.equals(album0.album.name, album1.album.name)) {
              return false;
            }
            return p0.dayIndex == p1.dayIndex;
          }
          PictureInfo pic0 = p0.picture;
          PictureInfo pic1 = p1.picture;
          if (pic0.data.mystery != pic1.data.mystery) {
            return false;
          }
          if (pic0.isPendingUpload() != pic1.isPendingUpload()) {
            return false;
          }
          if (pic0.needsPurchase() != pic1.needsPurchase()) {
            return false;
          }
          if (!Objects.equals(pic0.progress, pic1.progress)) {
            return false;
          }
          return pic0.data.name.equals(pic1.data.name);
        }
      default:
        {
          PieceState p0 = (PieceState) oldItem;
          PieceState p1 = (PieceState) newItem;
          // A grid cell changes when either its progress or its selection changes.
          return p0.progress == p1.progress && p0.selected == p1.selected;
        }
    }
  }

  // Whether two items stand for the same entry.
  @Override
  public final boolean areItemsTheSame(Object oldItem, Object newItem) {
    switch (this.kind) {
      case 0:
        {
          PictureListItem p0 = (PictureListItem) oldItem;
          PictureListItem p1 = (PictureListItem) newItem;
          // An album and a picture never match, even when their numeric ids are equal.
          if (p0.isAlbum != p1.isAlbum) {
            return false;
          }
          if (p0.isAlbum) {
            return p0.album.album.id == p1.album.album.id;
          }
          return p0.picture.data.id == p1.picture.data.id;
        }
      case 1:
        {
          PictureInfo p0 = (PictureInfo) oldItem;
          PictureInfo p1 = (PictureInfo) newItem;
          return p0.data.id == p1.data.id;
        }
      case 2:
        {
          HeaderItem p0 = (HeaderItem) oldItem;
          HeaderItem p1 = (HeaderItem) newItem;
          // Headers are identified by key, while their contents compare title and subtitle, so a
          // retitled header with the same key is rebound in place.
          return p0.key.equals(p1.key);
        }
      case 3:
        {
          CategoryItem p0 = (CategoryItem) oldItem;
          CategoryItem p1 = (CategoryItem) newItem;
          return p0.id == p1.id;
        }
      case 4:
        {
          PictureListItem p0 = (PictureListItem) oldItem;
          PictureListItem p1 = (PictureListItem) newItem;
          if (p0.isAlbum != p1.isAlbum) {
            return false;
          }
          if (p0.isAlbum) {
            return p0.album.album.id == p1.album.album.id;
          }
          return p0.picture.data.id == p1.picture.data.id;
        }
      default:
        {
          PieceState p0 = (PieceState) oldItem;
          PieceState p1 = (PieceState) newItem;
          return p0.id == p1.id;
        }
    }
  }
}

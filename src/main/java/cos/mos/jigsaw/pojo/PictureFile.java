/*
 * A parcelable pair of image and thumbnail files, where each path points either to an app asset or
 * to a file on disk. File turns its path into a Uri for loading and can evict that Uri from the
 * Fresco image pipeline. Both classes write and read their fields in a fixed order, and their
 * Parcel constructors depend on it.
 */
package cos.mos.jigsaw.pojo;

import parcel.IndexedCreator;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;

public class PictureFile implements Parcelable {

    @NonNull
    public final PictureFile.File thumbnail;
    @NonNull
    public final PictureFile.File image;

    public PictureFile(@NonNull File image, @NonNull File thumbnail) {
        this.image = image;
        this.thumbnail = thumbnail;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Image first, then thumbnail; the Parcel constructor reads them back in this order.
        dest.writeParcelable(image, flags);
        dest.writeParcelable(thumbnail, flags);
    }

    public PictureFile(@NonNull Parcel in) {
        image = in.readParcelable(getClass().getClassLoader());
        thumbnail = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<PictureFile> CREATOR = new IndexedCreator(13);

    public static class File implements Parcelable {
        @NonNull
        public final String path;
        public final boolean isAsset;

        public File(boolean isAsset, @NonNull String path) {
            this.isAsset = isAsset;
            this.path = path;
        }

        public final Uri toUri() {
            return isAsset
                ? Uri.parse("asset:///" + path)
                : Uri.fromFile(new java.io.File(path));
        }

        /**
         * Drops the copies of this file that the image pipeline holds, so that the loading and
         * preview views show the file as it is now (a download or a compression may have
         * replaced it).
         */
        public final void prepare() {
            // Eviction uses the same Uri that toUri builds, so asset and disk entries for one path
            // are separate cache keys.
            Fresco.getImagePipeline().evictFromCache(toUri());
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // The flag takes one byte, 1 for an asset and 0 otherwise; the reader treats any
            // nonzero byte as true.
            dest.writeByte((byte) (isAsset ? 1 : 0));
            dest.writeString(path);
        }

        public File(@NonNull Parcel in) {
            isAsset = in.readByte() != 0;
            path = in.readString();
        }

        /**
         * Rebuilds File objects from a parcel through the File(Parcel) constructor.
         */
        public static final Creator<File> CREATOR = new PictureFileCreator();
    }
}

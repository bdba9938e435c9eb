/*
 * Parcelable.Creator for PictureFile.File: it rebuilds an entry through its Parcel constructor and
 * makes typed arrays of the requested size.
 */
package cos.mos.jigsaw.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class PictureFileCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(@NonNull Parcel in) {
        return new PictureFile.File(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PictureFile.File[size];
    }
}

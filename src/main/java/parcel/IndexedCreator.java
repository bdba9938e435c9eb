/*
 * One creator class serves two parcelable types, chosen by the kind fixed at construction;
 * createFromParcel and newArray branch on it in the same way, so objects and arrays from one
 * creator always match in type.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * Parcelable creator; kind 13 reads PictureFile, kind 14 PictureInfo.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 13:
                return new PictureFile(in);
            // Any kind but 13 lands here, so an unrecognised kind still reads a PictureInfo.
            default:
                return new PictureInfo(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 13:
                return new PictureFile[size];
            default:
                return new PictureInfo[size];
        }
    }
}

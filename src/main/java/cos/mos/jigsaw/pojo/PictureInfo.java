/*
 * Wraps a stored PictureData with per-user state (progress, favorite, order, hidden and elapsed
 * time) and derives display flags from it. Grid size, piece count and marks such as locked,
 * premium, famous or video come from the JSON in data.settingsJson. Each getter parses that JSON
 * again with the shared Gson and returns 0 or false when there are no settings. shouldShowHint
 * also reads and writes a shared preference keyed by the picture's name. The class parcels itself
 * field by field, and the Parcel constructor must read in exactly the order writeToParcel writes.
 */
package cos.mos.jigsaw.pojo;

import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.entity.PictureSettings;

import parcel.IndexedCreator;

import prefs.PreferenceStore;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class PictureInfo implements Parcelable {

    public static final Gson gson = new Gson();

    @NonNull
    public final PictureData data;
    /**
     * Not written to the parcel, so an unparceled copy starts at 0; the shorter constructor also
     * sets 0.
     */
    public long elapsed;
    /**
     * Null means no progress is recorded, and 100 counts as complete.
     */
    public Integer progress;
    public final Integer order;
    public final Boolean favorite;
    public final Boolean hidden;

    public PictureInfo(@NonNull PictureData data, @Nullable Integer progress,
                       @Nullable Boolean favorite, Integer order, boolean hidden) {
        this.data = data;
        this.progress = progress;
        this.favorite = favorite;
        this.order = order;
        this.hidden = hidden;
        elapsed = 0;
    }

    public PictureInfo(@NonNull PictureData data, @Nullable Integer progress,
                       @Nullable Boolean favorite, Integer order, boolean hidden, long elapsed) {
        this.data = data;
        this.progress = progress;
        this.favorite = favorite;
        this.order = order;
        this.hidden = hidden;
        this.elapsed = elapsed;
    }

    /**
     * Shallow copy: the same PictureData instance is shared and elapsed is carried over.
     */
    public final PictureInfo copy() {
        return new PictureInfo(data, progress,
            favorite, order, hidden, elapsed);
    }

    /**
     * Each call parses the JSON again; a null string or a null parse result gives 0.
     */
    public final int getWidth() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && ((settings = gson.fromJson(json, PictureSettings.class)) != null)
            ? settings.columns
            : 0;
    }

    /**
     * Returns the settings' albumId as a long, or 0 when there are no settings.
     */
    public final long getSize() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && ((settings = gson.fromJson(json, PictureSettings.class)) != null)
            ? settings.albumId : 0;
    }

    public final int getHeight() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && ((settings = gson.fromJson(json, PictureSettings.class)) != null)
            ? settings.rows : 0;
    }

    public final int getQuality() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && ((settings = gson.fromJson(json, PictureSettings.class)) != null)
            ? settings.pieces : 0;
    }

    public final boolean isComplete() {
        // Null progress is not complete, and the Integer is unboxed only after the null check.
        return progress != null && progress == 100;
    }

    public final boolean hasLocalCopy() {
        // Depends only on data.albumId being set, which is also the optional long that the parcel
        // carries.
        return data.albumId != null;
    }

    public final boolean isPremium() {
        String json = data.settingsJson;
        return json != null && gson.fromJson(json, PictureSettings.class).premium;
    }

    public final Boolean getPinned() {
        // Treats an unknown (null) favorite as not pinned.
        return favorite == null ? Boolean.FALSE : favorite;
    }

    /**
     * True only when isMystery is set, the picture is not pinned, and the stored flag under
     * data.name is not true.
     */
    public final boolean shouldShowHint() {
        String key = data.name;
        if (data.mystery) {
            // The preference store is created on first use and shared after that.
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(17);
            }
            SharedPreferences preferences = (SharedPreferences) PreferenceStore.instance.preferences;
            boolean seen;
            // A pinned picture is stored as already seen.
            if (getPinned()) {
                // Writes true under the picture's name, so the hint stays off even if the picture
                // is later unpinned.
                preferences.edit().putBoolean(key, true).apply();
                seen = true;
            } else {
                seen = preferences.getBoolean(key, false);
            }
            if (!seen) {
                return true;
            }
        }
        return false;
    }

    public final boolean needsUnlock() {
        String json = data.settingsJson;
        // A locked picture needs unlocking unless hidden is TRUE; a null hidden counts as not
        // hidden.
        return json != null && gson.fromJson(json, PictureSettings.class).locked && hidden != Boolean.TRUE;
    }

    public final boolean needsPurchase() {
        String json = data.settingsJson;
        // Same as needsUnlock plus no progress yet: once any progress is recorded, even 0, this
        // returns false.
        return json != null && gson.fromJson(json, PictureSettings.class).locked
            && hidden != Boolean.TRUE && progress == null;
    }

    public final boolean isPendingUpload() {
        // Uses the needsAd flag rather than the settings, and is also false once any progress
        // exists.
        return data.needsAd && hidden != Boolean.TRUE && progress == null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {

        // Optional Integer: a 0 or 1 presence byte, then the int only when it is present.
        if (progress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(progress);
        }

        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (favorite == null ? 0 : favorite ? 1 : 2));
        // Same encoding for hidden; on reading, 1 gives true and any other nonzero byte gives
        // false, so a false written as 2 reads back as false.
        dest.writeByte((byte) (hidden == null ? 0 : hidden ? 1 : 2));

        if (order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(order);
        }

        // The data fields follow in a fixed order, and any change here must be mirrored in the
        // Parcel constructor.
        dest.writeString(data.name);
        dest.writeLong(data.id);
        dest.writeLong(data.dailyTimestamp);
        dest.writeByte(data.deleted ? (byte) 1 : 0);
        dest.writeByte(data.daily ? (byte) 1 : 0);
        dest.writeByte(data.mystery ? (byte) 1 : 0);
        dest.writeByte(data.needsAd ? (byte) 1 : 0);
        dest.writeInt(data.albumOrder);
        Long localCopyTime = data.albumId;
        // albumId is nullable, so a presence byte comes before it.
        dest.writeByte((byte) (localCopyTime == null ? 0 : 1));
        if (localCopyTime != null) {
            dest.writeLong(localCopyTime);
        }
        dest.writeString(data.settingsJson);
        dest.writeString(data.ext2);
        dest.writeString(data.ext3);
    }


    public PictureInfo(@NonNull Parcel in) {
        // Reads back in writeToParcel's order: progress, favorite, hidden, order, then the data
        // fields.
        byte temp = in.readByte();
        if (temp == 0) {
            progress = null;
        } else {
            progress = in.readInt();
        }

        temp = in.readByte();
        favorite = temp == 0 ? null : temp == 1;

        temp = in.readByte();
        hidden = temp == 0 ? null : temp == 1;

        temp = in.readByte();
        if (temp == 0) {
            this.order = null;
        } else {
            this.order = in.readInt();
        }

        String key = in.readString();
        long id = in.readLong();
        long timestamp = in.readLong();
        // These booleans were written as 1 or 0, so only 1 reads as true.
        boolean enabled = in.readByte() == 1;
        boolean cached = in.readByte() == 1;
        boolean showHint = in.readByte() == 1;
        boolean pendingUpload = in.readByte() == 1;
        int index = in.readInt();
        // The long is read only when the presence byte is 1, matching the optional write.
        Long localCopyTime = in.readByte() == 1 ? Long.valueOf(in.readLong()) : null;
        String settingsJson = in.readString();
        String imageUrl = in.readString();
        String thumbUrl = in.readString();
        data = new PictureData(id, key, enabled, pendingUpload, cached, showHint, timestamp,
            localCopyTime, index, settingsJson, imageUrl, thumbUrl);
    }

    public static final Creator<PictureInfo> CREATOR = new IndexedCreator(14);

    /** The famous-painting mark of the picture's settings (false when it has none). */
    public final boolean isFamous() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && (settings = gson.fromJson(json, PictureSettings.class)) != null && settings.famous;
    }

    /** The video mark of the picture's settings (false when it has none). */
    public final boolean isVideo() {
        String json = data.settingsJson;
        PictureSettings settings;
        return json != null && (settings = gson.fromJson(json, PictureSettings.class)) != null && settings.video;
    }
}

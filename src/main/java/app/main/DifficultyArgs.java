/*
 * Packages a picture and an interstitial-ad flag as a navigation action's arguments. The arguments
 * map is created when the field is initialised and filled by the constructor, which rejects a null
 * picture before storing anything. getArguments converts the map into a Bundle, choosing
 * Parcelable or Serializable for the picture by its type. The getters, equals, hashCode and
 * toString all read the same map.
 */
package app.main;

import android.os.Bundle;
import android.os.Parcelable;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class DifficultyArgs implements NavDirections {

    /**
     * Public and mutable, so equals and hashCode follow whatever keys it holds.
     * isShouldShowInterstitialAd throws NullPointerException on unboxing if its key is removed.
     */
    public final HashMap arguments = new HashMap();

    public DifficultyArgs(PictureInfo picture, boolean shouldShowInterstitialAd) {
        super();
        // The check runs before any put, so a rejected call stores neither entry.
        if (picture == null) {
            throw new IllegalArgumentException("Argument \"picture\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("picture", picture);
            this.arguments.put("shouldShowInterstitialAd", shouldShowInterstitialAd);
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        Class valueClass;
        if (arguments.containsKey("picture")) {
            PictureInfo picture = (PictureInfo) arguments.get("picture");
            // PictureInfo goes in as Parcelable when it implements it, otherwise as Serializable.
            // If it is neither, getArguments throws UnsupportedOperationException, so changing the
            // interfaces of PictureInfo affects navigation.
            if (!Parcelable.class.isAssignableFrom(PictureInfo.class) && picture != null) {
                if (Serializable.class.isAssignableFrom(PictureInfo.class)) {
                    bundle.putSerializable("picture", (Serializable) Serializable.class.cast(picture));
                } else {
                    valueClass = PictureInfo.class;
                    throw new UnsupportedOperationException(valueClass.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("picture", (Parcelable) Parcelable.class.cast(picture));
            }
        }

        // The flag is copied only when its key is present, and the stored Boolean is unboxed into
        // a primitive boolean.
        if (arguments.containsKey("shouldShowInterstitialAd")) {
            boolean shouldShowInterstitialAd = (Boolean) arguments.get("shouldShowInterstitialAd");
            bundle.putBoolean("shouldShowInterstitialAd", shouldShowInterstitialAd);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361864;
    }

    public final PictureInfo getPicture() {
        return (PictureInfo) this.arguments.get("picture");
    }

    public final boolean isShouldShowInterstitialAd() {
        return (Boolean) this.arguments.get("shouldShowInterstitialAd");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && DifficultyArgs.class == other.getClass()) {
            DifficultyArgs that = (DifficultyArgs) other;
            HashMap arguments = this.arguments;
            HashMap otherArguments = that.arguments;
            // Key presence is compared before values. Picture equality uses PictureInfo.equals and
            // treats two nulls as equal.
            if (arguments.containsKey("picture") != otherArguments.containsKey("picture")) {
                return false;
            } else {
                if (this.getPicture()!= null) {
                    if (!this.getPicture().equals(that.getPicture())) {
                        return false;
                    }
                } else if (that.getPicture() != null) {
                    return false;
                }

                if (arguments.containsKey("shouldShowInterstitialAd") != otherArguments.containsKey("shouldShowInterstitialAd")) {
                    return false;
                } else if (this.isShouldShowInterstitialAd() != that.isShouldShowInterstitialAd()) {
                    return false;
                } else {
                    return result;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int pictureHash = 0;
        if (this.getPicture() != null) {
            pictureHash = this.getPicture().hashCode();
        }

        // Hashes the picture first (0 for null), then the flag, then the action id. With a picture
        // hash of 10 and the flag true: (10+31)*31 = 1271, +1 = 1272, *31 = 39432, then the action
        // id is added.
        return ((((((pictureHash + 31) * 31) + (isShouldShowInterstitialAd() ? 1 : 0)) * 31) + 2131361864));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionMainFragmentToDifficultyFragment(actionId=");
        builder.append(2131361864);
        builder.append("){picture=");
        builder.append(this.getPicture());
        builder.append(", shouldShowInterstitialAd=");
        builder.append(this.isShouldShowInterstitialAd());
        builder.append("}");
        return builder.toString();
    }


}

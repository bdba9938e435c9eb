/*
 * Packages a picture and a boolean flag as a Navigation action. The constructor stores both in the
 * arguments map. getArguments() copies them into a Bundle under the same keys, and equals,
 * hashCode and toString read them back through the getters. The map is public and mutable, so
 * later changes to it also change what getArguments() emits and how instances compare.
 */
package pritato;

import android.os.Bundle;
import android.os.Parcelable;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation action to the difficulty screen. It carries a non-null picture and the interstitial
 * flag, and getActionId() supplies the action id.
 */
public final class ActionAlbumPicListFragmentToDifficultyFragment implements NavDirections {

    /**
     * Keys double as the Bundle keys, and values are stored boxed, so each getter casts them back
     * to the type the constructor put.
     */
    public final HashMap arguments = new HashMap();

    public ActionAlbumPicListFragmentToDifficultyFragment(PictureInfo picture, boolean shouldShowInterstitialAd) {
        // A null picture is rejected here, so getArguments() never sees a null through this constructor.
        if (picture == null) {
            throw new IllegalArgumentException("Argument \"picture\" is marked as non-null but was passed a null value.");
        }
        arguments.put("picture", picture);
        arguments.put("shouldShowInterstitialAd", shouldShowInterstitialAd);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("picture")) {
            PictureInfo picture = (PictureInfo) arguments.get("picture");
            // The Parcelable branch wins whenever PictureInfo implements Parcelable, and
            // Serializable is the fallback. If it implements neither, getArguments() throws
            // UnsupportedOperationException when the bundle is built, not at construction.
            if (Parcelable.class.isAssignableFrom(PictureInfo.class) || picture == null) {
                __outBundle.putParcelable("picture", (Parcelable) Parcelable.class.cast(picture));
            } else if (Serializable.class.isAssignableFrom(PictureInfo.class)) {
                __outBundle.putSerializable("picture", (Serializable) Serializable.class.cast(picture));
            } else {
                throw new UnsupportedOperationException(PictureInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Each key is copied only when present in the map, so a removed entry is absent from the
        // Bundle rather than written as a default.
        if (arguments.containsKey("shouldShowInterstitialAd")) {
            boolean shouldShowInterstitialAd;
            shouldShowInterstitialAd = (boolean) arguments.get("shouldShowInterstitialAd");
            __outBundle.putBoolean("shouldShowInterstitialAd", shouldShowInterstitialAd);
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_album_pic_list_fragment_to_difficulty_fragment;
    }

    @SuppressWarnings("unchecked")
    public PictureInfo getPicture() {
        return (PictureInfo) arguments.get("picture");
    }

    /**
     * Unboxes the stored Boolean; the constructor always puts this key, so the cast does not meet
     * a null through normal construction.
     */
    public boolean getShouldShowInterstitialAd() {
        return (boolean) arguments.get("shouldShowInterstitialAd");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        @SuppressWarnings("unchecked") ActionAlbumPicListFragmentToDifficultyFragment thisArgs =
                (ActionAlbumPicListFragmentToDifficultyFragment) object;
        // Presence is compared before value, so an instance whose picture key was never set
        // differs from one holding picture=null, even though getPicture() returns null for both.
        if (this.arguments.containsKey("picture") !=
                thisArgs.arguments.containsKey("picture")) {
            return false;
        }
        if (getPicture() != null ? !getPicture().equals(thisArgs.getPicture())
                : thisArgs.getPicture() != null) {
            return false;
        }
        if (this.arguments.containsKey("shouldShowInterstitialAd") !=
                thisArgs.arguments.containsKey("shouldShowInterstitialAd")) {
            return false;
        }
        return getShouldShowInterstitialAd() == thisArgs.getShouldShowInterstitialAd();
    }

    @Override
    public int hashCode() {
        // Combines picture, flag and action id with the usual 31 multiplier; e.g. a picture
        // hashing to 5 with the flag true gives ((31+5)*31+1)*31+actionId = 34627+actionId. The
        // action id is fixed for this class, so leaving it out of equals keeps equal objects'
        // hashes equal.
        int result = 1;
        result = 31 * result + (getPicture() != null ? getPicture().hashCode() : 0);
        result = 31 * result + (getShouldShowInterstitialAd() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionAlbumPicListFragmentToDifficultyFragment("
                + "actionId=" + getActionId()
                + "){"
                + "picture=" + getPicture()
                + ", shouldShowInterstitialAd=" + getShouldShowInterstitialAd()
                + "}";
    }
}

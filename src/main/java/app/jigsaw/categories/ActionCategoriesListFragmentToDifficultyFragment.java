/*
 * Carries a picture and an interstitial-ad flag for the navigation action from the categories list
 * to the difficulty screen. The constructor rejects a null picture and stores both values in a map
 * keyed by their bundle names. getArguments writes the picture as Parcelable or Serializable,
 * depending on what PictureInfo implements, and writes the flag as a boolean. equals compares the
 * picture with equals and the flag by value, and hashCode mixes in the fixed action id.
 * CategoriesListViewModel builds these when its coordinator opens a picture or spends coins on
 * one.
 */
package app.jigsaw.categories;

import android.os.Bundle;
import android.os.Parcelable;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionCategoriesListFragmentToDifficultyFragment implements NavDirections {
    public final HashMap values;

    public ActionCategoriesListFragmentToDifficultyFragment(PictureInfo picture, boolean shouldShowInterstitialAd) {
        HashMap map = new HashMap();
        this.values = map;
        // The check runs before anything is stored, so a null picture throws and no object is
        // returned.
        if (picture == null) {
            throw new IllegalArgumentException("Argument \"picture\" is marked as non-null but was passed a null value.");
        } else {
            map.put("picture", picture);
            this.values.put("shouldShowInterstitialAd", shouldShowInterstitialAd);
        }
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("picture")) {
            PictureInfo picture = (PictureInfo) this.values.get("picture");
            // The test is on the declared class, not on the instance, so every picture takes the
            // same branch. A null picture goes to the Parcelable branch and is stored as a null
            // entry.
            if (!Parcelable.class.isAssignableFrom(PictureInfo.class) && picture != null) {
                if (Serializable.class.isAssignableFrom(PictureInfo.class)) {
                    bundle.putSerializable("picture", (Serializable) Serializable.class.cast(picture));
                } else {
                    // Reached only when PictureInfo implements neither interface. The exception
                    // then surfaces when the bundle is built, not when the object is created.
                    String className = PictureInfo.class.getName();
                    throw new UnsupportedOperationException(className.concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                bundle.putParcelable("picture", (Parcelable) Parcelable.class.cast(picture));
            }
        }

        if (this.values.containsKey("shouldShowInterstitialAd")) {
            boolean shouldShowInterstitialAd = (boolean) this.values.get("shouldShowInterstitialAd");
            bundle.putBoolean("shouldShowInterstitialAd", shouldShowInterstitialAd);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361851;
    }

    public final PictureInfo getPicture() {
        return (PictureInfo) this.values.get("picture");
    }

    public final boolean getShouldShowInterstitialAd() {
        return (boolean) this.values.get("shouldShowInterstitialAd");
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ActionCategoriesListFragmentToDifficultyFragment other = (ActionCategoriesListFragmentToDifficultyFragment) object;
            if (this.values.containsKey("picture") != other.values.containsKey("picture")) {
                return false;
            } else {
                // Two null pictures match; a null picture and a non-null picture never do.
                if (this.getPicture() != null) {
                    if (!this.getPicture().equals(other.getPicture())) {
                        return false;
                    }
                } else if (other.getPicture() != null) {
                    return false;
                }

                if (this.values.containsKey("shouldShowInterstitialAd") != other.values.containsKey("shouldShowInterstitialAd")) {
                    return false;
                } else {
                    return this.getShouldShowInterstitialAd() == other.getShouldShowInterstitialAd();
                }
            }
        } else {
            return false;
        }
    }

    public final int hashCode() {
        int pictureHash;
        if (this.getPicture() != null) {
            pictureHash = this.getPicture().hashCode();
        } else {
            // A null picture contributes 0, in line with the null handling in equals.
            pictureHash = 0;
        }

        int result = 31 + pictureHash;
        result = 31 * result + (this.getShouldShowInterstitialAd() ? 1 : 0);
        return 31 * result + 2131361851;
    }

    public final String toString() {
        // String.valueOf prints "null" instead of throwing when the picture is missing.
        String picture = String.valueOf(this.getPicture());
        boolean shouldShowInterstitialAd = this.getShouldShowInterstitialAd();
        return "ActionCategoriesListFragmentToDifficultyFragment(actionId=2131361851){picture=" + picture + ", shouldShowInterstitialAd=" + shouldShowInterstitialAd + "}";
    }
}

/*
 * Carries the arguments of the navigation action R.id.actionGameFragmentToDifficultyFragment: a
 * required picture and a flag for showing an interstitial ad, stored by the constructor in a
 * name-keyed map. getArguments turns the map into a Bundle. equals, hashCode and toString read the
 * same entries through the getters.
 */
package app.jigsaw.game;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionGameFragmentToDifficultyFragmentArgs implements NavDirections {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unused")
  public ActionGameFragmentToDifficultyFragmentArgs(PictureInfo picture, boolean shouldShowInterstitialAd) {
    // A null picture is rejected before anything is stored, so each instance leaves the
    // constructor with both entries.
    if (picture == null) {
      throw new IllegalArgumentException("Argument \"picture\" is marked as non-null but was passed a null value.");
    }
    this.values.put("picture", picture);
    this.values.put("shouldShowInterstitialAd", shouldShowInterstitialAd);
  }

  public PictureInfo getPicture() {
    return (PictureInfo) values.get("picture");
  }

  public boolean getShouldShowInterstitialAd() {
    return (boolean) values.get("shouldShowInterstitialAd");
  }

  @Override
  public int getActionId() {
    return R.id.actionGameFragmentToDifficultyFragment;
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (values.containsKey("picture")) {
      PictureInfo picture = (PictureInfo) values.get("picture");
      // How picture is written depends on whether PictureInfo, as a class, implements Parcelable
      // or only Serializable. A null value goes through putParcelable.
      if (Parcelable.class.isAssignableFrom(PictureInfo.class) || picture == null) {
        __result.putParcelable("picture", (Parcelable) Parcelable.class.cast(picture));
      } else if (Serializable.class.isAssignableFrom(PictureInfo.class)) {
        __result.putSerializable("picture", (Serializable) Serializable.class.cast(picture));
      } else {
        throw new UnsupportedOperationException(PictureInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Unlike the flags of ActionGameFragmentSelfArgs, this one has no false fallback: when the key
    // is missing, the Bundle simply lacks it.
    if (values.containsKey("shouldShowInterstitialAd")) {
      boolean shouldShowInterstitialAd;
      shouldShowInterstitialAd = (boolean) values.get("shouldShowInterstitialAd");
      __result.putBoolean("shouldShowInterstitialAd", shouldShowInterstitialAd);
    }
    return __result;
  }

  @SuppressWarnings("EqualsReplaceableByObjectsCall")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionGameFragmentToDifficultyFragmentArgs that = (ActionGameFragmentToDifficultyFragmentArgs) object;
    // A presence mismatch on either key makes the objects unequal before any value is compared.
    if (this.values.containsKey("picture") != that.values.containsKey("picture")) {
      return false;
    }
    if (getPicture() != null ? !getPicture().equals(that.getPicture()) : that.getPicture() != null) {
      return false;
    }
    if (this.values.containsKey("shouldShowInterstitialAd") != that.values.containsKey("shouldShowInterstitialAd")) {
      return false;
    }
    //noinspection RedundantIfStatement
    if (getShouldShowInterstitialAd() != that.getShouldShowInterstitialAd()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a null picture this term is 0. With the flag true, the running value goes 1, 31, 962 and
    // ends as 29822 plus the action id.
    result = 31 * result + (getPicture() != null ? getPicture().hashCode() : 0);
    result = 31 * result + (getShouldShowInterstitialAd() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGameFragmentToDifficultyFragment(actionId=" + getActionId() + "){"
        + "picture=" + getPicture()
        + ", shouldShowInterstitialAd=" + getShouldShowInterstitialAd()
        + "}";
  }
}

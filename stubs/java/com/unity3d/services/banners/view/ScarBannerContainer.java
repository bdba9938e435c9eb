// Stand-in for com.unity3d.services.banners.view.ScarBannerContainer (Unity Ads SDK): the container of Unity's rendering of an AdMob banner; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.unity3d.services.banners.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ScarBannerContainer extends FrameLayout {
    public ScarBannerContainer(Context context) {
        super(context);
    }

    public static void a(ScarBannerContainer container) {
    }
}

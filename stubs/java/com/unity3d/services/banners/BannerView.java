// Stand-in for com.unity3d.services.banners.BannerView (Unity Ads SDK): a banner view that shows no ad; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public static void a(BannerView view) {
    }
}

package app.gallery.list;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.E8;
import com.inmobi.media.x2_2;

/**
 * The kinds of DispatchingClickListener that only ad SDKs ran, as they stood in it: InMobi's (9, 10)
 * and AppLovin's native ad view (11) click handlers, which R8 merged in. The SDKs run their own
 * listeners and nothing in the game builds these kinds, so this file stays out of the build.
 */
public final class DispatchingClickListenerLibraryRoles implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public DispatchingClickListenerLibraryRoles(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(final View v) {
      switch (this.kind) {
         case 9:
            E8.a((E8) this.target, v);
            return;
         case 10:
            x2_2.a((x2_2) this.target, v);
            return;
         case 11:
            MaxNativeAdView.b((MaxNativeAd) this.target, v);
            return;
      }
   }
}

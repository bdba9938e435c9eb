// Stand-in for com.inmobi.ads.InMobiAudio (InMobi SDK): the SDK's audio ad view; the stand-in shows nothing.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class InMobiAudio extends FrameLayout {
    public InMobiAudio(Context context) {
        super(context);
    }

    /** One of the view's own jobs (obfuscated name) that the game's kind classes name; nothing to do here. */
    public static void a(InMobiAudio audio) {
    }
}

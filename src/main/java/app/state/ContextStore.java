/*
 * Holds a Context together with a HashMap cache that starts empty; the constructor keeps only the
 * context.
 */
package app.state;

import android.content.Context;

import java.util.HashMap;

import app.ads.rewarded.BannerInitListener;

public final class ContextStore {
  public final Context context;
  public final HashMap cache = new HashMap();

  public ContextStore(Context context, BannerInitListener listener) {
    this.context = context;
  }
}

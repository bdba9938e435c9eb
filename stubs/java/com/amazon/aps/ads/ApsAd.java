// Stand-in for com.amazon.aps.ads.ApsAd (Amazon Publisher Services SDK): a loaded APS ad; no caller reads it.
package com.amazon.aps.ads;

public class ApsAd {
}

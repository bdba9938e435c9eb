// Stand-in for com.facebook.ads.Ad (Meta Audience Network SDK, served by no registry): what every ad format has.
package com.facebook.ads;

public interface Ad {
    void destroy();

    boolean isAdInvalidated();
}

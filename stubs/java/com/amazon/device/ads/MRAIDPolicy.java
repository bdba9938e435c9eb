// Stand-in for com.amazon.device.ads.MRAIDPolicy (Amazon Publisher Services SDK, served by no registry): who renders MRAID ads.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}

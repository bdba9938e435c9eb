// Stand-in for com.amazon.device.ads.DTBMRAIDCloseButtonListener (Amazon Publisher Services SDK).
package com.amazon.device.ads;

public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}

// Stand-in for com.amazon.aps.ads.listeners.ApsAdListener (Amazon Publisher Services SDK): no caller calls it.
package com.amazon.aps.ads.listeners;

public interface ApsAdListener {
}

// Stand-in for com.vungle.ads.internal.presenter.AdEventListener (Vungle SDK): hears a shown ad's events (play, click, close); the stand-in shows none.
package com.vungle.ads.internal.presenter;

public class AdEventListener {
}

package com.doodlemobile.helper;

import com.facebook.ads.AudienceNetworkContentProvider;

/**
 * Separately declarable subclass of the Audience Network content provider.
 */
public class AudienceNetworkContentProvider2 extends AudienceNetworkContentProvider {
}

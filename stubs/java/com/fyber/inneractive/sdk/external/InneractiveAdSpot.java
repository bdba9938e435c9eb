// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpot (Fyber Marketplace SDK): an ad spot.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
}

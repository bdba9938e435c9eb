/*
 * Receives attribution callbacks and also serves as a fixed BidInfo. Successful conversion data is
 * forwarded to DoodleBI, and both failure callbacks have empty bodies. As a BidInfo it returns
 * constant values: a literal id, an eCPM of -1, priority 1 and a null placement.
 */
package app.main;

import com.appsflyer.AppsFlyerConversionListener;
import com.doodlemobile.doodle_bi.DoodleBI;

import ads.mediation.BidInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AttributionListener implements AppsFlyerConversionListener, BidInfo {

  @Override
  public void onConversionDataSuccess(Map<String, Object> conversionData) {
    // Forwarding comes first, so DoodleBI receives the map before any value in it is converted to
    // a string.
    DoodleBI.onConversionDataSuccess(conversionData);
    Set<String> keys = conversionData.keySet();
    for (String key : keys) {
      Objects.toString(conversionData.get(key));
    }
  }

  @Override
  public void onConversionDataFail(String errorMessage) {

  }

  @Override
  public void onAppOpenAttribution(Map<String, String> conversionData) {
    Set<String> keys = conversionData.keySet();
    for (String key : keys) {
      String value = conversionData.get(key);
    }
  }

  @Override
  public void onAttributionFailure(String errorMessage) {

  }

  @Override
  public String getId() {
    return "YOUR_ADMOB_AD_UNIT_ID";
  }

  @Override
  public float getEcpm() {
    return -1;
  }

  @Override
  public int getPriority() {
    return 1;
  }

  @Override
  public String getPlacement() {
    return null;
  }
}

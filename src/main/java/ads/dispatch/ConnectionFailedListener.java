/*
 * Relays every failed Google API client connection result unchanged to one static handler, adding
 * no logic of its own.
 */
package ads.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.y6_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        y6_2.a(connectionResult);
    }
}

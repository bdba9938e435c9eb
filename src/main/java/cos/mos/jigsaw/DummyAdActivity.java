/*
 * Shows a placeholder ad screen with two buttons and, when the screen is destroyed without being
 * marked delegated, reports a dismissal to the AdController registered under the key passed in the
 * launching intent.
 */
package cos.mos.jigsaw;

import android.os.Bundle;

import base.BaseActivity;

import app.jigsaw.core.AdController;
import app.jigsaw.core.MapHolder;

import app.main.DummyAdClickListener;

public class DummyAdActivity extends BaseActivity {

    public MapHolder adRegistry;
    public String listenerKey;
    public boolean delegated = false;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_dummy_ad);
        Bundle extras = this.getIntent().getExtras();
        // This key must match the adRegistry.map entry that onDestroy looks up.
        this.listenerKey = extras.getString("listenerKey");
        findViewById(R.id.android_btn).setOnClickListener(new DummyAdClickListener(this, 0));
        findViewById(R.id.cos_btn).setOnClickListener(new DummyAdClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Setting delegated before destruction suppresses onDismissed, and a key with no
        // registered controller is ignored.
        if (!this.delegated) {
            AdController adControllerV1 = (AdController) this.adRegistry.map.get(this.listenerKey);
            if (adControllerV1 != null) {
                adControllerV1.onDismissed();
            }
        }
    }
}

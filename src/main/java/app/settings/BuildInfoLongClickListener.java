/*
 * On long press, shows a short toast built from "N", the conversion tracker's campaign value and a
 * label for the fragment's ad channel, such as "N" + campaign + "-B" for channel 2. It also asks
 * the billing helper to read its max eCPM when its highState is 1 or 2. If the fragment's tap
 * counter has reached ten, it reveals a hidden layout row. It always returns true.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import cos.mos.jigsaw.settings.SettingFragment;

public final class BuildInfoLongClickListener implements View.OnLongClickListener {

    public final SettingFragment fragment;

    public BuildInfoLongClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        StringBuilder adInfo = new StringBuilder("N");

        int adIndex = this.fragment.adHelper.channelId;
        String campaign = (String) room.internal.ConversionTracker.getInstance().campaign;

        String campaignName;
        if (adIndex == 1) {
            campaignName = "A";
        } else if (adIndex == 2) {
            campaignName = "B";
        } else if (adIndex == 3) {
            campaignName = "C";
        } else {
            // Channels other than 1 to 3 fall back to their decimal number, so channel 7 gives
            // "-7" at the end of the toast.
            campaignName = Integer.toString(adIndex);
        }

        adInfo.append(campaign).append("-").append(campaignName);

        int state = this.fragment.billingHelper.highState;

        // States -2 and -1 skip the read, and so does any value other than 1 or 2.
        if (state != -2 && state != -1) {
            if (state == 1) {
                this.fragment.billingHelper.readMaxEcpm();
            } else if (state == 2) {
                this.fragment.billingHelper.readMaxEcpm();
            }
        }

        Toast.makeText(this.fragment.requireContext(), adInfo.toString(), Toast.LENGTH_SHORT).show();
        // The hidden row shows up once the tap counter reaches ten
        if (this.fragment.selectedIndex >= 10) {
            this.fragment.binding.soundLayout.setVisibility(View.VISIBLE);
        }

        // Returning true consumes the long press, so the view does not also fire an ordinary
        // click.
        return true;
    }
}

/*
 * Pushes LiveData values from the settings view model into the fragment's UI, with one instance
 * per observed value chosen by kind. Kind 0 receives a message resource id: a non-negative id
 * opens a notification dialog, and a negative id dismisses the open one. The view model's initial
 * -1 therefore opens nothing. Every other kind sets one switch's checked state and keeps a
 * one-time flag on the fragment that records whether that switch has had its first update.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import cos.mos.jigsaw.dialogs.NotificationDialogFragment;
import cos.mos.jigsaw.settings.SettingFragment;

public final class SettingObserver implements Observer {

    public final SettingFragment fragment;
    public final int kind;

    public SettingObserver(SettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Switch cases skip the toggle animation on their first update
        switch (this.kind) {
            case 0: {
                Integer messageRes = (Integer) object;
                SettingFragment settingFragment = this.fragment;
                // Any negative value means no dialog should be shown.
                if (messageRes.intValue() >= 0) {
                    // Only one dialog exists at a time: while one is stored, a newer non-negative
                    // id is ignored rather than replacing the message shown.
                    if (settingFragment.notificationDialog == null) {
                        int res = messageRes;
                        NotificationDialogFragment dialog = new NotificationDialogFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("MessageRes", res);
                        dialog.setArguments(arguments);
                        // The stored reference lets a later negative value find and dismiss this
                        // dialog, and the presenter routes dialog events to the fragment's
                        // dialogListener.
                        settingFragment.notificationDialog = dialog;
                        dialog.presenter = settingFragment.dialogListener;
                        dialog.show(settingFragment.getChildFragmentManager(), "notification");
                    }
                } else {
                    DialogFragment shown = settingFragment.notificationDialog;
                    if (shown != null) {
                        shown.dismiss();
                        // Clearing the reference after dismissing allows the next non-negative id
                        // to open a fresh dialog.
                        settingFragment.notificationDialog = null;
                    }
                }
                return;
            }
            case 1: {
                Boolean checked = (Boolean) object;
                SettingFragment settingFragment = this.fragment;
                settingFragment.binding.vibrationSwitch.setChecked(((boolean) checked));
                // The flag is set once and never reset here, so only the first value skips the
                // animation and every later update animates.
                if (!settingFragment.isSwitchSyncing3) {
                    settingFragment.isSwitchSyncing3 = true;
                    settingFragment.binding.vibrationSwitch.jumpDrawablesToCurrentState();
                }
                return;
            }
            case 2: {
                Boolean checked = (Boolean) object;
                SettingFragment settingFragment = this.fragment;
                settingFragment.binding.cacheSwitch.setChecked(((boolean) checked));
                if (!settingFragment.isSwitchSyncing) {
                    settingFragment.isSwitchSyncing = true;
                    settingFragment.binding.cacheSwitch.jumpDrawablesToCurrentState();
                }
                return;
            }
            case 3: {
                Boolean checked = (Boolean) object;
                SettingFragment settingFragment = this.fragment;
                settingFragment.binding.soundSwitch.setChecked(((boolean) checked));
                if (!settingFragment.isSwitchSyncing5) {
                    settingFragment.isSwitchSyncing5 = true;
                    settingFragment.binding.soundSwitch.jumpDrawablesToCurrentState();
                }
                return;
            }
            case 4: {
                Boolean checked = (Boolean) object;
                SettingFragment settingFragment = this.fragment;
                settingFragment.binding.notificationSwitch.setChecked(((boolean) checked));
                if (!settingFragment.isSwitchSyncing4) {
                    settingFragment.isSwitchSyncing4 = true;
                    settingFragment.binding.notificationSwitch.jumpDrawablesToCurrentState();
                }
                return;
            }
            // Any kind above 4 lands here and drives autoPlaySwitch, using its own flag
            // isSwitchSyncing2.
            default: {
                Boolean checked = (Boolean) object;
                SettingFragment settingFragment = this.fragment;
                settingFragment.binding.autoPlaySwitch.setChecked(((boolean) checked));
                if (!settingFragment.isSwitchSyncing2) {
                    settingFragment.isSwitchSyncing2 = true;
                    settingFragment.binding.autoPlaySwitch.jumpDrawablesToCurrentState();
                }
                return;
            }
        }
    }
}

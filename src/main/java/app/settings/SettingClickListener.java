/*
 * Handles clicks on settings rows, with the action chosen by kind. Kinds 0, 4, 6, 9 and 12 flip
 * vibration, rotation, sound, RemoteIsTest and divided mode by negating the current value, so
 * unlike the switch listener they never compare first. Kind 1 navigates back, 2 opens the rate
 * dialog, 7 bumps the fragment's tap counter and 10 launches a share chooser. Every case except 1
 * and 7 ends by calling preferences.onAction(0), and any kind not listed only does that call.
 */
package app.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import core.ResourceSource;

import cos.mos.jigsaw.settings.SettingFragment;

import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;

public final class SettingClickListener implements View.OnClickListener {

    public final SettingFragment fragment;
    public final int kind;

    public SettingClickListener(SettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SettingViewModel viewModel = this.fragment.viewModel;
                // This follows the same steps as the vibration case of the check listener: the
                // singleton flag first, then the persisted key, then the LiveData.
                boolean currentValue = ResourceSource.getInstance().vibrationEnabled;
                ResourceSource resourceSource = ResourceSource.getInstance();
                boolean newValue = !currentValue;
                resourceSource.vibrationEnabled = newValue;
                ((SharedPreferences) resourceSource.preferences).edit().putBoolean("vibration_enable", newValue).apply();
                viewModel.vibration.setValue(newValue);
                this.fragment.preferences.onAction(0);
                return;
            }
            case 1:
                // Closing calls onClose on the preferences object instead of onAction.
                this.fragment.navController.popBackStack();
                this.fragment.preferences.onClose();
                return;
            case 2: {
                this.fragment.languageHelper.showRateDialog();
                this.fragment.preferences.onAction(0);
                return;
            }
            case 3: {
                this.fragment.preferences.onAction(0);
                return;
            }
            case 4: {
                SettingViewModel viewModel = this.fragment.viewModel;
                MutableLiveData status = viewModel.statusMessage;
                DifficultySettings setting = viewModel.rotationSetting;
                // rot is the old value and !rot the new one, so a click that turns rotation on
                // posts 2131951878 and logs rotation_on, while turning it off posts 2131951726 and
                // logs nothing.
                boolean rot = setting.rotationEnabled;

                setting.setRotationEnabled(!rot);

                viewModel.rotation.setValue(!rot);

                if (!rot) {
                    status.setValue(2131951878);
                } else {
                    status.setValue(2131951726);
                }

                if (!rot) {
                    viewModel.eventLogger.trackInteraction(0, "rotation_on", true);
                }

                this.fragment.preferences.onAction(0);
                return;
            }

            case 5: {
                this.fragment.preferences.onAction(0);
                return;
            }
            case 6: {
                SettingViewModel viewModel = this.fragment.viewModel;
                // soundsOff holds whatever the sound state stream last delivered and is null
                // before any value arrives, in which case only onAction runs. A true value is
                // treated as sound being on: the click logs sounds_off and calls
                // setSoundEnabled(false), while false turns sound back on.
                Boolean enabled = (Boolean) viewModel.soundsOff.getValue();
                if (enabled != null) {
                    if (enabled) {
                        viewModel.eventLogger.trackInteraction(0, "sounds_off", true);
                    }
                    viewModel.component.setSoundEnabled(!enabled);
                }
                this.fragment.preferences.onAction(0);
                return;
            }

            case 7: {
                // BuildInfoLongClickListener reads this counter, and from the tenth click on a
                // long press reveals the sound layout row.
                this.fragment.selectedIndex = this.fragment.selectedIndex + 1;
                return;
            }

            case 8: {
                SettingFragment sf = this.fragment;
                sf.preferences.onAction(0);
                return;
            }
            case 9: {
                SettingViewModel viewModel = this.fragment.viewModel;
                GameProgress gameProgress = viewModel.prefs;
                // The preference is read and negated in one step, so workInParallel already holds
                // the new value that gets written and published.
                boolean workInParallel = !gameProgress.settingsPrefs.getBoolean("RemoteIsTest", false);
                gameProgress.settingsPrefs.edit().putBoolean("RemoteIsTest", workInParallel).apply();
                viewModel.remoteTest.setValue(workInParallel);
                this.fragment.preferences.onAction(0);
                return;
            }
            case 10: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The share text is formatted from a string resource with the app's package name
                // as its argument, and the chooser title comes from a second resource.
                intent.putExtra("android.intent.extra.TEXT", this.fragment.getString(2131951891, this.fragment.getContext().getPackageName()));
                intent.setType("text/plain");
                this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(2131951893)));
                this.fragment.preferences.onAction(0);
                return;
            }
            case 11: {
                this.fragment.preferences.onAction(0);
                return;
            }
            case 12: {

                SettingViewModel viewModel = this.fragment.viewModel;
                GameProgress gameProgress = viewModel.prefs;
                boolean splitMode = gameProgress.isDividedMode();
                gameProgress.settingsPrefs.edit().putBoolean("DividedMode", !splitMode).apply();

                viewModel.divided.setValue(!splitMode);
                viewModel.statusMessage.setValue(2131951726);

                // splitMode is the old value, so divided_off is logged when the click turns
                // divided mode off. This is the opposite direction from rotation, which logs only
                // on enabling.
                if (splitMode) {
                    viewModel.eventLogger.trackInteraction(0, "divided_off", true);
                }

                this.fragment.preferences.onAction(0);
                return;
            }

            default: {
                this.fragment.preferences.onAction(0);
                return;
            }

        }
    }
}

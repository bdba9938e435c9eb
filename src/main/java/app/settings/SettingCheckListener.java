/*
 * Handles the settings switches, with one instance per switch and the case chosen by kind: 0 is
 * rotation, 1 is sound, 2 is the RemoteIsTest flag, 3 is divided mode and any other kind is
 * vibration. Each case writes the new state to its backing store and then pushes it into the
 * matching LiveData on the fragment's view model, where observers redraw the screen. Cases 0, 2, 3
 * and the default first compare against the stored value, so a callback that reports the value
 * already stored writes nothing, posts no message and logs nothing.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import core.ResourceSource;

import cos.mos.jigsaw.settings.SettingFragment;

import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingFragment fragment;
    public final int kind;

    public SettingCheckListener(SettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        switch (this.kind) {
            case 0: {
                SettingViewModel viewModel = this.fragment.viewModel;
                MutableLiveData liveData = viewModel.statusMessage;
                DifficultySettings setting = viewModel.rotationSetting;
                // Enabling posts 2131951878 to statusMessage and disabling posts 2131951726. Only
                // the enabling direction is logged as rotation_on.
                if (setting.rotationEnabled != state) {
                    setting.setRotationEnabled(state);
                    viewModel.rotation.setValue(state);
                    if (state) {
                        liveData.setValue(2131951878);
                    } else {
                        liveData.setValue(2131951726);
                    }

                    if (state) {
                        viewModel.eventLogger.trackInteraction(0, "rotation_on", true);
                    }

                }

                return;
            }
            case 1: {
                SettingViewModel viewModel = this.fragment.viewModel;
                // This case runs without a comparison, and soundsOff is not set here; the view
                // model fills it from the sound manager's state stream.
                viewModel.component.setSoundEnabled(state);
                if (!state) {
                    viewModel.eventLogger.trackInteraction(0, "sounds_off", true);
                }

                return;
            }
            case 2: {
                SettingViewModel viewModel = this.fragment.viewModel;
                GameProgress gameProgress = viewModel.prefs;
                // The stored preference is read directly instead of the LiveData, so the
                // comparison uses the persisted value.
                boolean workInParallel = gameProgress.settingsPrefs.getBoolean("RemoteIsTest", false);
                if (workInParallel != state) {
                    gameProgress.settingsPrefs.edit().putBoolean("RemoteIsTest", state).apply();
                    viewModel.remoteTest.setValue(state);
                }

                return;
            }

            case 3: {
                SettingViewModel viewModel = this.fragment.viewModel;
                GameProgress gameProgress = viewModel.prefs;
                // The comparison reads isDividedMode() and a change then writes the DividedMode
                // key. It posts the same message resource that case 0 posts when rotation is
                // turned off, whichever way the switch moved.
                boolean splitMode = gameProgress.isDividedMode();
                if (splitMode != state) {
                    gameProgress.settingsPrefs.edit().putBoolean("DividedMode", state).apply();

                    viewModel.divided.setValue(state);
                    viewModel.statusMessage.setValue(2131951726);

                    if (!state) {
                        viewModel.eventLogger.trackInteraction(0, "divided_off", true);
                    }
                }

                return;
            }
            default: {
                SettingViewModel viewModel = this.fragment.viewModel;
                // The in-memory flag on the ResourceSource singleton is updated before persisting,
                // so readers of vibrationEnabled see the new value at once, even though apply()
                // writes to disk asynchronously.
                boolean currentState = ResourceSource.getInstance().vibrationEnabled;
                if (currentState != state) {
                    ResourceSource resourceSource = ResourceSource.getInstance();
                    resourceSource.vibrationEnabled = state;
                    ((SharedPreferences) resourceSource.preferences).edit().putBoolean("vibration_enable", state).apply();
                    viewModel.vibration.setValue(state);
                }
                return;
            }

        }
    }
}

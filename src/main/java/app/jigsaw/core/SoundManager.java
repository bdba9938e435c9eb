package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;

import app.core2.MultiTaskHandler;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Manages sound effects with a sound pool.
 * Holds eight preloaded sound effects.
 */
public final class SoundManager {

    /**
     * Slot count. Every index passed to playSound or loadSound must be in 0 to 7.
     */
    private static final int MAX_SOUNDS = 8;

    public final int[] soundIds;
    public final boolean[] soundLoaded;
    public final SoundPool soundPool;
    public final SharedPreferences prefs;
    public final Context appContext;
    public final MultiTaskHandler soundEnabledState;

    /**
     * Creates a new sound manager with all sounds preloaded.
     * Reads the sound enabled state from preferences.
     *
     * @param app the application context for asset access
     */
    public SoundManager(Application app) {
        appContext = app.getApplicationContext();
        prefs = app.getSharedPreferences("sound", Context.MODE_PRIVATE);

        boolean enabled = prefs.getBoolean("soundEnabled", true);
        BehaviorSubject state = BehaviorSubject.create();
        soundEnabledState = new MultiTaskHandler(state);
        // secondary holds the value playSound reads. The emit publishes the same starting value to
        // observers.
        soundEnabledState.secondary = enabled;
        Boolean stateBoolean = enabled;
        state.onNext(stateBoolean);

        // 255 simultaneous streams on stream type 3 (AudioManager.STREAM_MUSIC), sample-rate
        // quality 0.
        soundPool = new SoundPool(255, 3, 0);
        soundIds = new int[MAX_SOUNDS];
        soundLoaded = new boolean[MAX_SOUNDS];

        AssetManager assets = appContext.getAssets();
        loadSound(assets, "sounds/button_all.ogg", 0);
        loadSound(assets, "sounds/button_rotate.ogg", 1);
        loadSound(assets, "sounds/difficulty.ogg", 2);
        loadSound(assets, "sounds/coin.ogg", 3);
        // Slots 4 and 5 are filled out of call order. The slot index, not the call order, decides
        // what playSound(n) plays.
        loadSound(assets, "sounds/button_pic.ogg", 5);
        loadSound(assets, "sounds/button_go.ogg", 4);
        loadSound(assets, "sounds/button_back.ogg", 6);
        loadSound(assets, "sounds/pay.ogg", 7);
    }

    /**
     * Plays the back navigation sound effect.
     */
    public final void playBackSound() {
        playSound(6);
    }

    /**
     * Plays a sound effect by its ID.
     * Only plays if sound is enabled and the sound has been loaded.
     *
     * @param soundId the sound ID to play
     */
    public final void playSound(int soundId) {
        // A slot whose asset failed to open stays silent. An index outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        if ((Boolean) soundEnabledState.secondary && soundLoaded[soundId]) {
            // Full volume on both channels, priority 0, no loop (plays once), normal rate.
            soundPool.play(soundIds[soundId], 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /** The names that the screens' click listeners play a sound under: playSound(soundId). */
    public final void play(int soundId) {
        playSound(soundId);
    }

    public final void recordClick(int soundId) {
        playSound(soundId);
    }

    public final void onAction(int soundId) {
        playSound(soundId);
    }

    public final void debounce(int soundId) {
        playSound(soundId);
    }

    /** The default click sound, sound 0. */
    public final void playDefault() {
        playSound(0);
    }

    /** The names that the screens' close and cancel actions play the back sound under. */
    public final void onClose() {
        playBackSound();
    }

    public final void onCancel() {
        playBackSound();
    }

    public final void reset() {
        playBackSound();
    }

    /**
     * Enables or disables sound effects and saves the preference.
     *
     * @param enabled true to enable sounds, false to disable
     */
    public final void setSoundEnabled(boolean enabled) {
        // The preference is written before the in-memory value and the emitted value change.
        prefs.edit().putBoolean("soundEnabled", enabled).apply();
        Boolean enabledBoolean = enabled;
        soundEnabledState.secondary = enabledBoolean;
        ((BehaviorSubject) soundEnabledState.primary).onNext(enabledBoolean);
    }

    /**
     * Loads a sound file from assets into the sound pool.
     *
     * @param assets    the asset manager
     * @param path      the asset path to the sound file
     * @param slotIndex the slot index to store the loaded sound
     */
    public final void loadSound(AssetManager assets, String path, int slotIndex) {
        // The pool keeps its own copy of the file, so the asset's is closed after the load.
        try (android.content.res.AssetFileDescriptor file = assets.openFd(path)) {
            // The flag only means the file opened. SoundPool decodes asynchronously, so a play
            // right after loading may be silent.
            soundIds[slotIndex] = soundPool.load(file, 1);
            soundLoaded[slotIndex] = true;
        } catch (IOException ignored) {
            soundLoaded[slotIndex] = false;
        }
    }
}

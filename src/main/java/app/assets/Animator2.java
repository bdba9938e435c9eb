package app.assets;

import app.anim.AnimationData;
import app.animation.PuzzleTileList;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

/**
 * The game's sounds: twelve effects (the game fills the slots when it starts; its callers name the
 * array sounds, clips, frames or presets) and the finish music. Nothing plays while
 * {@link #enabled} is off. pending holds the timers of sounds that wait to play.
 */
public final class Animator2 {
    public static final int BUTTON = 0;

    public final Sound[] sounds = new Sound[12];
    public final Sound[] clips = sounds;
    public final Sound[] frames = sounds;
    public final Sound[] presets = sounds;
    public Music music;
    public boolean enabled = true;
    public final ArrayList<PuzzleTileList> pending = new ArrayList<>();

    public Animator2(AnimationData animations) {
        for (int i = 0; i < 3; i++) {
            pending.add(animations.newTileList());
        }
    }

    public final void play(Sound sound) {
        if (enabled && sound != null) {
            sound.play();
        }
    }

    public final void play(int index) {
        play(sounds[index]);
    }

    /** Drops every sound that waits to play. */
    public final void cancelAll() {
        for (int i = 0; i < pending.size(); i++) {
            pending.get(i).reset();
        }
    }

    /** Plays the plain button click. */
    public final void clear() {
        play(sounds[BUTTON]);
    }
}

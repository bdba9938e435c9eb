/*
 * Holds the state of a game screen's button layer: thirteen hit rectangles, the alpha, pulse and
 * motion animations for buttons and effects, sound and music toggles, lock and enable flags, and
 * the view and world sizes used to map touches. TouchInputHandler reads these fields on every
 * touch and calls back into setLevel and the enable setters. Those setters copy each flag and the
 * level into the handler as well, so the board and the handler hold the same values. The
 * constructor takes alphas and pulses from AnimationData in a fixed sequence and keeps only some
 * of them. Many later fields and methods are aliases that reach the same objects and setters under
 * other names.
 */
package game.scene;

import app.input.GamePresenter;

import app.jigsaw.core.AppConfig;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import app.anim.AlphaSource;
import app.anim.Timeline;
import app.anim.AnimationData;
import game.anim.Motion;
import app.anim.Pulse;
import app.assets.Animator2;

public final class GameBoard {
    /**
     * Mirrors the handler's lastState through setLevel: 0 lets buttons through, 1 lets only button
     * 4 act at release, and 2 blocks every button.
     */
    public int mode;
    public boolean musicOn;
    public boolean soundOn;
    public AppConfig screenInfo;
    /**
     * Screen size in pixels; width and height below are the world size that toWorldCoords scales
     * into, and viewWidth and viewHeight must be nonzero before it runs.
     */
    public int viewWidth;
    public int viewHeight;
    public GamePresenter hud;
    public final Vector2 tmpPoint = new Vector2();
    public float width;
    public float height;
    public final Matrix4 transform = new Matrix4();
    public final Animator2 renderer;
    public final AlphaSource buttonA;
    public final AlphaSource buttonB;
    public final Pulse buttonC;
    public final Pulse buttonD;
    public final Pulse buttonE;
    public final Pulse buttonF;
    public final Pulse buttonG;
    public final Pulse buttonH;
    public final Pulse buttonI;
    public final Pulse buttonJ;
    public final Pulse effectO;
    public final Pulse effectP;
    public final Pulse effectQ;
    public final Motion labelS;
    public final Motion labelT;
    public final AlphaSource[] levelButtons;
    /**
     * Indexed by button number, thirteen in all; TouchInputHandler tests index 6 alone while
     * lockedA is set, 10 and 11 alone while lockedB is set, and 7 to 9 only while buttonB is
     * shown.
     */
    public final Rectangle[] buttons;
    /**
     * -1 when no button is drawn as pressed; the handler sets it while a captured finger stays
     * over its button.
     */
    public int pressedIndex;
    public boolean lockedA;
    public boolean lockedB;
    public final Rectangle boundsU;
    public final TouchInputHandler touchHandler;
    public boolean enabledA;
    public boolean enabledB;
    public boolean flagJ;
    public boolean flagK;
    public boolean paused;

    public GameBoard(AnimationData data, Animator2 _renderer, TouchInputHandler handler) {
        this.renderer = _renderer;
        this.animator = _renderer;
        this.effects = _renderer;
        this.buttons = new Rectangle[13];
        this.buttonBounds = this.buttons;

        int i2;
        // Every slot gets its own Rectangle, so hit tests never meet a null entry.
        for (i2 = 0; i2 < this.buttons.length; ++i2) {
            this.buttons[i2] = new Rectangle();
        }
        this.buttonA = data.createAlpha(true);
        this.progressAlpha = this.buttonA;
        this.buttonB = data.createAlpha(false);

        this.buttonC = data.createPulse();
        this.buttonD = data.createPulse();
        this.backButton = this.buttonD;
        this.buttonE = data.createPulse();
        this.buttonF = data.createPulse();
        this.buttonG = data.createPulse();
        this.buttonH = data.createPulse();
        this.buttonI = data.createPulse();
        // The pulse made here is not kept; the one after it becomes buttonJ.
        data.createPulse();
        this.buttonJ = data.createPulse();

        Timeline context = data.context;
        // These three effect pulses start disabled; buttons 9, 10 and 11 each enable one and
        // animate it from 0 to 2 over 0.3.
        Pulse _effectO = new Pulse(context, 1);
        _effectO.enabled = false;
        this.effectO = _effectO;

        Pulse _effectP = new Pulse(context, 1);
        _effectP.enabled = false;
        this.effectP = _effectP;
        this.pulse = _effectP;

        Pulse _effectQ = new Pulse(context, 1);
        _effectQ.enabled = false;
        this.effectQ = _effectQ;
        this.pulseAlt = _effectQ;

        // Both labels run once at speed 1 until setLevel makes one of them loop faster.
        Motion motion = new Motion(context);
        motion.speed = 1.0F;
        motion.loop = false;
        this.labelS = motion;

        Motion motion2 = new Motion(context);
        motion2.speed = 1.0F;
        motion2.loop = false;
        this.labelT = motion2;

        // These four alphas are created but not kept.
        data.createAlpha(true);
        data.createAlpha(true);
        data.createAlpha(false);
        data.createAlpha(false);

        AlphaSource[] sources = new AlphaSource[5];
        this.levelButtons = sources;
        // The five level buttons come from consecutive createAlpha(false) calls.
        for (int i = 0; i < 5; i++) {
            sources[i] = data.createAlpha(false);
        }
        data.createAlpha(false);
        data.createAlpha(false);

        // No button is pressed, nothing is locked or enabled, and the board starts at level 0.
        this.pressedIndex = -1;
        this.lockedA = false;
        this.lockedB = false;
        this.boundsU = new Rectangle();
        this.touchHandler = handler;
        this.enabledA = false;
        this.enabledB = false;
        this.flagJ = false;
        this.flagK = false;
        this.mode = 0;
    }

    /**
     * Scales the screen point to world units and flips y, because screen y grows downward while
     * world y grows upward. With viewWidth 1080, width 540, viewHeight 1920 and height 960, the
     * screen point (200, 0) becomes (100, 960). The result is the shared tmpPoint, so the next
     * call overwrites it and callers must read x and y first.
     */
    public final Vector2 toWorldCoords(int screenX, int screenY) {
        float worldX = ((float) screenX * width / viewWidth);
        int height = this.viewHeight;
        float worldY = ((float) (this.viewHeight - screenY) * this.height / this.viewHeight);
        return this.tmpPoint.set(worldX, worldY);
    }

    /**
     * Locking fades buttonA in; unlocking turns it off and clears its active and queued flags. In
     * both cases the handler starts filtering for buttons 10 and 11, and both of those stay off
     * until setEnabledA or setEnabledB turns them back on.
     */
    public final void setInputLocked(boolean locked) {
        if (locked) {
            this.buttonA.fadeIn();
        } else if (this.buttonA.enabled) {
            this.buttonA.enabled = false;
            AlphaSource alphaSource = this.buttonA;
            alphaSource.active = false;
            alphaSource.queued = false;
        }
        touchHandler.needsRefresh = true;
        touchHandler.enabledLeft = false;
        touchHandler.enabledRight = false;

        this.lockedB = true;
        this.enabledA = false;
        this.enabledB = false;
    }

    /**
     * Cycles the two flags through the HUD. With soundOn set and musicOn clear, it switches to
     * view 2 and preview 1, sets musicOn and clears soundOn. With both set, it only clears
     * musicOn. With soundOn clear, musicOn flips: view 1 when it was set, preview 1 when it was
     * clear. Clip 7 plays when musicOn ends set and clip 8 when it ends clear.
     */
    public final void toggleMode() {
        Animator2 animator;
        if (this.soundOn) {
            if (!this.musicOn) {
                this.hud.setViewMode(2);
                this.hud.setPreviewMode(1);
                this.musicOn = true;
                this.soundOn = !this.soundOn;
            } else {
                this.musicOn = false;
            }
        } else {
            if (this.musicOn) {
                this.hud.setViewMode(1);
            } else {
                this.hud.setPreviewMode(1);
            }

            this.musicOn = !this.musicOn;
        }

        if (this.musicOn) {
            animator = this.renderer;
            animator.play(animator.clips[7]);
        } else {
            animator = this.renderer;
            animator.play(animator.clips[8]);
        }
    }

    public final boolean isPointerOn(int i) {
        return this.pressedIndex == i;
    }

    /**
     * Keeps enabledA and the handler's enabledLeft equal. touchDown reads the handler's copy while
     * needsRefresh is set, and touchUp reads enabledA while lockedB is set.
     */
    public final void setEnabledA(boolean enabled) {
        this.enabledA = enabled;
        this.touchHandler.enabledLeft = enabled;
    }

    /**
     * Same pairing for button 11: enabledB and the handler's enabledRight.
     */
    public final void setEnabledB(boolean enabled) {
        this.enabledB = enabled;
        this.touchHandler.enabledRight = enabled;
    }

    /**
     * Writes the level to both mode and the handler's lastState. Level 0 resets labelT, sets the
     * HUD phase to 1 and hides its menu. Level 1 restarts labelS looping at speed 2 over 0 to 2.
     * Level 2 runs labelT looping at speed 5.2. Any other value changes only the two stored
     * fields.
     */
    public final void setLevel(int level) {
        this.mode = level;
        this.touchHandler.lastState = level;
        if (level == 0) {
            this.labelT.reset();
            this.hud.phase = 1;
            this.hud.menu.visible = false;
        } else if (level == 1) {
            this.labelS.reset();
            this.labelS.loop = true;
            this.labelS.speed = 2.0F;
            this.labelS.move(0.0F, 2.0F, 2.0F);
        } else if (level == 2) {
            this.labelS.reset();
            this.labelT.loop = true;
            this.labelT.speed = 5.2F;
            this.labelT.move(0.0F, 5.2F, 5.2F);
        }
    }

    // Under the names the game's render and reward view read them by: the HUD projection, the
    // button rectangles, the progress bar's opacity, the back button's and the reward buttons'
    // bounces, and the sounds.
    public final Matrix4 projection = transform;
    public final Rectangle[] buttonBounds;
    public final AlphaSource progressAlpha;
    public final Pulse backButton;
    public final Pulse pulse;
    public final Pulse pulseAlt;
    public final Animator2 animator;
    /** Hint counts show only for players who haven't bought the full game; nothing is bought here. */
    public boolean premium;
    /** The reward count has finished running up. */
    public boolean counterFinished;

    /**
     * Like the five wrappers below, this only forwards: guide step and stage go to setLevel,
     * buttons and claim to setEnabledA, and tray and continue to setEnabledB.
     */
    public final void setGuideStep(int step) {
        setLevel(step);
    }

    public final void setButtonsVisible(boolean enabled) {
        setEnabledA(enabled);
    }

    public final void setClaimEnabled(boolean enabled) {
        setEnabledA(enabled);
    }

    public final void setTrayVisible(boolean enabled) {
        setEnabledB(enabled);
    }

    public final void setContinueEnabled(boolean enabled) {
        setEnabledB(enabled);
    }

    public final void setStage(int level) {
        setLevel(level);
    }

    /** The player asked to go back while the lucky wheel spins: it goes back once the wheel stops. */
    public boolean pendingBack;

    /** The finish reward was claimed. */
    public boolean rewardClaimed;

    /**
     * The same Animator2 as renderer and animator.
     */
    public final Animator2 effects;
}

// Part of the stand-in for libGDX's Android backend: the Graphics of an AndroidXFragmentApplication.
// Size and density come from the fragment's view; delta time, frame id and frame rate from the render
// loop on the main looper (its clock); `running` is true while the fragment is resumed.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class FragmentGraphics extends MockGraphics {
    final View view;
    final Runnable wake;
    final BufferFormat bufferFormat;
    GL20 gl20;
    volatile boolean running;
    boolean continuous = true;
    long frameId = -1, lastFrame = -1, secondStart;
    float deltaTime;
    int frames, fps;

    FragmentGraphics(View view, AndroidApplicationConfiguration config, GL20 gl20, Runnable wake) {
        this.view = view;
        this.gl20 = gl20;
        this.wake = wake;
        // Depth 16 and stencil 0 are fixed, equal to the libGDX configuration's defaults, since
        // this configuration has no fields for them.
        this.bufferFormat = new BufferFormat(config.r, config.g, config.b, 0, 16, 0, config.numSamples, false);
    }

    /** Called by the render loop before each frame. */
    void tick() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrame < 0 ? 0f : (now - lastFrame) / 1000f;
        lastFrame = now;
        if (now - secondStart >= 1000) {
            fps = frames;
            frames = 0;
            secondStart = now;
        }
        frames++;
        frameId++;
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    @Override public GL20 getGL20() { return gl20; }
    @Override public void setGL20(GL20 gl20) { this.gl20 = gl20; }
    @Override public int getWidth() { return view.getWidth(); }
    @Override public int getHeight() { return view.getHeight(); }
    @Override public int getBackBufferWidth() { return view.getWidth(); }
    @Override public int getBackBufferHeight() { return view.getHeight(); }
    @Override public long getFrameId() { return frameId; }
    @Override public float getDeltaTime() { return deltaTime; }
    @Override public float getRawDeltaTime() { return deltaTime; }
    @Override public int getFramesPerSecond() { return fps; }
    @Override public float getDensity() { return metrics().density; }
    @Override public float getPpiX() { return metrics().xdpi; }
    @Override public float getPpiY() { return metrics().ydpi; }
    @Override public float getPpcX() { return metrics().xdpi / 2.54f; }
    @Override public float getPpcY() { return metrics().ydpi / 2.54f; }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
    @Override public BufferFormat getBufferFormat() { return bufferFormat; }
    @Override public void setContinuousRendering(boolean continuous) { this.continuous = continuous; if (continuous) wake.run(); }
    @Override public boolean isContinuousRendering() { return continuous; }
    /**
     * Instead of asking a GL surface view to redraw, this wakes the main-looper loop; schedule
     * ignores it while paused or while a frame is already posted.
     */
    @Override public void requestRendering() { wake.run(); }
}

// Part of the stand-in for libGDX's Android backend: the Input of an AndroidXFragmentApplication. The
// fragment's view hands it its touch events; it keeps the touch state and forwards each event to the
// InputProcessor that the game set.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class FragmentInput extends MockInput implements View.OnTouchListener {
    static final int MAX_POINTERS = 20;
    final int[] x = new int[MAX_POINTERS], y = new int[MAX_POINTERS];
    final int[] deltaX = new int[MAX_POINTERS], deltaY = new int[MAX_POINTERS];
    final boolean[] touched = new boolean[MAX_POINTERS];
    final Runnable wake;
    boolean justTouched;
    long eventTime;
    InputProcessor processor;

    FragmentInput(Runnable wake) {
        this.wake = wake;
    }

    /**
     * Unlike the libGDX backend, which queues touch events and hands them to the processor on the
     * render thread before the next frame, this calls the processor at once on the main thread,
     * inside the touch callback.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        eventTime = event.getEventTime() * 1000000L;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int p = event.getPointerId(i);
                if (p < MAX_POINTERS && set(p, event.getX(i), event.getY(i)) && processor != null) processor.touchDragged(x[p], y[p], p);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int p = event.getPointerId(i);
                if (p >= MAX_POINTERS || !touched[p]) continue;
                touched[p] = false;
                // Every touch is reported as the left button, since the real button state of the
                // event is not read.
                if (processor != null) processor.touchCancelled(x[p], y[p], p, Input.Buttons.LEFT);
            }
        } else {
            int i = event.getActionIndex();
            int p = event.getPointerId(i);
            if (p >= MAX_POINTERS) return true;
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                x[p] = (int) event.getX(i);
                y[p] = (int) event.getY(i);
                deltaX[p] = deltaY[p] = 0;
                touched[p] = true;
                justTouched = true;
                if (processor != null) processor.touchDown(x[p], y[p], p, Input.Buttons.LEFT);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                set(p, event.getX(i), event.getY(i));
                touched[p] = false;
                if (processor != null) processor.touchUp(x[p], y[p], p, Input.Buttons.LEFT);
            }
        }
        wake.run();
        return true;
    }

    private boolean set(int p, float fx, float fy) {
        int nx = (int) fx, ny = (int) fy;
        deltaX[p] = nx - x[p];
        deltaY[p] = ny - y[p];
        x[p] = nx;
        y[p] = ny;
        return touched[p];
    }

    /** Called by the render loop after each frame. */
    void endFrame() {
        justTouched = false;
    }

    @Override public int getMaxPointers() { return MAX_POINTERS; }
    @Override public int getX() { return x[0]; }
    @Override public int getX(int pointer) { return x[pointer]; }
    @Override public int getY() { return y[0]; }
    @Override public int getY(int pointer) { return y[pointer]; }
    @Override public int getDeltaX() { return deltaX[0]; }
    @Override public int getDeltaX(int pointer) { return deltaX[pointer]; }
    @Override public int getDeltaY() { return deltaY[0]; }
    @Override public int getDeltaY(int pointer) { return deltaY[pointer]; }
    @Override public boolean isTouched(int pointer) { return touched[pointer]; }
    @Override public float getPressure() { return getPressure(0); }
    /**
     * Always 1 while touched and 0 otherwise; the real backend reports the event's measured
     * pressure.
     */
    @Override public float getPressure(int pointer) { return touched[pointer] ? 1f : 0f; }
    @Override public boolean justTouched() { return justTouched; }
    @Override public long getCurrentEventTime() { return eventTime; }
    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }

    @Override
    public boolean isTouched() {
        for (boolean t : touched) if (t) return true;
        return false;
    }

    @Override
    public boolean isButtonPressed(int button) {
        return button == Input.Buttons.LEFT && isTouched();
    }
}

// Stand-in for libGDX's Android backend AndroidXFragmentApplication (the backend can't run in a JVM): an
// androidx Fragment whose view forwards touches to Gdx.input's processor, and which runs the
// ApplicationListener's create, resize, render, pause, resume and dispose on the main looper (a render
// loop posted on the main Handler, ~60 fps, running while the fragment is resumed), with Gdx.* set to a
// small host: HeadlessFiles, MockAudio (gdx-backend-headless), a GL20 without a GPU (ProxyGL20),
// FragmentGraphics, FragmentInput and this fragment as the Application.
package com.badlogic.gdx.backends.android;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;

public class AndroidXFragmentApplication extends Fragment implements Application {
    static {
        GdxNativesLoader.load();
    }

    /** Implemented by the activity or parent fragment that hosts the libGDX fragment. */
    public interface Callbacks {
        void exit();
    }

    static final long FRAME_MILLIS = 16;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable frame = this::frame;
    final Array<Runnable> runnables = new Array<>();
    final Array<LifecycleListener> lifecycleListeners = new Array<>();
    ApplicationListener listener;
    FragmentGraphics graphics;
    FragmentInput input;
    Files files;
    Audio audio;
    ApplicationLogger applicationLogger;
    int logLevel = LOG_INFO;
    boolean created, scheduled;
    int width, height;

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        View view = new View(requireContext());
        graphics = new FragmentGraphics(view, config, ProxyGL20.create(), this::schedule);
        input = new FragmentInput(this::schedule);
        view.setOnTouchListener(input);
        files = new HeadlessFiles();
        audio = new MockAudio();
        created = false;
        setGdx();
        return view;
    }

    void setGdx() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
        Gdx.gl31 = null;
        Gdx.gl32 = null;
    }

    void schedule() {
        if (scheduled || graphics == null || !graphics.running) return;
        scheduled = true;
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    void frame() {
        scheduled = false;
        if (graphics == null || !graphics.running) return;
        int w = graphics.getWidth(), h = graphics.getHeight();
        // Nothing is created before the view has been laid out; the loop polls until it has a size.
        if (w <= 0 || h <= 0) {
            schedule();
            return;
        }
        if (!created) {
            created = true;
            listener.create();
            listener.resize(width = w, height = h);
        } else if (w != width || h != height) {
            listener.resize(width = w, height = h);
        }
        graphics.tick();
        Runnable[] pending;
        synchronized (runnables) {
            pending = runnables.toArray(Runnable.class);
            runnables.clear();
        }
        for (Runnable runnable : pending) runnable.run();
        listener.render();
        input.endFrame();
        if (graphics.continuous) schedule();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (graphics == null) return;
        setGdx();
        if (!graphics.running) {
            graphics.running = true;
            if (created) {
                synchronized (lifecycleListeners) {
                    for (LifecycleListener l : lifecycleListeners) l.resume();
                }
                listener.resume();
            }
        }
        schedule();
    }

    @Override
    public void onPause() {
        if (graphics != null && graphics.running) {
            graphics.running = false;
            if (created) {
                synchronized (lifecycleListeners) {
                    for (LifecycleListener l : lifecycleListeners) l.pause();
                }
                listener.pause();
            }
        }
        handler.removeCallbacks(frame);
        scheduled = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (graphics != null) {
            graphics.running = false;
            handler.removeCallbacks(frame);
            scheduled = false;
            if (created) {
                synchronized (lifecycleListeners) {
                    for (LifecycleListener l : lifecycleListeners) l.dispose();
                }
                listener.dispose();
                created = false;
            }
        }
        super.onDestroyView();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    /**
     * The libGDX Android backend answers with working Net and Clipboard objects; this host throws
     * for both, so game code that asks for either fails at the call.
     */
    @Override public Net getNet() { throw new UnsupportedOperationException("no Net in this host"); }
    @Override public Clipboard getClipboard() { throw new UnsupportedOperationException("no Clipboard in this host"); }
    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return android.os.Debug.getNativeHeapAllocatedSize(); }

    @Override
    public Preferences getPreferences(String name) {
        // Preferences go to a headless-style file in a gdx-prefs folder under the app's files
        // directory, not to Android SharedPreferences as in the libGDX backend. A new object is
        // built on each call, so two calls with the same name give separate instances over the
        // same file.
        return new HeadlessPreferences(name, new File(requireContext().getFilesDir(), "gdx-prefs").getAbsolutePath());
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
        schedule();
    }

    @Override
    public void exit() {
        handler.post(() -> {
            // If neither the activity nor the parent fragment implements Callbacks, exit does
            // nothing here, whereas the libGDX fragment refuses such a host already when it is
            // attached.
            if (getActivity() instanceof Callbacks) ((Callbacks) getActivity()).exit();
            else if (getParentFragment() instanceof Callbacks) ((Callbacks) getParentFragment()).exit();
        });
    }

    @Override
    public void addLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(l);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(l, true);
        }
    }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) if (applicationLogger != null) applicationLogger.log(tag, message); else Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable e) { if (logLevel >= LOG_INFO) if (applicationLogger != null) applicationLogger.log(tag, message, e); else Log.i(tag, message, e); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) if (applicationLogger != null) applicationLogger.error(tag, message); else Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable e) { if (logLevel >= LOG_ERROR) if (applicationLogger != null) applicationLogger.error(tag, message, e); else Log.e(tag, message, e); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) if (applicationLogger != null) applicationLogger.debug(tag, message); else Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable e) { if (logLevel >= LOG_DEBUG) if (applicationLogger != null) applicationLogger.debug(tag, message, e); else Log.d(tag, message, e); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.applicationLogger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return applicationLogger; }
}

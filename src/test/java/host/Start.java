package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.cards.CardEntry;
import app.input.GamePresenter;
import app.input.Piece;

import com.badlogic.gdx.math.Vector2;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.gdx.GdxFragment;

import game.scene.GameBoard;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.Function;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start: boots the application that the merged manifest names and its launcher activity under
 * Robolectric, then prints what the screen shows and saves it as target/screen-N.png, once at the
 * start and once after each step. Steps: tap:NAME (a view by id name or by its text),
 * drag:X1,Y1,X2,Y2... (a finger moved along a path on the screen, in its pixels), back, wait:MS,
 * hold:NAME (a long press), home (the player leaves the game), launch (the app's launcher activity
 * starts again in the same process), alarm (time passes to the next
 * alarm, which fires), day (a day passes: the device's date moves on, and the puzzle API's stand-in
 * publishes its content under the next version), notification (the player taps the newest notification), and input: further
 * steps read from standard input, a line each, until a line end. A puzzle on the screen is listed
 * too: the pieces and counts its game would draw. The stand-ins of the puzzle API, of the BI collectors and of the picture CDN (stubs/server) run meanwhile
 * (what the collectors received is printed at the end);
 * without Conscrypt, whose TLS server side does not start here.
 */
@RunWith(Start.DeviceClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (InputStream in = Start.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element manifest = factory.newDocumentBuilder()
                .parse(config.getProperty("android_merged_manifest")).getDocumentElement();
        String pkg = manifest.getAttribute("package");
        List<String> needed = new ArrayList<>();
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        needed.add(application.getAttributeNS(ANDROID, "name"));
        NodeList categories = manifest.getElementsByTagName("category");
        for (int i = 0; i < categories.getLength(); i++) {
            Element category = (Element) categories.item(i);
            if ("android.intent.category.LAUNCHER".equals(category.getAttributeNS(ANDROID, "name"))) {
                needed.add(((Element) category.getParentNode().getParentNode()).getAttributeNS(ANDROID, "name"));
            }
        }
        for (String name : needed) {
            String className = name.startsWith(".") ? pkg + name : name;
            try {
                Class.forName(className, false, Start.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println(className + " is not in the build yet: see README.md, \"Not yet in the build\".");
                System.exit(2);
            }
        }
        // The puzzle API's stand-in; the game's own URL reaches it through the HTTPS proxy setting.
        stubs.puzzle.PuzzleApiServer.start();
        // The BI collectors' stand-in, reached through a ProxySelector and the same trust store.
        stubs.bi.BiCollectorServer collectors = stubs.bi.BiCollectorServer.start();
        // The picture CDN's stand-in, reached through the HTTP proxy setting.
        stubs.cdn.CdnServer.start();
        System.setProperty("start.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (String kind : new String[]{"session_event", "record_event", "record_ad"}) {
            for (Object body : collectors.received(kind)) {
                System.out.println("the BI collectors received " + body);
            }
        }
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device's screen: Robolectric's default, or a taller one for -Dscreen (qualifiers such as h640dp).
        if (!System.getProperty("start.screen", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("start.screen"));
        }
        Context context = RuntimeEnvironment.getApplication();
        // The device's id, which a device always has (the ad start-up keeps a hash of it).
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // androidx.startup's provider, which a device starts with the process (the process lifecycle among others).
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        show(0, "start", activity);
        int n = 0;
        BufferedReader input = null;
        for (Iterator<String> steps = Arrays.asList(System.getProperty("start.steps", "").split("\n")).iterator(); ; ) {
            String step;
            if (steps.hasNext()) {
                step = steps.next();
            } else if (input != null) {
                System.out.println("== next step?");
                if ((step = input.readLine()) == null || (step = step.trim()).equals("end")) {
                    break;
                }
            } else {
                break;
            }
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("input")) {
                input = new BufferedReader(new InputStreamReader(System.in));
                continue;
            } else if (step.equals("back")) {
                activity.onBackPressed();
                if (activity.isFinishing()) {
                    System.out.println("the activity finished");
                }
            } else if (step.startsWith("wait:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5))));
            } else if (step.startsWith("tap:") || step.startsWith("hold:")) {
                String name = step.substring(step.indexOf(':') + 1);
                View view = find(name);
                if (view == null) {
                    throw new AssertionError("No view on the screen has the id name or text " + name);
                }
                if (step.startsWith("tap:")) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
            } else if (step.equals("home")) {
                controller.pause().stop();
                for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
                    System.out.println("alarm set for " + new Date(alarm.getTriggerAtMs()));
                }
            } else if (step.equals("launch")) {
                controller.pause().stop().destroy();
                activity = (controller = Robolectric.buildActivity(launcher, launch).setup()).get();
            } else if (step.equals("day")) {
                System.setProperty(DeviceClock.DAYS, Integer.toString(Integer.getInteger(DeviceClock.DAYS, 0) + 1));
                System.out.println("a day passed: the device's date is " + DeviceDate.onDeviceDate(Calendar.getInstance()).getTime());
            } else if (step.equals("alarm")) {
                ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
                System.out.println(next == null ? "no alarm is set" : "the alarm of " + new Date(next.getTriggerAtMs()) + " fires");
                if (next != null) {
                    alarms().fireAlarm(next);
                }
            } else if (step.equals("notification")) {
                List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
                posted.get(posted.size() - 1).contentIntent.send();
                Intent started = shadowOf((Application) context).getNextStartedActivity();
                if (started != null) {
                    System.out.println("started " + started.getComponent().getClassName());
                    controller.newIntent(started).restart().resume();
                }
            } else if (step.startsWith("drag:")) {
                String[] at = step.substring(5).split(",");
                float[] path = new float[at.length];
                for (int i = 0; i < at.length; i++) {
                    path[i] = Float.parseFloat(at[i]);
                }
                drag(activity.getWindow().getDecorView(), path);
            } else {
                throw new IllegalArgumentException("Unknown step " + step + ": use tap:NAME, hold:NAME, drag:X1,Y1,X2,Y2..., back, wait:MS, home, launch, day, alarm, notification or input");
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(++n, step, activity);
        }
    }

    /**
     * Robolectric with the device's date: Calendar.getInstance, where the game and the framework
     * call it, gives the JVM's time moved on by the days that the day step let pass (the system
     * property DAYS, which the puzzle API's stand-in reads too).
     */
    public static final class DeviceClock extends RobolectricTestRunner {
        public static final String DAYS = "start.days";

        public DeviceClock(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /** Calendar.getInstance is intercepted only in instrumented classes: the game's packages that read the date. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            for (String gamePackage : new String[]{"app.", "challenge.", "com.doodlemobile.doodle_bi.", "cos.mos.jigsaw."}) {
                builder.addInstrumentedPackage(gamePackage);
            }
            return builder.build();
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            Collection<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
            interceptors.add(new DeviceDate());
            return interceptors;
        }
    }

    /** Calendar.getInstance, moved on by the days that passed; Robolectric makes it by its name. */
    public static final class DeviceDate extends Interceptor {
        public DeviceDate() {
            super(new MethodRef(Calendar.class, "getInstance"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            throw new UnsupportedOperationException("Calendar.getInstance is reached through its method handle");
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type)
                throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.filterReturnValue(MethodHandles.lookup().findStatic(Calendar.class, methodName, type),
                    MethodHandles.lookup().findStatic(DeviceDate.class, "onDeviceDate",
                            MethodType.methodType(Calendar.class, Calendar.class)));
        }

        static Calendar onDeviceDate(Calendar now) {
            now.add(Calendar.DAY_OF_MONTH, Integer.getInteger(DeviceClock.DAYS, 0));
            return now;
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    /** A finger pressed at the path's first point, moved through the others in ten steps each, a frame apart, and lifted at the last. */
    public static void drag(View root, float... path) {
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, path[0], path[1]);
        for (int p = 2; p + 1 < path.length; p += 2) {
            for (int i = 1; i <= 10; i++) {
                touch(root, down, MotionEvent.ACTION_MOVE, path[p - 2] + (path[p] - path[p - 2]) * i / 10f,
                        path[p - 1] + (path[p + 1] - path[p - 1]) * i / 10f);
            }
        }
        touch(root, down, MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The root views of every window on the screen, the activity's first, dialogs after it. */
    private static List<View> roots() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static View find(String name) {
        for (View root : roots()) {
            View view = find(root, name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void show(int n, String step, Activity activity) {
        System.out.println("== screen " + n + " (" + step + ")");
        List<View> roots = roots();
        for (View root : roots) {
            print(root, 0);
        }
        for (Notification posted : shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification \"" + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        printGame(((MainActivity) activity).gdxFragment);
        try {
            View root = roots.get(0);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : roots) {
                window.draw(canvas);
            }
            String file = "target/screen-" + n + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        } catch (Throwable e) {
            System.out.println("no PNG: " + e);
        }
    }

    /**
     * What the puzzle would draw, which this host draws nowhere: the HUD's counts and buttons, then each piece (by its home
     * cell) where it shows on the screen, in the tray or on the board, and whether it is placed, with its home's place.
     */
    private static void printGame(GdxFragment gdx) {
        if (gdx == null || !gdx.isResumed() || gdx.viewModel.presenter == null || gdx.viewModel.presenter.game == null) {
            return;
        }
        GamePresenter game = gdx.viewModel.presenter;
        int placed = 0;
        for (Piece piece : (List<Piece>) game.boardHolder.board.pieces) {
            placed += piece.placed ? piece.cells.size() : 0;
        }
        System.out.println("game: phase " + game.phase + ", progress " + game.boardHolder.getProgressPercent() + "%, hints "
                + game.hintCount + ", ghosts " + game.ghostCount + ", " + placed + " of " + game.pieceCount * game.pieceCount
                + " cells placed, background " + game.themeFile);
        StringBuilder buttons = new StringBuilder("  buttons:");
        String[] names = {"back", "preview", "ghost", "hint", "edges", "menu", null, "gather", "background", "sound", "claim", "continue"};
        for (int i = 0; i < names.length; i++) {
            Vector2 at = button(gdx, i);
            if (names[i] != null && at != null) {
                buttons.append(String.format(" %s %.0f,%.0f", names[i], at.x, at.y));
            }
        }
        System.out.println(buttons);
        for (Piece piece : (List<Piece>) game.boardHolder.board.pieces) {
            StringBuilder line = new StringBuilder("  piece " + piece.gridX + "," + piece.gridY);
            if (piece.cells.size() > 1) {
                line.append(" (").append(piece.cells.size()).append(" cells)");
            }
            Vector2 at = onScreen(gdx, piece);
            if (piece.state == 1) {
                line.append(at != null ? String.format(" at %.0f,%.0f in the tray", at.x, at.y) : " in the tray, out of sight");
            } else if (piece.state == 2) {
                line.append(String.format(" at %.0f,%.0f on the board", at.x, at.y));
            } else {
                line.append(" waiting for its part of the board");
            }
            if (piece.rotation != 0) {
                line.append(", turned ").append(piece.rotation);
            }
            Vector2 home = home(gdx, piece);
            System.out.println(line.append(piece.placed ? ", placed" : String.format(", home at %.0f,%.0f", home.x, home.y)));
        }
    }

    /** Where a piece shows on the screen, in pixels: its card in the tray, or its centre on the board; null while out of sight. */
    public static Vector2 onScreen(GdxFragment gdx, Piece piece) {
        app.input.BoardController board = gdx.viewModel.presenter.boardHolder;
        int[] view = new int[2];
        gdx.getView().getLocationOnScreen(view);
        if (piece.state == 2) {
            return new Vector2(view[0] + board.state.metrics.worldToScreenX(piece.posX), view[1] + board.state.metrics.worldToScreenY(piece.posY));
        }
        for (CardEntry card : board.cardStack.cards) {
            if (card.piece == piece && board.cardStack.isCardVisible(card)) {
                Vector2 at = board.cardStack.getCardPosition(card);
                return new Vector2(view[0] + at.x, view[1] + board.state.height - at.y);
            }
        }
        return null;
    }

    /** Where a piece's home cell shows on the screen, in pixels. */
    public static Vector2 home(GdxFragment gdx, Piece piece) {
        app.layout.BoardController table = gdx.viewModel.presenter.boardHolder.state;
        int[] view = new int[2];
        gdx.getView().getLocationOnScreen(view);
        Vector2 home = table.getPixelPosition(piece);
        return new Vector2(view[0] + table.metrics.worldToScreenX(home.x), view[1] + table.metrics.worldToScreenY(home.y));
    }

    /** The middle of a HUD button on the screen (GameBoard.buttonBounds' index), or null while it doesn't take touches. */
    public static Vector2 button(GdxFragment gdx, int index) {
        GameBoard hud = gdx.viewModel.presenter.boardStore;
        if (index >= 7 && index < 10 && !hud.buttonB.enabled || index >= 10 && !hud.lockedB) {
            return null;
        }
        int[] view = new int[2];
        gdx.getView().getLocationOnScreen(view);
        Vector2 middle = hud.buttonBounds[index].getCenter(new Vector2());
        return new Vector2(view[0] + middle.x * hud.viewWidth / hud.width, view[1] + hud.viewHeight - middle.y * hud.viewHeight / hud.height);
    }

    private static void print(View view, int depth) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}

package cos.mos.jigsaw;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that the splash-screen classes decorate; launchState tells how the app was
 * launched (0 until the splash screen has run).
 */
public abstract class SplashActivity extends AppCompatActivity {
    public static int launchState;
}

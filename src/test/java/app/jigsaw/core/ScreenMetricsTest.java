package app.jigsaw.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenMetricsTest {

    @Test
    public void scalesByDensityAndByTheReferenceWidth() {
        ScreenMetrics metrics = new ScreenMetrics(RuntimeEnvironment.getApplication());
        // 480 dpi: 10 dp are 30 px.
        assertEquals(30f, metrics.dpToPx(10f), 0.001f);
        // 360 dp at 3x is 1080 px wide, three times the 360 px reference; the result is truncated.
        assertEquals(1080, metrics.getScreenWidth());
        assertEquals(32, metrics.scaleToInt(10.9f));
        assertEquals(8f, metrics.getEightDpInDp(), 0.001f);
    }
}

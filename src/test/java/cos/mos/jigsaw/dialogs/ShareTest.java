package cos.mos.jigsaw.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cos.mos.jigsaw.FinishedPictures.settle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.schedulers.Schedulers;

import app.dialog.ResultDialogController;
import cos.mos.jigsaw.FinishedPictures;
import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * Sharing a finished picture from the home screen's gallery: its share dialog hands a 960 px JPEG
 * with the watermark to a share intent through the FileProvider, and after the rewarded
 * RemoveWatermark the picture without it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Rule
    public final FinishedPictures app = new FinishedPictures();
    private ResultDialogController dialogs;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for good; the next test's files lie elsewhere.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        app.finish("meadow_1");
        // The played picture's file, where its download or asset copy put it.
        File pics = new File(app.activity.getExternalFilesDir(null), "pics");
        pics.mkdirs();
        try (InputStream in = app.activity.getAssets().open("pictures/meadow_1.webp");
             OutputStream out = new FileOutputStream(new File(pics, "meadow_1.webp"))) {
            in.transferTo(out);
        }
        dialogs = ((MainFragment) app.current()).galleryFragment.sessionTimer;
    }

    /** Opens the finished picture as a tap on its card does, and returns its share dialog. */
    private ShareDialogFragment openFinishedPicture() throws Exception {
        PictureInfo finished = (PictureInfo) app.modules.pictureRepository2Provider.get()
                .findById(app.id("JigsawPicture", "meadow_1")).subscribeOn(Schedulers.io()).blockingGet();
        dialogs.viewModel.openPicture(finished);
        settle(1);
        assertNotNull(dialogs.shareDialog);
        return dialogs.shareDialog;
    }

    /** The picture that the share intent of the chooser started last hands on. */
    private Bitmap shared(String expectedName) throws Exception {
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cos.mos.jigsaw.fileprovider/pics/" + expectedName, uri.toString());
        File file = new File(new File(app.activity.getExternalFilesDir(null), "pics"), expectedName);
        assertTrue(file.exists());
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Test
    public void shareHandsTheWatermarkedPictureToAShareIntentAndTheRewardedAdRemovesTheMark() throws Exception {
        openFinishedPicture().binding.subtitleView.performClick();
        settle(1);
        assertNotNull(shared("meadow_1_share_watermark.jpg"));

        openFinishedPicture().binding.customLayout.performClick();
        settle(2);
        shared("meadow_1.webp");
        assertTrue(dialogs.viewModel.selection.prefs.getBoolean("is_remove_watermark_meadow_1", false));
    }

    /** Whether the pixel is the watermark's (a purple frame round a light label), not meadow_1's red there. */
    private static boolean marked(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        return Math.abs(Color.red(pixel) - 0xE5) + Math.abs(Color.green(pixel) - 0x67) + Math.abs(Color.blue(pixel) - 0x68) > 60;
    }

    @Test
    public void theSharedPictureIs960PxSquareWithTheWatermarkIn142By34PxNearTheBottomRightCorner() throws Exception {
        dialogs.viewModel.makeShareUri("meadow_1", false);
        settle(1);
        Bitmap marked = shared("meadow_1_share_watermark.jpg");
        assertEquals(960, marked.getWidth());
        assertEquals(960, marked.getHeight());
        // The box spans x 790-932 and y 898-932 of the 960 x 960 picture.
        assertTrue(marked(marked, 792, 900));
        assertTrue(marked(marked, 860, 915));
        assertTrue(marked(marked, 930, 930));
        assertFalse(marked(marked, 786, 915));
        assertFalse(marked(marked, 936, 915));
        assertFalse(marked(marked, 860, 894));
        assertFalse(marked(marked, 860, 936));
    }
}

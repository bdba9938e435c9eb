package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import app.common.ConfigPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The content shape that the seed file and the puzzle API share, as ConfigJsonParser reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigJsonParserTest {

    /** The seed has the version that the API is told as 0, and each of its pictures has its files. */
    @Test
    public void seedContentParsesAndEveryPictureHasItsFiles() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        ConfigPayload payload;
        try (InputStream in = assets.open("config_first.txt")) {
            payload = ConfigJsonParser.parseResponse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        assertEquals(1648, payload.version);
        assertEquals(0, payload.count);
        HashSet<String> files = new HashSet<>(Arrays.asList(assets.list("pictures")));
        int albums = 0;
        int pictures = 0;
        for (Object item : payload.items) {
            List<Picture> inItem;
            if (item instanceof Album) {
                albums++;
                inItem = ((Album) item).items;
                assertTrue(((Album) item).title.startsWith("album"));
            } else {
                inItem = Arrays.asList((Picture) item);
            }
            for (Picture picture : inItem) {
                pictures++;
                assertTrue(picture.name, files.contains(picture.name + ".webp"));
                assertTrue(picture.name, files.contains(picture.name + "_thumbnail.jpg"));
            }
        }
        assertEquals(1, albums);
        assertEquals(10, pictures);
    }

    /**
     * An entry whose name starts with "album" is an album with its pictures nested; values after
     * the known ones are skipped; numbers may come as strings or numbers; the second version is
     * optional.
     */
    @Test
    public void albumsNestPicturesAndExtraValuesAreSkipped() throws Exception {
        ConfigPayload payload = ConfigJsonParser.parseResponse(new StringReader(
                "[[[\"albumA\", \"A\", \"a.jpg\", 1, 2, 3, [\"a_1\", 0, 4, 5, 6, {\"x\": [1]}], \"extra\"],"
                        + " [\"p\", \"105\", \"1\", \"0\", \"0\", null, true]], 7]"));
        assertEquals(7, payload.version);
        assertEquals(0, payload.count);
        Album album = (Album) payload.items.get(0);
        assertEquals("A", album.artist);
        assertEquals("a.jpg", album.coverPath);
        assertEquals(3, album.count);
        assertEquals(1, album.items.size());
        assertEquals("a_1", album.items.get(0).name);
        assertEquals(6, album.items.get(0).pieces);
        Picture picture = (Picture) payload.items.get(1);
        assertEquals(105L, picture.timestamp);
        assertEquals(1, picture.columns);
    }
}

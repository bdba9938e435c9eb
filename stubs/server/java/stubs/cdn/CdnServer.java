// Stand-in for the picture CDN (http://cdn.example/jigsaw/), which the game names but which is not
// reachable here. It serves the picture files it holds (stubs/server/resources/stubs/cdn/pics).
package stubs.cdn;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

/**
 * Runs on 127.0.0.1 as the HTTP proxy of the JVM (http.proxyHost/http.proxyPort), so the game's
 * unchanged URL reaches it. A GET of /jigsaw/pics/NAME on cdn.example is answered with the file
 * NAME that it holds, anything else with 404.
 */
public final class CdnServer extends Dispatcher {
    public static final String HOST = "cdn.example";

    public final MockWebServer server = new MockWebServer();

    private CdnServer() {
    }

    /** Starts the server and points the JVM's HTTP proxy at it. */
    public static CdnServer start() throws IOException {
        CdnServer cdn = new CdnServer();
        cdn.server.setDispatcher(cdn);
        cdn.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(cdn.server.getPort()));
        return cdn;
    }

    public void stop() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Through a proxy the request line carries the absolute URL: GET http://cdn.example/... HTTP/1.1
        String path = request.getRequestLine().split(" ")[1].replaceFirst("^http://[^/]+", "");
        String host = request.getHeader("Host");
        if (!"GET".equals(request.getMethod()) || host == null || !HOST.equals(host.replaceFirst(":\\d+$", ""))
                || !path.matches("/jigsaw/pics/[A-Za-z0-9_]+\\.(webp|jpg)")) {
            return new MockResponse().setResponseCode(404);
        }
        try (InputStream in = CdnServer.class.getResourceAsStream(path.substring("/jigsaw/".length()))) {
            if (in == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "image/webp")
                    .setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}

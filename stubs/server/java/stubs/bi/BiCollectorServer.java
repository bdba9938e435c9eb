// Stand-in for DoodleBI's two collectors, which the game names but which are not reachable here:
// the ad-record collector (https://ad-records.example/collect: ad records, sessions and the user
// check) and the event collector (https://event-records.example: event batches). It keeps what it
// receives and answers from it.
package stubs.bi;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.puzzle.PuzzleApiServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * Runs on 127.0.0.1 as the HTTPS proxy of the two collector hosts: a ProxySelector sends those
 * hosts to it and every other host to the selector that was there before (so the puzzle API's
 * stand-in keeps its own proxy). It accepts the CONNECT tunnel, then speaks TLS with a certificate
 * for both hosts, which the JVM's trust store (javax.net.ssl.trustStore) is made to accept; the
 * certificates of a trust store set before (the puzzle API's) are kept in it, so start this one
 * after the puzzle API's.
 *
 * The ad-record collector reads "doodle_event" of each POST: "record_ad" and "session_event" are
 * kept (a session is answered with its session id), "check_user" is answered with userStatus.
 * The event collector keeps every POSTed batch.
 */
public final class BiCollectorServer extends Dispatcher {
    public static final String AD_RECORDS = "ad-records.example";
    public static final String EVENT_RECORDS = "event-records.example";
    private static final String PASSWORD = "bi-stand-in";

    public final MockWebServer server = new MockWebServer();

    /** Answer to a user check: USER_EXIST keeps the BI on, USER_NOT turns it off for the user. */
    public volatile String userStatus = "USER_EXIST";

    /** While false every request is answered with 503, as by a collector that is down. */
    public volatile boolean online = true;

    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private ProxySelector previousSelector;

    private BiCollectorServer() {
    }

    /**
     * Starts the server, routes the collector hosts to it and adds its certificate to the JVM's
     * trust store. The key pair is made once under target/bi-collectors with the JDK's keytool.
     */
    public static BiCollectorServer start() throws Exception {
        File dir = new File("target/bi-collectors");
        File keys = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        if (!keys.exists() || !cert.exists()) {
            makeKeys(dir, keys, cert);
        }
        BiCollectorServer collectors = new BiCollectorServer();
        collectors.server.useHttps(PuzzleApiServer.serverTls(keys, PASSWORD).getSocketFactory(), true);
        collectors.server.setDispatcher(collectors);
        collectors.server.start(InetAddress.getByName("127.0.0.1"), 0);
        collectors.route();
        trust(dir, cert);
        return collectors;
    }

    public void stop() throws IOException {
        ProxySelector.setDefault(previousSelector);
        server.shutdown();
    }

    /** The bodies received so far whose "doodle_event" is the given one, oldest first. */
    public List<JSONObject> received(String doodleEvent) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (received) {
            for (JSONObject body : received) {
                if (doodleEvent.equals(body.optString("doodle_event"))) {
                    found.add(body);
                }
            }
        }
        return found;
    }

    /**
     * Waits until at least index + 1 bodies with the given "doodle_event" have come in and returns
     * the one at index (0 is the oldest), or null after the timeout.
     */
    public JSONObject await(String doodleEvent, int index, long seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            List<JSONObject> found = received(doodleEvent);
            if (found.size() > index) {
                return found.get(index);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Each connection starts as a CONNECT tunnel that turns into TLS after the CONNECT. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        String host = hostOf(request);
        if (!"POST".equals(request.getMethod())
                || !(AD_RECORDS.equals(host) && "/collect".equals(request.getPath())
                || EVENT_RECORDS.equals(host) && "/".equals(request.getPath()))) {
            return new MockResponse().setResponseCode(404);
        }
        if (!online) {
            return new MockResponse().setResponseCode(503);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().clone().readUtf8());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
        String event = body.optString("doodle_event");
        if (EVENT_RECORDS.equals(host)) {
            if (!"record_event".equals(event)) {
                return new MockResponse().setResponseCode(400);
            }
            received.add(body);
            return text("ok");
        }
        switch (event) {
            case "check_user":
                return text("\"" + userStatus + "\"");
            case "session_event": {
                JSONObject session = body.optJSONObject("session");
                if (session == null) {
                    return new MockResponse().setResponseCode(400);
                }
                received.add(body);
                return text("\"" + session.optString("session_id") + "\"");
            }
            case "record_ad":
                received.add(body);
                return text("ok");
            default:
                return new MockResponse().setResponseCode(400);
        }
    }

    /** Sends the two collector hosts to this server; other hosts go where they went before. */
    private void route() {
        previousSelector = ProxySelector.getDefault();
        final ProxySelector others = previousSelector;
        final Proxy self = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (AD_RECORDS.equals(host) || EVENT_RECORDS.equals(host)) {
                    return Collections.singletonList(self);
                }
                return others != null ? others.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (others != null) {
                    others.connectFailed(uri, address, e);
                }
            }
        });
    }

    /**
     * Points javax.net.ssl.trustStore at a store that holds this server's certificate and the
     * certificates of the store set before, if any.
     */
    private static void trust(File dir, File cert) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        String previous = System.getProperty("javax.net.ssl.trustStore");
        if (previous != null) {
            KeyStore old = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
            String password = System.getProperty("javax.net.ssl.trustStorePassword");
            try (InputStream in = new FileInputStream(previous)) {
                old.load(in, password == null ? null : password.toCharArray());
            }
            for (Enumeration<String> aliases = old.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                Certificate certificate = old.getCertificate(alias);
                if (certificate != null) {
                    store.setCertificateEntry("kept-" + alias, certificate);
                }
            }
        }
        try (InputStream in = new FileInputStream(cert)) {
            store.setCertificateEntry("bi-collectors",
                    java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File trust = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            store.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    }

    /** The host the request was tunnelled to, from its Host (HTTP/2: :authority) header, without a port. */
    private static String hostOf(RecordedRequest request) {
        String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        return host == null ? null : host.replaceFirst(":\\d+$", "");
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** A key pair for both collector hosts, and its certificate. */
    private static void makeKeys(File dir, File keys, File cert) throws Exception {
        dir.mkdirs();
        keys.delete();
        cert.delete();
        PuzzleApiServer.keytool("-genkeypair", "-alias", "bi", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + AD_RECORDS, "-ext", "SAN=dns:" + AD_RECORDS + ",dns:" + EVENT_RECORDS,
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        PuzzleApiServer.keytool("-exportcert", "-alias", "bi", "-keystore", keys.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
    }
}

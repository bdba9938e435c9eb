// Stand-in for the puzzle API (https://api.puzzle.example/puzzle and /puzzle1), which the game
// names but which is not reachable here. It answers from the content and challenge data it holds,
// and for the recommendation service's stand-in.
package stubs.puzzle;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.recommend.RecommendationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs on 127.0.0.1 as the HTTPS proxy of the JVM (https.proxyHost/https.proxyPort), so the game's
 * unchanged URL reaches it: it accepts the CONNECT tunnel, then speaks TLS with a certificate for
 * api.puzzle.example that the JVM's trust store (javax.net.ssl.trustStore) accepts.
 *
 * A POST with "challenge_version" gets the challenge answer ({"challenge_version", "challenge_data"},
 * data only for an older version); any other POST gets the content, [entries, version, famous
 * version], which is what ConfigJsonParser reads, its version one higher each day.
 */
public final class PuzzleApiServer extends Dispatcher {
    public static final String HOST = "api.puzzle.example";
    private static final String PASSWORD = "puzzle-stand-in";

    public final MockWebServer server = new MockWebServer();
    public final String content;
    public final JSONObject challenges;
    /** The recommendation service's stand-in, which this server answers for (its host, /recommend). */
    public final RecommendationService recommendations;

    private PuzzleApiServer() throws Exception {
        content = resource("content.json");
        challenges = new JSONObject(resource("challenges.json"));
        recommendations = new RecommendationService(content);
    }

    /**
     * Starts the server and points the JVM's HTTPS proxy and trust store at it. The key pair is
     * made once under target/puzzle-api with the JDK's keytool.
     */
    public static PuzzleApiServer start() throws Exception {
        File dir = new File("target/puzzle-api");
        File keys = new File(dir, "api.p12");
        File trust = new File(dir, "api-trust.p12");
        if (!keys.exists() || !trust.exists()) {
            makeKeys(dir, keys, trust);
        }
        PuzzleApiServer api = new PuzzleApiServer();
        api.server.useHttps(serverTls(keys, PASSWORD).getSocketFactory(), true);
        api.server.setDispatcher(api);
        api.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(api.server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        return api;
    }

    public void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    /** The next request the API received, or null after the timeout. */
    public RecordedRequest takeRequest(long seconds) throws InterruptedException {
        return server.takeRequest(seconds, TimeUnit.SECONDS);
    }

    /** Each connection starts as a CONNECT tunnel that turns into TLS after the CONNECT. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            // Opens the tunnel; the server then speaks TLS on it.
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        String path = request.getPath();
        if ("POST".equals(request.getMethod()) && RecommendationService.HOST.equals(hostOf(request))
                && "/recommend".equals(path)) {
            try {
                return json(recommendations.answer(new JSONObject(request.getBody().clone().readUtf8())).toString());
            } catch (JSONException e) {
                return new MockResponse().setResponseCode(400);
            }
        }
        if (!"POST".equals(request.getMethod()) || !HOST.equals(hostOf(request))
                || !("/puzzle".equals(path) || "/puzzle1".equals(path))) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
            if (!body.has("challenge_version")) {
                return json(published());
            }
            int version = challenges.getInt("challenge_version");
            JSONObject answer = new JSONObject().put("challenge_version", version);
            answer.put("challenge_data", body.getInt("challenge_version") < version
                    ? challenges.getJSONArray("challenge_data") : JSONObject.NULL);
            return json(answer.toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    /**
     * The content as the API publishes it today: under the next version on each day that passed
     * (the start's day step counts them in the system property start.days).
     */
    private String published() throws JSONException {
        JSONArray today = new JSONArray(content);
        return today.put(1, today.getInt(1) + Integer.getInteger("start.days", 0)).toString();
    }

    /** The host the request was tunnelled to, from its Host (HTTP/2: :authority) header, without a port. */
    private static String hostOf(RecordedRequest request) {
        String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        return host == null ? null : host.replaceFirst(":\\d+$", "");
    }

    private static MockResponse json(String text) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = PuzzleApiServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A key pair for the API's host and the recommendation service's, and a trust store that holds its certificate. */
    private static void makeKeys(File dir, File keys, File trust) throws Exception {
        dir.mkdirs();
        keys.delete();
        trust.delete();
        File cert = new File(dir, "server.cer");
        keytool("-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST + ",dns:" + RecommendationService.HOST,
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "api", "-keystore", keys.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "api", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);
    }

    /** The TLS context of a stand-in server with the key pair in the PKCS12 store keys. */
    public static SSLContext serverTls(File keys, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    /** Runs the JDK's keytool with these arguments. */
    public static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + String.join(" ", command));
        }
    }
}

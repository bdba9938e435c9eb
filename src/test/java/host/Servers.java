package host;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.rules.ExternalResource;

import stubs.bi.BiCollectorServer;
import stubs.puzzle.PuzzleApiServer;

/** The stand-ins of the puzzle API and of the BI collectors, running for one test. */
public final class Servers extends ExternalResource {
    public PuzzleApiServer api;
    public BiCollectorServer collectors;

    @Override
    public void before() throws Exception {
        api = PuzzleApiServer.start();
        collectors = BiCollectorServer.start();
    }

    @Override
    public void after() {
        try {
            api.stop();
            collectors.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

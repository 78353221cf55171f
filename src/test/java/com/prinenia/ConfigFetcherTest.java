/*
 * Runs against a local test server whose root URL is stored as the config_server preference before
 * each test. The server is stopped after each test. The tests check that the config fetcher parses
 * a plain body into an int and turns an HTTP 500 into a RequestException that carries the code.
 * They check that the HTTP data fetcher refuses network checks until it is initialized. They also
 * check that a persisted long keeps its value across instances and that a delegating callback
 * passes responses on.
 */
package com.prinenia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The config value, the data fetcher and the stored long. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {
    DownloadTestServer server;
    MuseApplication app;

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestServer();
        app = (MuseApplication) RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the fetchers built later in the test read
        // this server's URL.
        app.getSettings().preferences.edit().putString("config_server", server.url("")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesAnIntFromTheConfigServer() throws Exception {
        // A body of "42\n" gives 42 rather than the default 3.
        server.bodies.put("/pb/cmlp", "42\n".getBytes());
        assertEquals(42, new ConfigFetcher(app, new Encryptor()).fetchIntValue("code", 3));
        // The same path now answers 500, and the second fetch must throw with that status.
        server.statuses.put("/pb/cmlp", 500);
        try {
            new ConfigFetcher(app, new Encryptor()).fetchIntValue("code", 3);
            fail();
        } catch (RequestException e) {
            assertEquals(500, e.getCode());
        }
    }

    @Test
    public void httpDataFetcherFetchesOnlyOnceInitialised() throws Exception {
        server.bodies.put("/data", "payload".getBytes());
        HttpDataFetcher fetcher = new HttpDataFetcher(new ComponentHost(app));
        try {
            fetcher.hasNetwork();
            fail();
        } catch (IllegalStateException expected) {
        }
        fetcher.initialize();
        fetcher.hasNetwork();
        // Opens a connection only after the network check passed, then reads the whole body
        // through the fetcher.
        byte[] data = HttpDataFetcher.readResponse(fetcher, fetcher.openConnection(new URL(server.url("/data"))));
        assertEquals("payload", new String(data));
    }

    @Test
    public void persistedLongAndDelegatingCallbackKeepAndHandOn() {
        PrefsStore prefs = new PrefsStore(app, "measurement");
        assertEquals(7, new PersistedLong(prefs, "last", 7).get());
        // A new instance writes 9, and a third instance reads 9, so the value lives in the shared
        // prefs.
        new PersistedLong(prefs, "last", 7).set(9);
        assertEquals(9, new PersistedLong(prefs, "last", 7).get());

        List<Object> handed = new ArrayList<>();
        // The lambda joins url and status, so "u" with 204 gives "u204".
        new DelegatingCallback((url, status, error, data, headers) -> handed.add(url + status))
                .onResponse("u", 204, null, null, null);
        assertEquals("u204", handed.get(0));
    }
}

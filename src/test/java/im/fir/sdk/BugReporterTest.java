/*
 * Tests the crash-report and version-check client against a running test server: a reported
 * exception must show up in the server's store, a version check must pass the service's JSON to
 * its callback, and a report that fails while the server is down must be kept and sent once a new
 * reporter is made. Each test makes its reporter through start() and polls with waitFor, because
 * results arrive on another thread.
 */
package im.fir.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavik.xywl.AppTestBase;

import expressplatform.ExpressServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The crash-report and version-check client against the service in the backend stand-in. */
public class BugReporterTest extends AppTestBase {

    /** The app's start: the reporter is made (without taking over the JVM's crash handler). */
    private static BugReporter start() {
        return new BugReporter(RuntimeEnvironment.getApplication(), "bughd-key", false);
    }

    /** The error reports the service holds with this message. */
    private long errors(String message) {
        // Reads firErrors under the store's own lock, because reports are added by the server
        // while the test thread reads.
        synchronized (server.store()) {
            // Matches on key, message and exception class; callers compare the count with 1, so a
            // report sent twice also fails.
            return server.store().firErrors.stream()
                    .filter(r -> "bughd-key".equals(r.get("key").getAsString()))
                    .map(r -> r.getAsJsonObject("exception"))
                    .filter(e -> e.has("message") && message.equals(e.get("message").getAsString())
                            && IllegalStateException.class.getName().equals(e.get("class").getAsString()))
                    .count();
        }
    }

    @Test
    public void reportedExceptionReachesTheService() {
        start().reportException(new IllegalStateException("打印机未连接"));
        waitFor("the error report", () -> errors("打印机未连接") == 1);
    }

    @Test
    public void versionCheckCallsBackWithTheServiceAnswer() {
        // A one-element array lets the anonymous callback set a value; it stays null until
        // onSuccess or onFail runs.
        String[] got = new String[1];
        start().checkVersion("fir-xywl", 0, new VersionCheckCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String versionJson) {
                got[0] = versionJson;
            }

            @Override
            public void onFail(Exception e) {
                // A failure still ends the wait, and the JSON parse below then throws instead of
                // the test hanging.
                got[0] = "failed: " + e;
            }
        });
        waitFor("the version answer", () -> got[0] != null);
        JsonObject answer = new JsonParser().parse(got[0]).getAsJsonObject();
        assertEquals("1.0.0.1", answer.get("versionShort").getAsString());
        assertEquals(true, answer.get("update").getAsBoolean());
    }

    @Test
    public void failedSendIsStoredAndSentAtTheNextStart() throws Exception {
        BugReporter reporter = start();
        // With the server stopped, the send below must fail and report false.
        server.stop();
        Boolean[] sent = new Boolean[1];
        reporter.reportError(new IllegalStateException("网络断开"), s -> sent[0] = s);
        waitFor("the failed send", () -> sent[0] != null);
        assertFalse(sent[0]);

        // the service is back; the app starts again
        serve(new ExpressServer(server.store()).start(0));
        // Only making a reporter sends the stored report, so the instance itself is not needed.
        start();
        waitFor("the stored report sent", () -> errors("网络断开") == 1);
    }
}

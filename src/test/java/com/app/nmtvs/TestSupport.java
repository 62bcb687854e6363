/*
 * Starts the stub HTTP and HTTPS server as a separate Java process and gives tests a polling wait
 * that runs Robolectric's main looper. startStubServer and listening both read the ports from the
 * stub.http.port and stub.https.port system properties. The process handle is kept in a static
 * field, so later calls in the same JVM return at once. If a server is already listening on both
 * ports, it is reused instead of started.
 */
package com.app.nmtvs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Starts the stub server of stubs/server once per test JVM, and waits on the main looper. */
public final class TestSupport {

    private static Process server;

    private TestSupport() {
    }

    public static synchronized void startStubServer() throws Exception {
        // Returns early if this JVM already started the process, or if both ports already accept
        // connections.
        if (server != null || listening()) {
            return;
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("stub.classpath"),
                "stubs/server/StubServer.java", "--http-port", System.getProperty("stub.http.port"),
                "--https-port", System.getProperty("stub.https.port")).redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log")).start();
        // Destroys the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 60 seconds, and fails at once if the process has already
        // exited.
        long end = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("stub server did not start: see target/stub-server.log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        // True only if both ports accept a TCP connection; try-with-resources closes the sockets
        // at once. Any exception gives false, including the unboxing NullPointerException when a
        // port property is unset and Integer.getInteger returns null.
        try (Socket http = new Socket("127.0.0.1", Integer.getInteger("stub.http.port"));
             Socket https = new Socket("127.0.0.1", Integer.getInteger("stub.https.port"))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles the looper before each check so that posted callbacks have run; the condition
            // is evaluated at least once before the deadline can fail the wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}

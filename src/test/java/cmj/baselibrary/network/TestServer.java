/*
 * Runs a Python server script as a JUnit rule so each test talks to a real HTTP server on
 * localhost. Before the test, `before` writes the inline JSON tables to a temp file, unless a path
 * was given. It then starts the script on port 0, reads the real port from the script's first
 * stdout line and stores the base URL in the app's shared preferences. After the test, `after`
 * waits for the app's request pool to go idle and then ends the process. Tests call `await` to
 * pump Robolectric's main looper until responses posted there make a condition true, and call
 * `log` to read what the script wrote to stderr.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the server stand-in (stubs/server/server.py) as the README does, on a free port with the
 * test's data, and points the app's server setting at it.
 */
public class TestServer extends ExternalResource {
    /**
     * Inline JSON tables; null when `withData` supplied a path instead.
     */
    private final String data;
    /**
     * Path handed to the script: set by `withData`, or by `before` to the temp file that holds
     * `data`.
     */
    private String dataPath;
    private Process process;
    private File log;
    private int port;

    /** data: the tables, as JSON ({"table": [records]}). */
    public TestServer(String data) {
        this.data = data;
    }

    /** The server with the data of a file or folder, as the README starts it. */
    public static TestServer withData(String path) {
        // `data` stays null; `before` writes no temp file because `dataPath` is already set.
        TestServer server = new TestServer(null);
        server.dataPath = path;
        return server;
    }

    @Override
    protected void before() throws Exception {
        // Only inline data needs a file; a path from `withData` is passed on as it is.
        if (dataPath == null) {
            File file = File.createTempFile("server-data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
            dataPath = file.getPath();
        }
        log = File.createTempFile("server-log", ".txt");
        log.deleteOnExit();
        // Port 0 is passed, so the port actually used is learned from the script's output. The
        // script's stderr goes to the log file, which `log()` and the start-failure message both
        // read.
        process = new ProcessBuilder("python3", "stubs/server/server.py", dataPath, "--port", "0")
                .redirectError(log).start();
        // Blocks until the script prints its first line. It returns null if stdout closes first,
        // for example when the script exits on bad data.
        String first = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (first == null || !first.startsWith("listening on port ")) {
            throw new IllegalStateException("server did not start: " + new String(Files.readAllBytes(log.toPath())));
        }
        // For example, "listening on port 51234" gives 51234; `trim` drops trailing whitespace
        // before parsing.
        port = Integer.parseInt(first.substring("listening on port ".length()).trim());
        pointAppAt(port);
    }

    @Override
    protected void after() {
        // Runs before `destroy`, so requests still on the way are answered by this server rather
        // than hitting a closed port.
        awaitRequests();
        process.destroy();
    }

    /**
     * Waits for the requests that the app still has on the way, so that no answer of this test
     * reaches the main looper of the next one (what they posted is dropped with this test's queue).
     */
    private static void awaitRequests() {
        try {
            // Reads ApiClient's private static `instance` and its `executor` by reflection. A
            // renamed field ends the test with an AssertionError wrapping the reflection error.
            Field instance = ApiClient.class.getDeclaredField("instance");
            Field executor = ApiClient.class.getDeclaredField("executor");
            instance.setAccessible(true);
            executor.setAccessible(true);
            Object client = instance.get(null);
            // A null instance means the app never built the client, so there is nothing to wait
            // for.
            if (client != null) {
                ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(client);
                // Polls every 20 ms for at most 10 seconds and then returns even if tasks remain.
                // `getActiveCount` counts only threads currently running a task.
                long end = System.currentTimeMillis() + 10000;
                while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a port: one where nothing listens stands for the server being down. */
    public static void pointAppAt(int port) {
        // Overrides the URL that `before` stored for the rest of the test; tests pass port 1 to
        // get refused connections.
        SharedPrefsUtils.getInstance().putString(ApiClient.KEY_BASE_URL, "http://localhost:" + port + "/api/");
    }

    /** What the server wrote to its log (the SMS codes among it). */
    public String log() throws Exception {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper, its clock going with the real one, until the condition holds (the
     * answers of the server arrive on it).
     */
    public static void await(BooleanSupplier condition) {
        // Each round advances the main looper's clock 20 ms and runs what is due, checks the
        // condition, then sleeps 20 ms of real time so request threads can post. The condition is
        // checked before the deadline, so one that becomes true in the last round still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

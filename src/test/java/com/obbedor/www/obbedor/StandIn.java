package com.obbedor.www.obbedor;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in API server (stubs/api_server.py) on a free port of 127.0.0.1 for the tests and
 * the start example, and points the app at it through the api.base.url setting.
 */
public final class StandIn {
    static final File DATA = new File("target/api-data.json");
    static final File LOG = new File("target/stand-in.log");
    private static Process server;

    /** Starts the server unless it is up, with a fresh copy of stubs/api_data.json. */
    public static void start() throws Exception {
        if (System.getProperty("api.base.url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("api.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/api/");
            }
            LOG.delete();
        }
        Files.copy(new File("stubs/api_data.json").toPath(), DATA.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (!up()) {
            server = new ProcessBuilder("python3", "stubs/api_server.py", String.valueOf(port()), DATA.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(LOG)).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long end = System.currentTimeMillis() + 10000;
            while (!up() && System.currentTimeMillis() < end) Thread.sleep(50);
        }
    }

    /** Takes the server down, so that requests fail on the transport. */
    public static void stop() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** Replaces one list in the data file that the server reads on each request. */
    public static void serve(String list, String json) throws IOException {
        String data = new String(Files.readAllBytes(DATA.toPath()));
        Files.write(DATA.toPath(), data.replaceFirst("\"" + list + "\": \\[[^\\]]*\\]", "\"" + list + "\": " + json).getBytes());
    }

    public static String log() throws IOException {
        return new String(Files.readAllBytes(LOG.toPath()));
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The text of the newest snackbar on the activity's screen, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static int port() {
        return URI.create(System.getProperty("api.base.url")).getPort();
    }

    private static boolean up() {
        try (Socket ignored = new Socket("127.0.0.1", port())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

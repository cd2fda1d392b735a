/*
 * Starts the shop server replacement and a second server that fails every request, and switches
 * the talsazo.api system property between them. Before each test the static holders in Constants
 * are replaced; after each test the property returns to the working server. signIn registers a
 * user and writes its id and names into StoreUserData so screens start signed in, while waitFor
 * and settle run the main looper as real time passes.
 */
package com.talsazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import org.json.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop server replacement on 127.0.0.1 for a test class and points the app at it. */
public abstract class TestSupport {
    protected static ShopServer server;
    /** A web server that answers every request with HTTP 500 and no body. */
    private static HttpServer failing;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ShopServer(0);
        server.start();
        System.setProperty("talsazo.api", server.url());
        // Port 0 asks for any free port; serverAnswersErrors reads back the port actually bound
        // through getAddress().
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The request body is drained before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            // A length of -1 means no response body, so the app gets a 500 with nothing to parse.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        failing.stop(0);
    }

    /** Points the app back at the shop server after a test pointed it elsewhere. */
    @After
    public void restoreServer() {
        // As an @After it runs after every test, so one that ends pointed at the failing server
        // does not carry that into the next; tests also call it mid-test.
        System.setProperty("talsazo.api", server.url());
    }

    /** Points the app at the failing server: every call gets HTTP 500 and no JSON. */
    public static void serverAnswersErrors() {
        System.setProperty("talsazo.api", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /** Runs the main looper for half a second, time for the local server's answers to arrive. */
    public static void settle() {
        long until = System.currentTimeMillis() + 500;
        // With no real condition settle always spends 500 ms, well under waitFor's 10 s limit, so
        // it never times out.
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The app keeps its server data in static holders; each test starts from none. */
    @Before
    public void clearCaches() {
        Constants._product = new com.talsazo.pojo.Product();
        Constants._faq = new com.talsazo.pojo.Faq();
        Constants._state = new com.talsazo.pojo.State();
    }

    /**
     * Registers a user on the shop server and stores it as the app's signed-in user, as a login
     * does. Returns the user id.
     */
    public static String signIn(String email, String password) throws Exception {
        // A body without user_id, first_name or last_name makes getString throw, failing the test.
        JSONObject user = new JSONObject(Utils.CallApi().register("Ann", "Lee", email, password, "")
                .execute().body().string());
        StoreUserData storeUserData = new StoreUserData(RuntimeEnvironment.getApplication());
        storeUserData.setString(Constants.USER_ID, user.getString("user_id"));
        storeUserData.setString(Constants.USER_FIRST_NAME, user.getString("first_name"));
        storeUserData.setString(Constants.USER_LAST_NAME, user.getString("last_name"));
        return user.getString("user_id");
    }

    /** The message of the dialog shown last (Utils.showAlert's alerts, the delete questions). */
    public static String lastDialogMessage() {
        // A dialog without a message view, such as the state list, makes this throw.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Runs the main looper until the condition holds (server answers arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // the clock moves with real time, so delayed posts (Picasso's batches) run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The sleep lets server threads answer; with idleFor each pass moves the looper
                // clock about as far as real time moved.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs what was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under a view that are not gone, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A gone view hides its whole subtree; invisible views are still counted.
        if (view.getVisibility() == View.GONE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth first, a parent's own text before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

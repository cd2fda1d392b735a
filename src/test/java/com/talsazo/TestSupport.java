package com.talsazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop server replacement on 127.0.0.1 for a test class and points the app at it. */
public abstract class TestSupport {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = new ShopServer(0);
        server.start();
        System.setProperty("talsazo.api", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under a view that are not gone, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.GONE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

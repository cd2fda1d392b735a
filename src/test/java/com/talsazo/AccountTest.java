/*
 * Runs the account flows end to end under Robolectric. The activities are built and clicked, their
 * requests go to the server reached through Utils.CallApi, and the results are read back from
 * StoreUserData, from started intents and from the latest dialog. Server replies arrive
 * asynchronously, so the helpers wait for the progress dialog to be replaced or for an activity to
 * start before asserting. Several tests first register accounts directly through the API, so they
 * depend on the server accepting those emails.
 */
package com.talsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.main.CheckoutActivity;
import com.talsazo.main.DashboardActivty;
import com.talsazo.main.LoginActivity;
import com.talsazo.main.RegisterActivity;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Register, log in (also from checkout), log in with Facebook, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {

    /**
     * A fresh wrapper over the same preferences file the app writes, so it sees what signIn
     * stored.
     */
    private static StoreUserData user() {
        return new StoreUserData(RuntimeEnvironment.getApplication());
    }

    private static void type(TextView field, String text) {
        // Sets the text directly; no key events fire.
        field.setText(text);
    }

    /** Clicks a button that calls the server and returns the message of the alert it ends in. */
    private static String clickForAlert(View button) {
        button.performClick();
        // signIn opens a progress dialog during the click, so the wait lasts until the latest
        // dialog is something else, such as the reply's alert.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return lastDialogMessage();
    }

    /** Waits for the activity to start the next one and returns its intent. */
    private static Intent started(Activity activity) {
        // peek leaves the intent queued, so the get below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDashboard(Intent intent) {
        assertEquals(DashboardActivty.class.getName(), intent.getComponent().getClassName());
        // Only the two task flags are masked out and compared, so CLEAR_TOP may be set or not.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    private static void assertDrawer(DashboardActivty dashboard, boolean signedIn) {
        // Expects the drawer button to read Logout and settings and history to show only when a
        // user is stored.
        assertEquals(signedIn ? "Logout" : "Login", dashboard.binding.btnLogin.getText().toString());
        int visibility = signedIn ? View.VISIBLE : View.GONE;
        assertEquals(visibility, dashboard.binding.btnSettings.getVisibility());
        assertEquals(visibility, dashboard.binding.btnHistory.getVisibility());
    }

    private static RegisterActivity registerForm(String first, String last, String email, String password) {
        // setup runs create, start and resume, so onCreate has wired the buttons before any text
        // is typed.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a.findViewById(R.id.ed_first_name), first);
        type(a.findViewById(R.id.ed_last_name), last);
        type(a.findViewById(R.id.ed_email), email);
        type(a.findViewById(R.id.ed_password), password);
        return a;
    }

    private static LoginActivity loginForm(Intent intent, String email, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a.findViewById(R.id.ed_email), email);
        type(a.findViewById(R.id.ed_password), password);
        return a;
    }

    @Test
    public void registerSignsTheNewUserIn() {
        RegisterActivity first = registerForm("Bea", "Kim", "bea@x.com", "pw1");
        first.findViewById(R.id.btn_register).performClick();
        assertDashboard(started(first));
        assertTrue(first.isFinishing());
        // The id comes from the server, so the test checks only that it is not empty.
        String id = user().getString(Constants.USER_ID);
        assertFalse(id.isEmpty());
        assertEquals("Bea", user().getString(Constants.USER_FIRST_NAME));
        assertEquals("Kim", user().getString(Constants.USER_LAST_NAME));
        assertEquals("bea@x.com", user().getString(Constants.USER_EMAIL));

        RegisterActivity again = registerForm("Bo", "Kim", "bea@x.com", "pw2");
        // The same email with other details is refused, and the stored user stays Bea's, which
        // shows that a failed reply writes nothing.
        assertEquals("This email is already registered.", clickForAlert(again.findViewById(R.id.btn_register)));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(id, user().getString(Constants.USER_ID));
        assertEquals("Bea", user().getString(Constants.USER_FIRST_NAME));

        // The first name passes and the blank last name fails before the email or password is
        // looked at. No request is sent, so the alert is already there without waiting.
        RegisterActivity empty = registerForm("Cy", " ", "", "");
        empty.findViewById(R.id.btn_register).performClick();
        assertEquals("Please enter last name.", lastDialogMessage());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void logInFromTheDrawer() throws Exception {
        // Accounts are created synchronously through the API with an empty FCM token.
        Utils.CallApi().register("Dee", "Roy", "dee@x.com", "right", "").execute();
        Utils.CallApi().register("Eli", "Fox", "eli@x.com", "other", "").execute();
        DashboardActivty home = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        assertDrawer(home, false);
        home.binding.btnLogin.performClick();
        // No server call is involved here, so the intent is read without waiting.
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The drawer's intent is reused, so the login screen sees exactly what the dashboard sent.
        LoginActivity login = loginForm(toLogin, "dee@x.com", "other");
        // Eli's password on Dee's email is rejected, and nothing is stored.
        assertEquals("Wrong password.", clickForAlert(login.findViewById(R.id.btn_login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", user().getString(Constants.USER_ID));

        type(login.findViewById(R.id.ed_password), "right");
        // A retry on the same screen with the right password.
        login.findViewById(R.id.btn_login).performClick();
        Intent toHome = started(login);
        assertDashboard(toHome);
        assertEquals("Dee", user().getString(Constants.USER_FIRST_NAME));
        assertEquals("Roy", user().getString(Constants.USER_LAST_NAME));
        DashboardActivty signedIn = Robolectric.buildActivity(DashboardActivty.class, toHome).setup().get();
        assertDrawer(signedIn, true);
        // No further activity starts because openCheckout was false in the drawer's intent.
        assertNull(shadowOf(signedIn).getNextStartedActivity());
    }

    @Test
    public void logInStopsOnABadEmailAndOffline() {
        // dee@x has no dot in its domain, so the email check fails before connectivity is tested.
        LoginActivity login = loginForm(new Intent(), "dee@x", "right");
        View button = login.findViewById(R.id.btn_login);
        button.performClick();
        assertEquals("Please enter valid email-id.", lastDialogMessage());

        type(login.findViewById(R.id.ed_email), "dee@x.com");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.isOnline return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("Please check your internet connection and try again.", lastDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", user().getString(Constants.USER_ID));
    }

    @Test
    public void logInFromCheckoutReturnsToTheCart() throws Exception {
        Utils.CallApi().register("Fay", "Ng", "fay@x.com", "pw", "").execute();
        Intent fromCart = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("openCheckout", true);
        LoginActivity login = loginForm(fromCart, "fay@x.com", "pw");
        login.findViewById(R.id.btn_login).performClick();
        Intent toHome = started(login);
        // signIn copied the flag from the login intent into the dashboard intent.
        assertTrue(toHome.getBooleanExtra("openCheckout", false));
        DashboardActivty home = Robolectric.buildActivity(DashboardActivty.class, toHome).setup().get();
        assertDrawer(home, true);
        // Given the flag, the dashboard starts CheckoutActivity on its own.
        assertEquals(CheckoutActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookProfileSignsIn() throws Exception {
        // Only a test may hand the app a signed-in profile.
        Profile profile = new Profile("fb-77", "Cara", null, "Diaz", "Cara Diaz", null);
        String id = null;
        // Two rounds with the same Facebook id: the first creates the account, the clear wipes
        // local data, and the second must get the same server id back.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.loginWithFacebook(profile);
            assertDashboard(started(login));
            assertEquals("fb-77", user().getString(Constants.USER_FB_ID));
            assertEquals("Cara", user().getString(Constants.USER_FIRST_NAME));
            assertEquals("Diaz", user().getString(Constants.USER_LAST_NAME));
            if (id == null) {
                id = user().getString(Constants.USER_ID);
                // After the clear, the second round's stored values can only come from the second
                // reply.
                user().clearData(login);
            }
        }
        assertEquals(id, user().getString(Constants.USER_ID));
    }

    @Test
    public void facebookButtonEndsInTheSdkCancelPath() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_facebook).performClick();
        // No Facebook app or service here: the SDK's own screen is the one started, and it cancels.
        Intent toFacebook = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), toFacebook.getComponent().getClassName());
        // Sending RESULT_CANCELED back through onActivityResult reaches the registered callback's
        // onCancel through callbackManager.
        shadowOf(login).receiveResult(toFacebook, Activity.RESULT_CANCELED, null);
        assertEquals("Facebook login cancelled.", lastDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", user().getString(Constants.USER_ID));
    }

    @Test
    public void logOutEmptiesTheUserAndTheCart() throws Exception {
        signIn("gus@x.com", "pw");
        // Two cart rows, each with an image, are saved through ActiveAndroid, so logout must empty
        // both tables.
        for (String productId : new String[] {"101", "201"}) {
            dbProduct product = new dbProduct();
            product.productId = productId;
            product.quantity = 1;
            product.save();
            dbImage image = new dbImage();
            image.productId = productId;
            image.path = "/tmp/" + productId + ".png";
            image.save();
        }
        DashboardActivty home = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        assertDrawer(home, true);
        home.binding.btnLogin.performClick();
        // The checks follow the click without waiting, so logout must finish at once, with no
        // server reply involved.
        assertDrawer(home, false);
        assertEquals("", user().getString(Constants.USER_ID));
        assertEquals("", user().getString(Constants.USER_FIRST_NAME));
        assertTrue(new Select().from(dbProduct.class).execute().isEmpty());
        assertTrue(new Select().from(dbImage.class).execute().isEmpty());
    }
}

/*
 * Drives the dashboard's settings screens and order history under Robolectric against the shop
 * server replacement, checking both what each form shows or alerts and what the server ends up
 * storing. Each test signs a user in through TestSupport, builds a fresh DashboardActivty and then
 * acts on whichever fragment sits in R.id.main_content; click, type and fields all go through
 * current(). What the server holds is checked apart from the UI, by calling the API straight
 * through Utils.CallApi() with body(), login() and order(). Failure paths switch to the failing
 * server with serverAnswersErrors(), wait with settle(), and switch back with restoreServer().
 */
package com.talsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talsazo.fragment.BillingAddress;
import com.talsazo.fragment.ChangePassword;
import com.talsazo.fragment.OrderHistory;
import com.talsazo.fragment.Settings;
import com.talsazo.fragment.ShippingAddress;
import com.talsazo.main.DashboardActivty;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/** Settings (profile, addresses, password) and order history, from DashboardActivty's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {
    /**
     * Set by openSettings and by the order-history test; every view helper reads the fragment
     * through it, so it must be set first.
     */
    private DashboardActivty activity;

    @Test
    public void profileSavesNamesOnServerAndLocally() throws Exception {
        signIn("profile@x.com", "pw");
        openSettings(R.id.btn_profile);
        // signIn registers every user as Ann Lee, so the profile form opens with those names.
        assertEquals(Arrays.asList("Ann", "Lee"), fields(R.id.ed_first_name, R.id.ed_last_name));

        type(R.id.ed_first_name, "Maria");
        // A single space counts as no last name: the alert shows, and the login check after it
        // proves the server copy is still Lee.
        type(R.id.ed_last_name, " ");
        click(R.id.btn_update);
        assertEquals("Please enter last name.", lastDialogMessage());
        assertEquals("Lee", login("profile@x.com", "pw").getString("last_name"));

        type(R.id.ed_last_name, "Garcia");
        click(R.id.btn_update);
        StoreUserData stored = new StoreUserData(activity);
        // The save completes asynchronously, so the test waits until the stored last name changes
        // before reading the other values.
        waitFor(() -> stored.getString(Constants.USER_LAST_NAME).equals("Garcia"));
        assertEquals("Maria", stored.getString(Constants.USER_FIRST_NAME));
        JSONObject user = login("profile@x.com", "pw");
        assertEquals("Maria", user.getString("first_name"));
        assertEquals("Garcia", user.getString("last_name"));

        // an error answer (HTTP 500, no JSON) changes nothing and does not crash
        serverAnswersErrors();
        type(R.id.ed_last_name, "Gomez");
        click(R.id.btn_update);
        settle();
        assertEquals("Garcia", stored.getString(Constants.USER_LAST_NAME));
    }

    @Test
    public void billingAddressLoadsValidatesPicksStateAndSaves() throws Exception {
        String userId = signIn("billing@x.com", "pw");
        body(Utils.CallApi().updateBilling(userId, "Ann", "Lee", "1 Main St", "Flat 2", "9876543210", "Pune",
                "Maharashtra", "ann@x.com", "411001"));
        // error answers (HTTP 500, no JSON) to the states, the save and the address leave the form as
        // it was, with no crash
        serverAnswersErrors();
        // This first open only exercises the failing loads; openSettings builds a new activity, so
        // after restoreServer the second call starts over against the working server.
        openSettings(R.id.btn_billing_address);
        settle();
        restoreServer();
        openSettings(R.id.btn_billing_address);
        int[] ids = {R.id.ed_first_name, R.id.ed_last_name, R.id.ed_address_one, R.id.ed_address_two,
                R.id.ed_phone_number, R.id.ed_email, R.id.btn_state, R.id.ed_city, R.id.ed_post_code};
        // Loading is asynchronous; once the post code has arrived the whole form is compared, with
        // the state button's text standing for the state.
        waitFor(() -> fields(R.id.ed_post_code).get(0).equals("411001"));
        assertEquals(Arrays.asList("Ann", "Lee", "1 Main St", "Flat 2", "9876543210", "ann@x.com", "Maharashtra",
                "Pune", "411001"), fields(ids));

        // the first bad field in form order stops with its alert
        type(R.id.ed_address_two, "");
        // Two fields are wrong at once, address 2 empty and a malformed email, so this click
        // reports only address 2 and the next one the email.
        type(R.id.ed_email, "maria@x");
        click(R.id.btn_update);
        assertEquals("Please enter address 2.", lastDialogMessage());
        type(R.id.ed_address_two, "Block B");
        click(R.id.btn_update);
        assertEquals("Please enter valid email-id.", lastDialogMessage());

        type(R.id.ed_email, "maria@x.com");
        pickState("Karnataka");
        type(R.id.ed_city, "Bengaluru");
        serverAnswersErrors();
        // This save goes to the failing server, so the screen stays on BillingAddress instead of
        // returning to Settings.
        click(R.id.btn_update);
        settle();
        assertTrue(current() instanceof BillingAddress);
        restoreServer();
        // The same form is sent again, now to the working server; success shows a toast, returns
        // to Settings and sets the toolbar title.
        click(R.id.btn_update);
        waitFor(() -> "Billing address saved.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> current() instanceof Settings);
        assertEquals("Settings", activity.binding.title.getText().toString());
        JSONObject saved = new JSONObject(body(Utils.CallApi().getBillingAddress(userId)))
                .getJSONObject("billing address");
        // Untouched fields keep their loaded values, so only address 2, email, state and city
        // differ from the seeded address.
        assertEquals(Arrays.asList("Ann", "Lee", "1 Main St", "Block B", "9876543210", "maria@x.com", "Karnataka",
                "Bengaluru", "411001"), values(saved, "billing_first_name", "billing_last_name", "billing_address_1",
                "billing_address_2", "billing_phone", "billing_email", "billing_state", "billing_city",
                "billing_post_code"));

        serverAnswersErrors();
        // A new BillingAddress fragment opened against the failing server gets no data, so its
        // first name stays empty instead of showing the earlier values.
        click(R.id.btn_billing_address);
        settle();
        assertEquals("", fields(R.id.ed_first_name).get(0));
    }

    @Test
    public void shippingAddressLoadsValidatesPicksStateAndSaves() throws Exception {
        String userId = signIn("shipping@x.com", "pw");
        // a stored state key is shown by its name
        body(Utils.CallApi().updateShipping(userId, "Ann", "Lee", "2 Hill Rd", "Near Park", "", "Surat", "GJ", "",
                "395001"));
        openSettings(R.id.btn_shipping_address);
        int[] ids = {R.id.ed_first_name, R.id.ed_last_name, R.id.ed_address_one, R.id.ed_address_two,
                R.id.btn_state, R.id.ed_city, R.id.ed_postcode};
        // The state button is waited on because it shows Gujarat only after the stored key GJ has
        // been matched to a name.
        waitFor(() -> fields(R.id.btn_state).get(0).equals("Gujarat"));
        assertEquals(Arrays.asList("Ann", "Lee", "2 Hill Rd", "Near Park", "Gujarat", "Surat", "395001"),
                fields(ids));

        type(R.id.ed_postcode, "");
        click(R.id.btn_update);
        assertEquals("Please enter Postcode.", lastDialogMessage());

        type(R.id.ed_postcode, "600001");
        type(R.id.ed_city, "Chennai");
        // pickState also checks the dialog offers the five server states and closes after the
        // pick.
        pickState("Tamil Nadu");
        click(R.id.btn_update);
        waitFor(() -> "Shipping address saved.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> current() instanceof Settings);
        // The shipping answer sits under the key webservice billing, with field names such as
        // Postcoade read as the server spells them.
        JSONObject saved = new JSONObject(body(Utils.CallApi().getShippinAddress(userId)))
                .getJSONObject("webservice billing");
        // the picked state is saved by its key
        assertEquals(Arrays.asList("Ann", "Lee", "2 Hill Rd", "Near Park", "TN", "Chennai", "600001"),
                values(saved, "Firstname", "Lastname", "Address 1", "Address 2", "State", "City", "Postcoade"));
    }

    @Test
    public void changePasswordChecksConfirmationAndOldPassword() throws Exception {
        signIn("pass@x.com", "old1");
        openSettings(R.id.btn_change_password);

        type(R.id.ed_password, "old1");
        type(R.id.ed_new_password, "new1");
        // The confirmation differs from the new password, which alone brings the alert even though
        // the old password is right.
        type(R.id.ed_confirm_password, "new2");
        click(R.id.btn_update);
        assertEquals("New password and confirm password must be same.", lastDialogMessage());

        type(R.id.ed_password, "wrong");
        type(R.id.ed_confirm_password, "new1");
        click(R.id.btn_update);
        // Now the confirmation matches but the old password is wrong: the refusal comes as a
        // toast, the screen stays, and old1 still signs in.
        waitFor(() -> "Old password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current() instanceof ChangePassword);
        assertTrue(login("pass@x.com", "old1").getBoolean("sStatus"));

        // an error answer (HTTP 500, no JSON) keeps the screen, with no crash
        type(R.id.ed_password, "old1");
        serverAnswersErrors();
        click(R.id.btn_update);
        settle();
        assertTrue(current() instanceof ChangePassword);
        restoreServer();

        click(R.id.btn_update);
        waitFor(() -> "Password changed.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> current() instanceof Settings);
        // sStatus tells whether a login was accepted: after the change the old password fails and
        // the new one works.
        assertFalse(login("pass@x.com", "old1").getBoolean("sStatus"));
        assertTrue(login("pass@x.com", "new1").getBoolean("sStatus"));
    }

    @Test
    public void orderHistoryListsTheUsersOrdersAndNeedsInternet() throws Exception {
        String other = signIn("other@x.com", "pw");
        // Another user's order comes first; the list must leave it out and show only this user's
        // three rows.
        order("{\"obj\":[{\"productId\":\"201\",\"quantity\":5,\"images\":[]}]}", other);
        String userId = signIn("orders@x.com", "pw");
        String first = order("{\"obj\":[{\"productId\":\"201\",\"quantity\":2,\"images\":[]}]}", userId);
        // The second order holds two products and each product gets its own row, so two orders
        // give three rows.
        String second = order("{\"obj\":[{\"productId\":\"102\",\"quantity\":1,\"images\":[{\"url\":\""
                + server.url() + "uploads/1/a.jpg\",\"quantity\":1}]},"
                + "{\"productId\":\"202\",\"quantity\":3,\"images\":[]}]}", userId);

        activity = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        activity.binding.btnHistory.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order History", activity.binding.title.getText().toString());
        RecyclerView list = current().getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // An exact 480 by 2000 measure and layout make the RecyclerView bind its rows; without a
        // layout pass findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("#" + first, "Wooden Frame", "Shipping Charges: ₹50", "Total: ₹998"),
                texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("#" + second, "Photo Mug", "Shipping Charges: ₹50", "Total: ₹299"),
                texts(list.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(Arrays.asList("#" + second, "Gift Card", "Shipping Charges: ₹50", "Total: ₹597"),
                texts(list.findViewHolderForAdapterPosition(2).itemView));

        // an error answer (HTTP 500, no JSON) leaves the list empty, with no crash
        serverAnswersErrors();
        activity.binding.btnHistory.performClick();
        settle();
        // A failed load leaves no adapter set at all, not an empty one.
        assertNull(((RecyclerView) current().getView().findViewById(R.id.recyclerView)).getAdapter());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows the internet alert; OrderHistory still opens but
        // loads nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.binding.btnHistory.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please check your internet connection and try again.", lastDialogMessage());
        assertTrue(current() instanceof OrderHistory);
        assertNull(((RecyclerView) current().getView().findViewById(R.id.recyclerView)).getAdapter());
    }

    /** Starts the dashboard signed in, opens Settings from the drawer, then one of its buttons. */
    private void openSettings(int button) {
        // A new activity on every call, so whatever the previous one held is dropped.
        activity = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        activity.binding.btnSettings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof Settings);
        click(button);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private void click(int id) {
        current().getView().findViewById(id).performClick();
        // Idling runs what the click posted, such as fragment changes; server answers may come
        // later and need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without running the looper, so work posted by text listeners waits for the
     * next click or wait.
     */
    private void type(int id, String text) {
        ((TextView) current().getView().findViewById(id)).setText(text);
    }

    private List<String> fields(int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // Buttons are TextViews too, which is how the state button's label is read.
            out.add(((TextView) current().getView().findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Opens the state dialog, checks it lists the server's states, and picks one by name. */
    private void pickState(String name) {
        click(R.id.btn_state);
        // The picker must be the latest dialog, so the click has to have shown it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter states = dialog.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < states.getCount(); i++) {
            names.add((String) states.getItem(i));
        }
        assertEquals(Arrays.asList("Delhi", "Gujarat", "Karnataka", "Maharashtra", "Tamil Nadu"), names);
        // A name outside the five listed gives index -1.
        dialog.getListView().performItemClick(null, names.indexOf(name), 0);
        assertEquals(name, fields(R.id.btn_state).get(0));
        assertFalse(dialog.isShowing());
    }

    private static List<String> values(JSONObject object, String... keys) throws Exception {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            out.add(object.getString(key));
        }
        return out;
    }

    private static String body(Call<okhttp3.ResponseBody> call) throws Exception {
        // The call runs synchronously on the test thread; Retrofit gives a null body for an error
        // status, so these helpers need the working server.
        return call.execute().body().string();
    }

    private static JSONObject login(String email, String password) throws Exception {
        return new JSONObject(body(Utils.CallApi().login(email, password, "")));
    }

    private static String order(String json, String userId) throws Exception {
        // Returns the orderid the server assigns, which the rows show after #.
        return new JSONObject(body(Utils.CallApi().createOrder(json, userId, ""))).getString("orderid");
    }
}

/*
 * Walks the order path screen by screen. Billing and shipping forms are read from and saved to the
 * test server, the cart's checkout uploads each stored photo and creates the order, the coupon
 * screen lowers that order's amount, and a payment result is confirmed by the server before the
 * cart is emptied. Helpers write the cart straight into the dbProduct and dbImage tables, create a
 * server order for it, and fill or read forms by view id. The "upload" flag in StoreUserData links
 * the screens: checkout clears it before billing opens, and a successful billing or shipping save
 * sets it. Several steps switch the server to error answers and back, expecting the screen and the
 * cart to survive a failed call.
 */
package com.talsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.main.BillingActivity;
import com.talsazo.main.CheckoutActivity;
import com.talsazo.main.CouponActivity;
import com.talsazo.main.DashboardActivty;
import com.talsazo.main.PayUMoneyActivity;
import com.talsazo.main.ShippingAddressActivity;
import com.talsazo.pojo.State;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order flow: billing, photo upload and order, coupon, payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends TestSupport {

    /**
     * The order fixes what form() returns. Index 8 is the postcode, which the tests wait on, and
     * btn_state is read as text like the fields.
     */
    private static final int[] FORM = {R.id.ed_first_name, R.id.ed_last_name, R.id.ed_address_one,
            R.id.ed_address_two, R.id.ed_phone_number, R.id.ed_email, R.id.btn_state, R.id.ed_city, R.id.ed_postcode};

    private static StoreUserData store() {
        // A new StoreUserData over the application each time, so reads see what the activities
        // stored.
        return new StoreUserData(RuntimeEnvironment.getApplication());
    }

    private static void saveBilling(String userId) throws Exception {
        // Saves billing on the server directly, not through the form, so a screen built afterwards
        // finds it. The body is closed because only the saved data matters.
        Utils.CallApi().updateBilling(userId, "Ann", "Lee", "1 Park Road", "Flat 2", "9876543210", "Pune",
                "Maharashtra", "ann@x.com", "411001").execute().body().close();
    }

    private static List<String> form(Activity activity) {
        List<String> out = new ArrayList<>();
        for (int id : FORM) {
            out.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as a dialog or fragment
        // change, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the activity started last (the started-for-result ones are listed here too). */
    private static String started(Activity activity) {
        // Peeks rather than takes, so polling this in waitFor never consumes an intent that a
        // later get call reads.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? "" : intent.getComponent().getClassName();
    }

    private static String shown(Activity activity) {
        // Joins every text in the window into one string, so callers can look for a message
        // wherever it appears.
        return texts(activity.getWindow().getDecorView()).toString();
    }

    /** Photo Prints 4x6 (photos 3 + 5 copies, 2 packs of 4) and 2 Gift Cards, as the app stores them. */
    private static void fillCart() throws Exception {
        // One unit is 4 copies and the minimum is 8. The photos below hold 3 + 5 = 8 copies, which
        // meets the minimum and gives 8 / 4 = 2 packs, the stored quantity.
        dbProduct prints = new dbProduct();
        prints.productId = "101";
        prints.title = "Photo Prints 4x6";
        prints.price = "100";
        prints.imgReq = prints.multiple = true;
        prints.one_unit_eq = 4;
        prints.minimumlimit = 8;
        prints.quantity = 2;
        prints.save();
        dbProduct card = new dbProduct();
        card.productId = "202";
        card.title = "Gift Card";
        card.price = "199";
        card.quantity = 2;
        card.save();
        for (String name : new String[]{"a", "b"}) {
            // Real files in the app's files directory, because the upload test compares their
            // bytes with what the server stored.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
            Files.write(file.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
            dbImage image = new dbImage();
            image.productId = "101";
            image.path = file.getAbsolutePath();
            image.quantity = name.equals("a") ? 3 : 5;
            image.save();
        }
    }

    /** The server's order for that cart, as CheckoutActivity hands it to CouponActivity. */
    private static Intent order(String userId) throws Exception {
        // Both products go at quantity 2 with empty image lists. The reply string becomes the
        // orderObject extra unchanged.
        String reply = Utils.CallApi().createOrder("{\"obj\":[{\"productId\":\"101\",\"quantity\":2,\"images\":[]},"
                + "{\"productId\":\"202\",\"quantity\":2,\"images\":[]}]}", userId, "").execute().body().string();
        return new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("orderObject", reply);
    }

    private static int cartRows() {
        // Counts products and photos together: after fillCart, 2 + 2 = 4.
        return new Select().from(dbProduct.class).execute().size() + new Select().from(dbImage.class).execute().size();
    }

    @Test
    public void billingIsFilledFromServerCheckedAndSaved() throws Exception {
        String userId = signIn("bill@x.com", "pw");
        saveBilling(userId);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // The form fills once the server's address arrives; the postcode at index 8 serves as the
        // signal.
        waitFor(() -> !form(billing).get(8).isEmpty());
        assertEquals(Arrays.asList("Ann", "Lee", "1 Park Road", "Flat 2", "9876543210", "ann@x.com", "Maharashtra",
                "Pune", "411001"), form(billing));

        // the first empty or invalid field stops the save with its alert
        type(billing, R.id.ed_first_name, " ");
        // Both the blank name and the bad email are set at once, so the first message shows the
        // name is checked first. A single space counts as empty.
        type(billing, R.id.ed_email, "ann.x.com");
        click(billing, R.id.btn_update);
        assertEquals("Please enter first name.", lastDialogMessage());
        type(billing, R.id.ed_first_name, "Bea");
        click(billing, R.id.btn_update);
        assertEquals("Please enter valid email-id.", lastDialogMessage());
        type(billing, R.id.ed_email, "bea@x.com");
        // Clearing the state text, after the email is fixed, shows the state is checked next.
        type(billing, R.id.btn_state, "");
        click(billing, R.id.btn_update);
        assertEquals("Please select state.", lastDialogMessage());

        // the state comes from the dialog listing the server's states
        click(billing, R.id.btn_state);
        // The dialog lists state names from the server. Item 2 is Karnataka, which the saved form
        // shows later.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> states = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            states.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("Delhi", "Gujarat", "Karnataka", "Maharashtra", "Tamil Nadu"), states);
        list.performItemClick(null, 2, 2);
        type(billing, R.id.ed_city, "Bengaluru");

        // an error answer (HTTP 500, no JSON) to the save keeps the screen, with no crash
        serverAnswersErrors();
        click(billing, R.id.btn_update);
        settle();
        assertFalse(billing.isFinishing());
        restoreServer();

        // ticked: saved, then the shipping screen opens instead of the upload
        ((CheckBox) billing.findViewById(R.id.checkbox)).setChecked(true);
        // With the box ticked, the save finishes billing and starts ShippingAddressActivity for
        // request code 26. The upload flag stays false until shipping is saved.
        click(billing, R.id.btn_update);
        waitFor(billing::isFinishing);
        ShadowActivity.IntentForResult shippingStart = shadowOf(billing).getNextStartedActivityForResult();
        assertEquals(ShippingAddressActivity.class.getName(), shippingStart.intent.getComponent().getClassName());
        assertEquals(26, shippingStart.requestCode);
        Intent toShipping = shippingStart.intent;
        assertFalse(store().getBoolean("upload"));

        // the shipping screen, filled from the server, saves and returns with the upload flag
        Utils.CallApi().updateShipping(userId, "Cy", "Roy", "2 Hill St", "Unit 5", "", "Pune", "MH", "", "411002")
                .execute().body().close();
        // error answers to the address (states cached), the states and the save: no crash
        serverAnswersErrors();
        ShippingAddressActivity noAddress = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        // noAddress meets the errors with no states held. The second screen is built after an
        // empty State is placed in Constants._state, so the path with states already held meets
        // them too.
        Constants._state = new State();
        Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        settle();
        // The address call failed, so the first name stays empty.
        assertEquals("", ((TextView) noAddress.findViewById(R.id.ed_first_name)).getText().toString());
        restoreServer();
        ShippingAddressActivity shipping = Robolectric.buildActivity(ShippingAddressActivity.class, toShipping)
                .setup().get();
        // The server holds the key MH, and the screen shows the name Maharashtra once both states
        // and address are in. Waiting on that text means the form is ready.
        waitFor(() -> ((TextView) shipping.findViewById(R.id.btn_state)).getText().toString().equals("Maharashtra"));
        serverAnswersErrors();
        click(shipping, R.id.btn_update);
        settle();
        assertFalse(shipping.isFinishing());
        restoreServer();
        click(shipping, R.id.btn_update);
        // A successful save finishes shipping with RESULT_OK and sets the upload flag.
        waitFor(shipping::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shipping).getResultCode());
        assertTrue(store().getBoolean("upload"));
        // the state shown by its name goes back as its key
        assertEquals("MH", new JSONObject(Utils.CallApi().getShippinAddress(userId).execute().body().string())
                .getJSONObject("webservice billing").getString("State"));
        // Cleared so the next check proves the next visit set it again.
        store().setBoolean("upload", false);

        // the next visit shows what was saved; unticked, it returns with the upload flag
        BillingActivity again = Robolectric.buildActivity(BillingActivity.class).setup().get();
        waitFor(() -> !form(again).get(8).isEmpty());
        assertEquals(Arrays.asList("Bea", "Lee", "1 Park Road", "Flat 2", "9876543210", "bea@x.com", "Karnataka",
                "Bengaluru", "411001"), form(again));
        click(again, R.id.btn_update);
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(store().getBoolean("upload"));

        // an error answer (HTTP 500, no JSON) to the address leaves the form empty, with no crash
        serverAnswersErrors();
        BillingActivity noBilling = Robolectric.buildActivity(BillingActivity.class).setup().get();
        settle();
        assertEquals("", form(noBilling).get(0));
    }

    @Test
    public void checkoutUploadsEachPhotoAndCreatesTheOrder() throws Exception {
        signIn("cart@x.com", "pw");
        fillCart();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        store().setBoolean("upload", true); // a stale flag is cleared before billing opens
        click(checkout, R.id.btn_checkout);
        // Checkout starts billing for request code 26 and leaves the flag false.
        ShadowActivity.IntentForResult billing = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(BillingActivity.class.getName(), billing.intent.getComponent().getClassName());
        assertFalse(store().getBoolean("upload"));

        // billing saved (BillingActivity sets the flag), back in the cart; an error answer (HTTP 500, no
        // JSON) to the upload stops there, with no crash
        store().setBoolean("upload", true);
        serverAnswersErrors();
        // The result must come back for the intent billing was started with. The flag set above is
        // what sends the cart on to the upload.
        shadowOf(checkout).receiveResult(billing.intent, Activity.RESULT_OK, new Intent());
        settle();
        // No CouponActivity: the upload failed, so no order was created.
        assertNotEquals(CouponActivity.class.getName(), started(checkout));
        restoreServer();
        shadowOf(checkout).receiveResult(billing.intent, Activity.RESULT_OK, new Intent());
        // Repeated with the server restored. started() peeks, so waiting on it leaves the coupon
        // intent for the get call below.
        waitFor(() -> started(checkout).equals(CouponActivity.class.getName()));

        // each row got the URL of its own photo
        List<dbImage> rows = new Select().from(dbImage.class).execute();
        assertEquals(2, rows.size());
        // Different URLs show each photo was uploaded on its own, not one file for both rows.
        assertNotEquals(rows.get(0).url, rows.get(1).url);
        for (dbImage row : rows) {
            // Each URL is fetched and its bytes compared with the local file the row names.
            try (InputStream in = new URL(row.url).openStream()) {
                assertEquals(new String(Files.readAllBytes(new File(row.path).toPath())),
                        new String(in.readAllBytes()));
            }
        }

        // the order: 2 packs x 100 + 2 gift cards x 199 (sale) = 598, + 50 shipping
        Intent coupon = shadowOf(checkout).getNextStartedActivity();
        JSONObject order = new JSONObject(coupon.getStringExtra("orderObject"));
        assertEquals(598, order.getDouble("subtotal"), 0);
        assertEquals(50, order.getDouble("Shipping Charge"), 0);
        assertEquals(648, order.getDouble("total"), 0);
        // USER_UPLOAD is expected to be empty once the order is created.
        assertEquals("", store().getString("USER_UPLOAD"));

        // a cart without photos sends the order at once: an error answer to it, no crash
        new Delete().from(dbImage.class).execute();
        serverAnswersErrors();
        shadowOf(checkout).receiveResult(billing.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertNotEquals(CouponActivity.class.getName(), started(checkout));
    }

    @Test
    public void couponLowersThePayableAmount() throws Exception {
        // The order comes from the server for the signed-in user, in the form checkout passes on.
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class,
                order(signIn("coupon@x.com", "pw"))).setup().get();
        TextView payable = coupon.findViewById(R.id.tv_payable);
        // The summary shows subtotal 598, shipping 50 and total 648; the payable line stays hidden
        // until a coupon applies.
        assertTrue(shown(coupon).contains("₹598.0") && shown(coupon).contains("₹50.0")
                && shown(coupon).contains("₹648.0"));
        assertEquals(View.GONE, coupon.findViewById(R.id.payable).getVisibility());

        click(coupon, R.id.btn_apply_coupon);
        // An empty code is refused with a dialog.
        assertEquals("Please enter coupon code.", lastDialogMessage());

        type(coupon, R.id.ed_coupon, "NOPE");
        click(coupon, R.id.btn_apply_coupon);
        // The invalid-code message appears in the window rather than in the dialog checked above,
        // and the payable line stays hidden.
        waitFor(() -> shown(coupon).contains("Invalid coupon code."));
        assertEquals(View.GONE, coupon.findViewById(R.id.payable).getVisibility());

        type(coupon, R.id.ed_coupon, "SAVE10");
        click(coupon, R.id.btn_apply_coupon);
        waitFor(() -> coupon.findViewById(R.id.payable).getVisibility() == View.VISIBLE);
        // SAVE10 takes 64.8, one tenth of 648, leaving 648 - 64.8 = 583.2. The code field is then
        // disabled.
        assertEquals("₹64.8", ((TextView) coupon.findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("₹583.2", payable.getText().toString());
        assertFalse(coupon.findViewById(R.id.ed_coupon).isEnabled());
    }

    @Test
    public void paymentIsConfirmedByTheServerBeforeTheCartIsEmptied() throws Exception {
        String user = signIn("pay@x.com", "pw");
        fillCart();
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, order(user)).setup().get();
        // The server's order id is read from the extra so it can be matched in the gateway intent
        // and the messages.
        String orderId = new JSONObject(coupon.getIntent().getStringExtra("orderObject")).getString("orderid");
        // FLAT100 takes 100 off 648, so the gateway amount below is 548.0.
        type(coupon, R.id.ed_coupon, "FLAT100");
        click(coupon, R.id.btn_apply_coupon);
        waitFor(() -> coupon.findViewById(R.id.payable).getVisibility() == View.VISIBLE);

        click(coupon, R.id.btn_checkout);
        // The terms box is checked before billing.
        assertEquals("Please agree to terms and conditions.", lastDialogMessage());
        ((CheckBox) coupon.findViewById(R.id.checkbox)).setChecked(true);
        click(coupon, R.id.btn_checkout);
        // Without saved billing, the screen asks for it and starts nothing.
        waitFor(() -> lastDialogMessage().equals("Please complete billing details from Settings."));
        assertEquals("", started(coupon));

        saveBilling(user);
        click(coupon, R.id.btn_checkout);
        waitFor(() -> shadowOf(coupon).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(coupon).getNextStartedActivityForResult();
        // Payment starts PayUMoneyActivity for request code 9999, with the amount as text and the
        // order id as productInfo.
        assertEquals(9999, pay.requestCode);
        assertEquals(PayUMoneyActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("548.0", pay.intent.getStringExtra("amount"));
        assertEquals(orderId, pay.intent.getStringExtra("productInfo"));

        // back out of the gateway: cancelled, the cart stays
        PayUMoneyActivity back = Robolectric.buildActivity(PayUMoneyActivity.class, pay.intent).setup().get();
        // Back finishes the gateway. Its result code is handed to the coupon screen, and the toast
        // plus four cart rows show nothing was emptied.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        shadowOf(coupon).receiveResult(pay.intent, shadowOf(back).getResultCode(), null);
        assertEquals("Transaction cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(4, cartRows());

        // the gateway reaches the success URL, but the server has no payment: its message, cart kept
        PayUMoneyActivity paid = Robolectric.buildActivity(PayUMoneyActivity.class, pay.intent).setup().get();
        WebView web = paid.findViewById(R.id.web_view);
        // SUCCESS_URL is read from the class itself, so the test follows whatever page the
        // activity treats as success. Starting that page finishes the gateway with RESULT_OK.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                ReflectionHelpers.getStaticField(PayUMoneyActivity.class, "SUCCESS_URL"), null);
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        // RESULT_OK alone empties nothing: the coupon screen asks the server, which has no payment
        // for this order, and shows that message.
        shadowOf(coupon).receiveResult(pay.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown(coupon).contains("Payment for order " + orderId + " has not been received."));
        assertEquals(4, cartRows());

        // no answer, then an error answer (HTTP 500, no JSON): the cart stays and the user may ask again
        int closed;
        // Binding port 0 and closing at once leaves a free port with nothing listening, so the
        // confirmation call cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("talsazo.api", "http://127.0.0.1:" + closed + "/");
        // A failed connection shows its own message and keeps all four rows.
        shadowOf(coupon).receiveResult(pay.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown(coupon).contains("Could not confirm the payment."));
        assertEquals(4, cartRows());
        serverAnswersErrors();
        shadowOf(coupon).receiveResult(pay.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(4, cartRows());

        // paid (marked by the test, the gateway is not rebuilt): asked again, cart emptied, back to the dashboard
        server.markPaid(orderId);
        restoreServer();
        // snackbar_action asks the server again on the shown message. This time the order is paid,
        // so the cart is emptied, the screen finishes and the dashboard starts.
        coupon.findViewById(R.id.snackbar_action).performClick();
        waitFor(coupon::isFinishing);
        assertEquals(0, cartRows());
        assertEquals(DashboardActivty.class.getName(), started(coupon));
    }
}

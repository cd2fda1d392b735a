/*
 * Drives the shop's cart through Robolectric. Products are either added from a category screen, or
 * cart rows and photos are written straight into the dbProduct and dbImage tables.
 * CheckoutActivity or AddProductImagesActivity is then built on that stored state, and its rows
 * and dialogs are read back. Static helpers lay out a RecyclerView and fetch a row's binding, open
 * a category from the dashboard, and answer the latest confirmation dialog. Each test then checks
 * what the screen shows and what is left in the tables.
 */
package com.talsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Select;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.RowCartProductImagesBinding;
import com.talsazo.databinding.RowCartProductsBinding;
import com.talsazo.databinding.RowProductBinding;
import com.talsazo.main.AddProductImagesActivity;
import com.talsazo.main.BillingActivity;
import com.talsazo.main.CheckoutActivity;
import com.talsazo.main.DashboardActivty;
import com.talsazo.main.LoginActivity;
import com.talsazo.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Adding to the cart, the cart screen and its checkout rules, and a product's photos. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends TestSupport {

    /** Lays the whole list out and returns the bound row i. */
    static <T extends android.databinding.ViewDataBinding> T row(View parent, int i) {
        RecyclerView list = parent.findViewById(R.id.recyclerView);
        // The list is laid out at a fixed 480 by 4000 pixels so every row of these short lists is
        // attached. A position outside the laid-out area would have no view holder, and the
        // getBinding call below would fail on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The cast to T is unchecked, so the caller's declared binding type must match the row
        // layout of that list, or the assignment at the call site throws.
        T binding = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
        binding.executePendingBindings(); // as the next frame would
        return binding;
    }

    static int rows(View parent) {
        // This counts the adapter's items rather than attached views, so it also counts rows that
        // were never laid out.
        return ((RecyclerView) parent.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Opens the home screen and then the category at index cat; returns the product list's view. */
    static View openCategory(DashboardActivty dash, int cat) {
        // Without this wait, a click made before the categories reach Constants._product.catList
        // would find no row at index cat.
        waitFor(() -> !Constants._product.catList.isEmpty());
        View home = dash.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        row(home, cat).getRoot().performClick();
        // The click replaces the fragment in main_content. Idling the main looper lets that
        // transaction commit, so the second lookup returns the product list rather than the home
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return dash.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    static CheckoutActivity checkout(Intent intent) {
        // setup() takes the activity through create, start and resume, so its list is bound before
        // the caller reads it. The intent is passed on unchanged, whether it came from the
        // dashboard or is empty.
        return Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
    }

    static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a cart row directly, as an add would leave it. one_unit_eq starts at 1 here;
     * checkoutNeedsSignInAndEnoughPhotos raises it to 4 on its own row.
     */
    static dbProduct cartRow(String id, String title, String price, int quantity, boolean imgReq) {
        dbProduct p = new dbProduct();
        p.productId = id;
        p.title = title;
        p.price = price;
        p.quantity = quantity;
        p.imgReq = imgReq;
        p.one_unit_eq = 1;
        p.save();
        return p;
    }

    static dbImage photo(String productId, int quantity) {
        dbImage image = new dbImage();
        image.productId = productId;
        // The path names a file that is never written; these rows are only counted and summed,
        // never read.
        image.path = "/tmp/" + productId + ".jpg";
        image.quantity = quantity;
        image.save();
        return image;
    }

    static List<dbImage> photos(String productId) {
        // Filtering by productId leaves out other products' photos held in the same table.
        return new Select().from(dbImage.class).where("productId = ?", productId).execute();
    }

    @Test
    public void addProductsWithoutPhotosToCart() {
        DashboardActivty dash = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        View products = openCategory(dash, 1);
        assertEquals("Frames & Gifts", dash.binding.title.getText().toString());

        // Positions 0, 1, 1 tap the frame once and the gift card twice. Each tap is expected only
        // to confirm, starting no activity.
        for (int i : new int[]{0, 1, 1}) {
            RowProductBinding product = row(products, i);
            product.btnSelectPlan.performClick();
            assertEquals("Added to cart.", lastDialogMessage());
        }
        assertNull(shadowOf(dash).getNextStartedActivity());

        dash.binding.btnCart.performClick();
        CheckoutActivity cart = checkout(shadowOf(dash).getNextStartedActivity());
        View root = cart.getWindow().getDecorView();
        // Two rows from three taps: the repeated Gift Card tap added no second row.
        assertEquals(2, rows(root));
        assertEquals(Arrays.asList("Wooden Frame", "₹499", "1"), texts(row(root, 0).getRoot()));
        // a second tap saved the existing row unchanged: still one card at the sale price
        assertEquals(Arrays.asList("Gift Card", "₹199", "1"), texts(row(root, 1).getRoot()));
    }

    @Test
    public void cartChangesQuantityKeepsItAndDeletesWithPhotos() {
        // The frame counts by its stored quantity. The mug (quantity 0, imgReq) counts by its
        // photos. The photo of product 101 belongs to neither row and must survive the mug's
        // deletion.
        cartRow("201", "Wooden Frame", "499", 1, false);
        cartRow("102", "Photo Mug", "299", 0, true);
        photo("102", 1);
        photo("102", 1);
        photo("101", 3);

        CheckoutActivity cart = checkout(new Intent());
        View root = cart.getWindow().getDecorView();
        RowCartProductsBinding frame = row(root, 0);
        // From 1 the taps go 2, 3, 2, 1. The third minus leaves it at 1 and the last plus gives 2,
        // so the quantity never drops below 1.
        for (View button : Arrays.asList(frame.btnAdd, frame.btnAdd, frame.btnSub, frame.btnSub, frame.btnSub, frame.btnAdd)) {
            button.performClick();
        }
        assertEquals("2", frame.btnQuantity.getText().toString());
        // a photo product counts its photos and has no +/-
        RowCartProductsBinding mug = row(root, 1);
        // 2 is the sum of the mug's two photos at quantity 1 each. Neither the stored 0 nor
        // product 101's photo of quantity 3 is counted.
        assertEquals("2", mug.btnQuantity.getText().toString());
        assertEquals(View.GONE, mug.btnAdd.getVisibility());

        // A fresh screen reads the tables again, so seeing 2 again shows the quantity was saved,
        // not only drawn.
        cart = checkout(new Intent());
        root = cart.getWindow().getDecorView();
        assertEquals("2", ((RowCartProductsBinding) row(root, 0)).btnQuantity.getText().toString());

        ((RowCartProductsBinding) row(root, 1)).delete.performClick();
        assertEquals("Are you sure you want to delete this product?", lastDialogMessage());
        answerYes();
        assertEquals(1, rows(root));
        assertEquals("Wooden Frame", ((RowCartProductsBinding) row(root, 0)).title.getText().toString());
        // Deleting the mug removed its dbProduct row and its dbImage rows, while the photo of
        // product 101 stays.
        assertEquals(1, new Select().from(dbProduct.class).execute().size());
        assertTrue(photos("102").isEmpty());
        assertEquals(1, photos("101").size());
    }

    @Test
    public void checkoutNeedsSignInAndEnoughPhotos() throws Exception {
        cartRow("201", "Wooden Frame", "499", 1, false);
        // Prints sell in units of 4 with a minimum of 8. The photos below sum to 5 + 2 = 7, one
        // short of the minimum.
        dbProduct prints = cartRow("101", "Photo Prints 4x6", "100", 0, true);
        prints.one_unit_eq = 4;
        prints.minimumlimit = 8;
        prints.multiple = true;
        prints.save();
        photo("101", 5);
        dbImage second = photo("101", 2);

        CheckoutActivity cart = checkout(new Intent());
        View button = cart.findViewById(R.id.btn_checkout);
        // Before sign-in, checkout opens LoginActivity with openCheckout set and does not check
        // photos.
        button.performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("openCheckout", false));

        signIn("cart@x.com", "secret1");
        // Once signed in, the photo check runs: 7 is below 8, so a dialog names the product and
        // the minimum, and nothing starts.
        button.performClick();
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals("Please add images in Photo Prints 4x6.\nMinimum Required: 8", lastDialogMessage());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Required!"));

        // Raising the second photo to 3 gives 5 + 3 = 8, which meets the minimum. The same button
        // then starts BillingActivity for a result with request code 26.
        second.quantity = 3;
        second.save();
        button.performClick();
        ShadowActivity.IntentForResult billing = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(BillingActivity.class.getName(), billing.intent.getComponent().getClassName());
        assertEquals(26, billing.requestCode);
    }

    @Test
    public void photosForAProduct() throws Exception {
        DashboardActivty dash = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        // The first product of category 0 needs photos, so its button opens
        // AddProductImagesActivity instead of adding to the cart.
        View products = openCategory(dash, 0);
        // another screen's list of another category, built later, does not change what this one opens
        openCategory(Robolectric.buildActivity(DashboardActivty.class).setup().get(), 1);
        ((RowProductBinding) row(products, 0)).btnSelectPlan.performClick();
        Intent opened = shadowOf(dash).getNextStartedActivity();
        assertEquals(AddProductImagesActivity.class.getName(), opened.getComponent().getClassName());
        // Both positions must be 0, the row and category of this screen's list, not those of the
        // list built on the second dashboard.
        assertEquals(0, opened.getIntExtra("position", -1));
        assertEquals(0, opened.getIntExtra("catPosition", -1));

        AddProductImagesActivity screen = Robolectric.buildActivity(AddProductImagesActivity.class, opened).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(Arrays.asList("Photo Prints 4x6"), texts(screen.findViewById(R.id.tv_title)));
        screen.findViewById(R.id.btn_select_image).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // Each photo gets its own content in the shadow content resolver. All URIs ride in one
        // ClipData, the form a multi-select picker result takes.
        byte[][] bytes = {"first photo".getBytes(), "second photo".getBytes()};
        ClipData clip = null;
        for (int i = 0; i < 2; i++) {
            Uri uri = Uri.parse("content://gallery/photo" + i);
            shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes[i]));
            if (clip == null) {
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The expected outcome is one copy per picked photo inside the screen's files directory,
        // each stored as a dbImage at quantity 1, with the bytes intact.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);

        assertEquals(2, rows(root));
        List<dbImage> stored = photos("101");
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            File file = new File(stored.get(i).path);
            assertTrue(file.getPath().startsWith(screen.getFilesDir().getPath()));
            assertEquals(new String(bytes[i]), new String(Files.readAllBytes(file.toPath())));
            assertEquals(1, stored.get(i).quantity);
        }

        RowCartProductImagesBinding first = row(root, 0);
        // Four taps take the first photo from 1 to 5.
        for (int i = 0; i < 4; i++) {
            first.btnAdd.performClick();
        }
        assertEquals("5", first.btnQuantity.getText().toString());
        ((RowCartProductImagesBinding) row(root, 1)).delete.performClick();
        assertEquals("Are you sure you want to delete this image?", lastDialogMessage());
        answerYes();
        // One row is left, and it is the first photo, still at 5.
        assertEquals(1, rows(root));
        assertEquals("5", ((RowCartProductImagesBinding) row(root, 0)).btnQuantity.getText().toString());

        // Checkout from the image screen opens the cart. There the prints row turns 5 copies into
        // units of one_unit_eq 4, and it shows no plus button.
        screen.findViewById(R.id.btn_checkout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity cart = checkout(next);
        RowCartProductsBinding prints = row(cart.getWindow().getDecorView(), 0);
        // one unit is 4 prints: 5 prints round up to 2
        assertEquals(Arrays.asList("Photo Prints 4x6", "₹100", "2"), texts(prints.getRoot()));
        assertFalse(prints.btnAdd.isShown());
    }
}

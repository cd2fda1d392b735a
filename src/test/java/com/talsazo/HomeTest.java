/*
 * Exercises DashboardActivty's home page and drawer pages against the test server held by
 * TestSupport. Each test builds the activity, taps a drawer or list button, waits for the fragment
 * in main_content to show a bound list, and reads row texts and view state. Several tests switch
 * the server to error answers and back, expecting adapters to stay unset rather than the app
 * crashing. The list helper tells a new fragment's list from the one on screen before by comparing
 * it with the previous RecyclerView, so each call must pass the list it expects to be replaced.
 * The tall screen qualifier keeps every row of these short lists laid out.
 */
package com.talsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsazo.databinding.RowProductBinding;
import com.talsazo.main.DashboardActivty;
import com.talsazo.utils.Constants;
import com.talsazo.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.util.Arrays;
import java.util.List;

/** The home page and the drawer's pages, through DashboardActivty against the shop server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeTest extends TestSupport {

    private DashboardActivty start() {
        return Robolectric.buildActivity(DashboardActivty.class).setup().get();
    }

    /** The RecyclerView of the fragment on screen (not previous), once its rows are laid out and bound. */
    private static RecyclerView list(DashboardActivty activity, View previous) {
        // A one-element array lets the lambda hand the found list back, since a lambda cannot
        // assign a captured local.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            rv[0] = activity.binding.mainContent.findViewById(R.id.recyclerView);
            // Not ready while main_content holds no list, the old list, or a list whose adapter is
            // missing or empty, because the server's answer arrives after the fragment appears.
            if (rv[0] == null || rv[0] == previous || rv[0].getAdapter() == null
                    || rv[0].getAdapter().getItemCount() == 0) {
                return false;
            }
            // The last row must be attached with its bindings run, so every row the caller reads
            // already shows its data. A last row that is not laid out keeps this waiting.
            RecyclerView.ViewHolder last = rv[0].findViewHolderForAdapterPosition(rv[0].getAdapter().getItemCount() - 1);
            return last != null && !DataBindingUtil.getBinding(last.itemView).hasPendingBindings();
        });
        return rv[0];
    }

    private static View row(RecyclerView rv, int position) {
        // Fails on null if the position is not laid out. Callers reach it only after list has
        // waited for the last row.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsBannersAndCategories() {
        // error answers (HTTP 500, no JSON) leave the slider and the grid empty, with no crash
        serverAnswersErrors();
        DashboardActivty failed = start();
        settle();
        // The test expects no adapter at all, not an empty one, so a failed answer must leave both
        // lists unset.
        assertNull(((RecyclerView) failed.binding.mainContent.findViewById(R.id.recyclerView)).getAdapter());
        assertNull(((ViewPager) failed.binding.mainContent.findViewById(R.id.viewPager)).getAdapter());
        restoreServer();

        DashboardActivty activity = start();
        RecyclerView grid = list(activity, null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Photo Prints"), texts(row(grid, 0)));
        assertEquals(Arrays.asList("Frames & Gifts"), texts(row(grid, 1)));

        ViewPager pager = activity.binding.mainContent.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // The banners load apart from the grid, so the pager gets its own wait.
        assertEquals(2, pager.getAdapter().getCount());

        // On the home page the title text is empty and the logo shows; opening a category swaps
        // them, as the next test checks.
        assertEquals("", activity.binding.title.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.titleLogo.getVisibility());
    }

    @Test
    public void categoryRowListsItsProductsWithPrices() {
        DashboardActivty activity = start();
        RecyclerView grid = list(activity, null);
        // Row 1 is Frames & Gifts. Passing grid to list makes it wait for the product list that
        // replaces the grid.
        row(grid, 1).performClick();
        RecyclerView products = list(activity, grid);
        assertEquals("Frames & Gifts", activity.binding.title.getText().toString());
        assertEquals(View.GONE, activity.binding.titleLogo.getVisibility());
        assertEquals(2, products.getAdapter().getItemCount());
        View frame = row(products, 0);
        View card = row(products, 1);
        List<String> frameTexts = texts(frame);
        List<String> cardTexts = texts(card);
        assertEquals("Wooden Frame", frameTexts.get(0));
        // Text index 2 holds the regular price and index 3 the sale price, as the Gift Card row
        // shows with 250 and 199.
        assertTrue(frameTexts.toString(), frameTexts.get(2).contains("499"));
        assertEquals("Gift Card", cardTexts.get(0));
        assertTrue(cardTexts.toString(), cardTexts.get(2).contains("250"));
        assertTrue(cardTexts.toString(), cardTexts.get(3).contains("199"));

        // no sale price: the sale price is gone and the regular one stands
        RowProductBinding frameRow = DataBindingUtil.getBinding(frame);
        RowProductBinding cardRow = DataBindingUtil.getBinding(card);
        assertEquals(View.GONE, frameRow.tvSalePrice.getVisibility());
        assertEquals(0, frameRow.tvRegPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, cardRow.tvSalePrice.getVisibility());
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, cardRow.tvRegPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // the sale row reused for the product without a sale price loses the strike-through
        ((RecyclerView.Adapter) products.getAdapter()).bindViewHolder(products.findViewHolderForAdapterPosition(1), 0);
        cardRow.executePendingBindings();
        assertEquals("Wooden Frame", cardRow.title.getText().toString());
        assertEquals(0, cardRow.tvRegPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void faqCategoryOpensItsEntries() {
        DashboardActivty activity = start();
        // an error answer (HTTP 500, no JSON) leaves the list empty, with no crash
        serverAnswersErrors();
        activity.binding.btnFaq.performClick();
        settle();
        assertNull(((RecyclerView) activity.binding.mainContent.findViewById(R.id.recyclerView)).getAdapter());
        restoreServer();

        // The list now on screen is remembered so that list waits for the FAQ list of the second
        // tap, not this one.
        View home = activity.binding.mainContent.findViewById(R.id.recyclerView);
        activity.binding.btnFaq.performClick();
        RecyclerView categories = list(activity, home);
        assertEquals("FAQ", activity.binding.title.getText().toString());
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Orders"), texts(row(categories, 0)));
        assertEquals(Arrays.asList("Delivery"), texts(row(categories, 1)));

        // Tapping Delivery replaces the category list with its entries, while the title stays FAQ.
        row(categories, 1).performClick();
        RecyclerView entries = list(activity, categories);
        assertEquals("FAQ", activity.binding.title.getText().toString());
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals(Arrays.asList("How much is shipping?",
                "A flat shipping charge is added to every order."), texts(row(entries, 0)));
        assertEquals("How long does delivery take?", texts(row(entries, 1)).get(0));

        // a drawer screen starts a new back stack, so back then leaves the app
        activity.binding.btnContactUs.performClick();
        waitFor(() -> true);
        // Back, with only the Contact Us page on the new stack, finishes the activity instead of
        // returning to the FAQ entries.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testimonialsTermsAndContactUs() throws Exception {
        DashboardActivty activity = start();
        // Remembered before the tap so list waits for the testimonials list to replace the home
        // grid.
        View home = activity.binding.mainContent.findViewById(R.id.recyclerView);
        activity.binding.btnTestimonials.performClick();
        // The title changes on the tap itself, before any list arrives.
        assertEquals("Testimonials", activity.binding.title.getText().toString());
        RecyclerView testimonials = list(activity, home);
        assertEquals(2, testimonials.getAdapter().getItemCount());
        List<String> first = texts(row(testimonials, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Asha Rao", "Teacher",
                "The prints came out sharp and arrived quickly.")));
        assertTrue(texts(row(testimonials, 1)).contains("Vikram Shah"));

        activity.binding.btnTermsAndConditions.performClick();
        assertEquals("Terms and Conditions", activity.binding.title.getText().toString());
        // The expected terms come straight from the server's terms call, so the test checks that
        // the page shows that answer unchanged. The length check keeps two empty strings from
        // passing.
        String terms = new JSONObject(Utils.CallApi().terms().execute().body().string()).getString("terms");
        waitFor(() -> {
            TextView tv = activity.binding.mainContent.findViewById(R.id.tv_terms);
            return tv != null && tv.getText().length() > 0;
        });
        TextView tvTerms = activity.binding.mainContent.findViewById(R.id.tv_terms);
        assertEquals(terms, tvTerms.getText().toString());
        assertTrue(terms.length() > 20);

        activity.binding.btnContactUs.performClick();
        // Waiting for tv_terms to go shows the terms page was replaced. Contact Us then shows only
        // the contact_us_text string.
        waitFor(() -> activity.binding.mainContent.findViewById(R.id.tv_terms) == null);
        assertEquals("Contact Us", activity.binding.title.getText().toString());
        assertEquals(Arrays.asList(activity.getString(R.string.contact_us_text)),
                texts(activity.binding.mainContent));
    }

    @Test
    public void shareOffersTheAppText() {
        DashboardActivty activity = start();
        // Starts left over from setup are cleared, so the next started activity is the share
        // chooser.
        shadowOf(activity).clearNextStartedActivities();
        activity.binding.btnShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must end with details?id= followed by the app's own package name.
        assertTrue(text, text.endsWith("details?id=" + activity.getPackageName()));
        assertTrue(text, text.startsWith("Hey, I found a wonderful app for printing photos"));
    }

    @Test
    public void homeOfflineShowsInternetAlertAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app must show the alert and send no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        // a listening socket standing where the server would be: any request would knock on it
        try (ServerSocketChannel socket = ServerSocketChannel.open()) {
            // Port 0 lets the system pick a free port. Non-blocking mode makes accept return null
            // at once when no connection is pending, which is how the test shows no request
            // arrived.
            socket.bind(new InetSocketAddress("127.0.0.1", 0));
            socket.configureBlocking(false);
            // The base URL is set through the talsazo.api property, so pointing it here catches
            // any request. The finally block points it back at the test server.
            System.setProperty("talsazo.api", "http://127.0.0.1:" + socket.socket().getLocalPort() + "/");
            try {
                DashboardActivty activity = start();
                settle();
                assertEquals("Please check your internet connection and try again.", lastDialogMessage());
                // Exactly one dialog is expected: the alert is not shown twice.
                assertEquals(1, ShadowDialog.getShownDialogs().size());
                assertNull("no request made", socket.accept());
                RecyclerView grid = activity.binding.mainContent.findViewById(R.id.recyclerView);
                assertNull(grid.getAdapter());
                assertTrue(Constants._product.catList.isEmpty());
            } finally {
                System.setProperty("talsazo.api", server.url());
            }
        }
    }
}

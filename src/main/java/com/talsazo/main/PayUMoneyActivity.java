/*
 * Builds a signed form post for a hosted payment page and watches the WebView's navigation for the
 * outcome. onCreate reads the order fields from its intent and makes a transaction id from the
 * current time. It hashes the key, the order fields and the salt with SHA-512, then URL-encodes
 * every field through addField before posting the form to GATEWAY_URL. The shared webViewClient
 * passes every navigation to checkUrl, which ends the activity with RESULT_OK or RESULT_CANCELED
 * once the gateway redirects to one of the two return URLs. Back also ends it with
 * RESULT_CANCELED.
 */
package com.talsazo.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsazo.R;
import com.talsazo.databinding.PayumoneyViewBinding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hands the payment to the PayUMoney web gateway in the layout's WebView. It finishes with
 * RESULT_OK when the gateway reaches the success URL, and with RESULT_CANCELED on the failure URL
 * or on back. The extras are the ones CouponActivity puts.
 */
public class PayUMoneyActivity extends AppCompatActivity {

    /**
     * Gateway settings. The values here are placeholders; the real ones are given as system
     * properties.
     */
    static final String GATEWAY_URL = System.getProperty("payu.url", "https://payu-gateway.example/_payment");
    /**
     * Like the other settings, this is read once when the class loads, so changing a property
     * later has no effect. The key is sent in the form and opens the hashed text; SALT only enters
     * the hash.
     */
    static final String MERCHANT_KEY = System.getProperty("payu.key", "MERCHANT_KEY");
    static final String SALT = System.getProperty("payu.salt", "MERCHANT_SALT");
    /**
     * checkUrl compares by prefix, so a redirect to these URLs that carries query parameters still
     * matches.
     */
    static final String SUCCESS_URL = System.getProperty("payu.surl", "https://payu-gateway.example/success");
    static final String FAILURE_URL = System.getProperty("payu.furl", "https://payu-gateway.example/failure");

    PayumoneyViewBinding binding;

    /**
     * Watches the pages the gateway opens and ends the screen on the success or failure URL.
     */
    final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for a return URL stops the WebView from loading it; any other URL
            // loads normally.
            return checkUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also checked when a page starts, because a redirect or form post may not pass
            // through shouldOverrideUrlLoading. As a result, checkUrl may run twice for the same
            // URL.
            checkUrl(url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.payumoney_view);

        Intent intent = getIntent();
        // The order id travels as productInfo. txnid must be unique per attempt.
        String txnId = "" + System.currentTimeMillis();
        // The amount is passed on as the caller's text, so the same characters appear in both the
        // hash and the form.
        String amount = intent.getStringExtra("amount");
        String productInfo = intent.getStringExtra("productInfo");
        String firstName = intent.getStringExtra("firstName");
        String email = intent.getStringExtra("email");

        try {
            // The hash covers key|txnid|amount|productinfo|firstname|email, the ten empty udf
            // fields and the salt.
            String hash = sha512(MERCHANT_KEY + "|" + txnId + "|" + amount + "|" + productInfo + "|"
                    + firstName + "|" + email + "|||||||||||" + SALT);

            // The body is URL-encoded form text, name=value pairs joined by &, for example
            // key=K&txnid=1&amount=10.00.
            StringBuilder form = new StringBuilder();
            addField(form, "key", MERCHANT_KEY);
            addField(form, "txnid", txnId);
            addField(form, "amount", amount);
            addField(form, "productinfo", productInfo);
            addField(form, "firstname", firstName);
            addField(form, "lastname", intent.getStringExtra("lastName"));
            addField(form, "email", email);
            addField(form, "phone", intent.getStringExtra("phone"));
            addField(form, "address1", intent.getStringExtra("address"));
            addField(form, "city", intent.getStringExtra("city"));
            addField(form, "state", intent.getStringExtra("state"));
            addField(form, "country", intent.getStringExtra("country"));
            addField(form, "zipcode", intent.getStringExtra("zipCode"));
            addField(form, "surl", SUCCESS_URL);
            addField(form, "furl", FAILURE_URL);
            addField(form, "service_provider", "payu_paisa");
            addField(form, "hash", hash);

            binding.webView.getSettings().setJavaScriptEnabled(true);
            // The client is set before postUrl, so the very first navigation is already watched.
            binding.webView.setWebViewClient(webViewClient);
            // addField has already percent-encoded every value, so the UTF-8 bytes posted here are
            // plain ASCII.
            binding.webView.postUrl(GATEWAY_URL, form.toString().getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If hashing fails, nothing is posted and no result is set until the user presses
            // back.
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen when url is the success or failure URL; returns whether it did.
     */
    boolean checkUrl(String url) {
        // Success is tested first. A URL matching neither prefix returns false and stays on
        // screen.
        if (url.startsWith(SUCCESS_URL)) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else if (url.startsWith(FAILURE_URL)) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaving the gateway counts as a cancelled payment.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Appends name=value, URL-encoded, to the form. A missing value is sent empty.
     */
    private static void addField(StringBuilder form, String name, String value) throws UnsupportedEncodingException {
        // There is no & before the first pair, so the form starts with key=.
        if (form.length() > 0) {
            form.append('&');
        }
        // URLEncoder turns a space into + and & into %26, so "New Delhi" is sent as New+Delhi.
        form.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }

    /**
     * SHA-512 of text as lowercase hex.
     */
    private static String sha512(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-512");
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two digits and prints a negative byte unsigned, so -1 gives ff.
        // The 64 digest bytes always give 128 hex characters.
        for (byte b : digest.digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

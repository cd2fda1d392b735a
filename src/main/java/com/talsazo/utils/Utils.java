/*
 * Static helpers shared by the screens: the Retrofit API factory, one app-wide progress dialog,
 * alert dialogs, form-field checks and a connectivity test. The progress dialog is held in a
 * static field, so showProgress and dismissProgress act on whichever dialog was opened last, from
 * any screen. Like all Android dialogs, these must be shown and closed on the main thread.
 */
package com.talsazo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.TextView;

import retrofit2.Retrofit;

public class Utils {
    /**
     * The one progress dialog on screen, or null.
     */
    private static ProgressDialog progressDialog;

    /**
     * The API on the address in the system property "talsazo.api", else Constants.API. Callbacks
     * run on the main thread.
     */
    public static API CallApi() {
        String base = System.getProperty("talsazo.api", Constants.API);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // A new Retrofit is built on every call. No converter is added, so the API methods can
        // only return raw ResponseBody calls, which is what signIn reads.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(API.class);
    }

    /**
     * Shows a modal progress dialog, closing any one already shown.
     */
    public static void showProgress(Activity activity) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close it; only dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second call does nothing.
        progressDialog = null;
    }

    public static void showAlert(Activity activity, String message) {
        // The null title gives a dialog with only the message and an OK button that just closes
        // it.
        showAlert(activity, null, message);
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * True when the text is empty after trimming.
     */
    public static boolean isEmpty(TextView view) {
        // A field of only spaces counts as empty.
        return view.getText().toString().trim().length() == 0;
    }

    public static boolean isValidEmail(TextView view) {
        return Patterns.EMAIL_ADDRESS.matcher(view.getText().toString().trim()).matches();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void internetAlert(Activity activity) {
        showAlert(activity, "No internet", "Please check your internet connection and try again.");
    }
}

/*
 * Signs a user in from the email form or through Facebook, and sends both paths into one shared
 * request routine. onClick checks the form fields, then connectivity, and only then calls the
 * login API. The Facebook button registers a callback on a new CallbackManager and starts the SDK
 * login, whose result must be forwarded from onActivityResult. Both paths end in the static
 * signIn, which RegisterActivity also calls: it shows the shared progress dialog, stores the
 * returned user in StoreUserData and replaces the task with DashboardActivty. Every login request
 * carries the token stored under USER_FCM.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talsazo.R;
import com.talsazo.databinding.ActivityLoginBinding;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Logs the user in with email and password, or with Facebook, and opens RegisterActivity. The
 * "openCheckout" extra is passed on, so a login started from the cart returns to it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onClick tells the buttons apart by comparing the clicked view against these
     * bound buttons by identity.
     */
    ActivityLoginBinding binding;
    Activity activity;
    /**
     * Only read here for the FCM token sent with each request; signIn makes its own instance, so
     * it does not depend on this field.
     */
    StoreUserData storeUserData;
    /**
     * Null until the Facebook button is first pressed, and each press replaces it, so
     * onActivityResult forwards results only to the latest press's callback.
     */
    CallbackManager callbackManager;
    /**
     * Waits for the Facebook profile when the login result arrives before it.
     */
    ProfileTracker profileTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        activity = this;
        storeUserData = new StoreUserData(activity);

        // All three buttons share this activity as their listener.
        binding.btnLogin.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnLogin) {
            // Checks run in field order, so only the first problem is reported.
            if (Utils.isEmpty(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter email-id.");
            } else if (!Utils.isValidEmail(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter valid email-id.");
            } else if (Utils.isEmpty(binding.edPassword)) {
                Utils.showAlert(activity, "Please enter password.");
            } else {
                // Connectivity is checked only after every field passes, so an offline user with a
                // bad email sees the email error first.
                if (Utils.isOnline(activity)) {
                    // The email is trimmed but the password is sent as typed, spaces included;
                    // null as fbId leaves any stored Facebook id as it was.
                    signIn(activity, Utils.CallApi().login(binding.edEmail.getText().toString().trim(),
                            binding.edPassword.getText().toString(),
                            storeUserData.getString(Constants.USER_FCM)), null);
                } else {
                    Utils.internetAlert(activity);
                }
            }
        } else if (v == binding.btnRegister) {
            // This screen is not finished, so Register's back button returns here. The checkout
            // flag defaults to false when the caller did not set it.
            startActivity(new Intent(activity, RegisterActivity.class)
                    .putExtra("openCheckout", getIntent().getBooleanExtra("openCheckout", false)));
        } else if (v == binding.btnFacebook) {
            facebookLogin();
        }
    }

    /**
     * Starts Facebook's own login for the public profile. The result comes back through
     * onActivityResult to the callback registered here.
     */
    private void facebookLogin() {
        // Initializes the SDK only when it is not initialized yet, so repeated presses skip this.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // When the SDK already holds a profile, the server call starts at once; otherwise
                // the tracker below waits for it.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    loginWithFacebook(profile);
                } else {
                    // The profile is fetched after the access token is set, so it can arrive
                    // later than the login result. The tracker starts tracking when created.
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                // Tracking stops before the request, so a later profile change
                                // cannot start a second sign-in.
                                stopTracking();
                                loginWithFacebook(currentProfile);
                            }
                        }
                    };
                }
            }

            @Override
            public void onCancel() {
                Utils.showAlert(activity, "Facebook login cancelled.");
            }

            @Override
            public void onError(FacebookException error) {
                Utils.showAlert(activity, "Facebook login failed.\n" + error.getMessage());
            }
        });
        // Only public_profile is requested, so loginWithFacebook has names and an id to send but
        // no email.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    /**
     * Registers or logs in the Facebook user on the shop server with the profile's id and names,
     * then signs in as a login does and also stores the Facebook id.
     */
    public void loginWithFacebook(Profile profile) {
        // The profile id goes to the server and again to signIn as fbId, which stores it under
        // USER_FB_ID only after a successful reply.
        signIn(activity, Utils.CallApi().loginWithFB("facebook", profile.getFirstName(), profile.getLastName(),
                profile.getId(), storeUserData.getString(Constants.USER_FCM)), profile.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null before the Facebook button is pressed, so results from any other started activity
        // are ignored here.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker exists only when the profile arrived after the login result. Stopping it
        // keeps a late profile from starting a request for a destroyed screen.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    /**
     * Sends a login, register or Facebook call and reads its reply. On sStatus true the user is
     * stored (with fbId under USER_FB_ID when it is not null) and DashboardActivty opens as the new
     * task, with the caller's "openCheckout" extra passed on; otherwise the server's sMessage is
     * shown.
     */
    public static void signIn(final Activity activity, Call<ResponseBody> result, final String fbId) {
        // The dialog lives in a static field in Utils, so this closes any dialog already shown.
        // Both callbacks close it before doing anything else.
        Utils.showProgress(activity);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                // A reply outside the 2xx range goes to onFailure, which only logs and closes the
                // dialog, so no alert is shown for it.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The body can be read only once, so its text is kept in res for both the log
                    // and the parse.
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    JSONObject object = new JSONObject(res);

                    // A missing sStatus field makes getBoolean throw JSONException. The catch
                    // below then only prints the trace, and the user sees no alert.
                    if (object.getBoolean("sStatus")) {
                        StoreUserData storeUserData = new StoreUserData(activity);
                        // The fields are written one by one with apply. If a later getString
                        // throws for a missing field, the keys written before it stay stored.
                        storeUserData.setString(Constants.USER_ID, object.getString("user_id"));
                        storeUserData.setString(Constants.USER_FIRST_NAME, object.getString("first_name"));
                        storeUserData.setString(Constants.USER_LAST_NAME, object.getString("last_name"));
                        storeUserData.setString(Constants.USER_EMAIL, object.getString("user_email"));
                        if (fbId != null) {
                            storeUserData.setString(Constants.USER_FB_ID, fbId);
                        }
                        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                        // dashboard does not return to login or register. The extra is read from
                        // the calling activity's own intent, so RegisterActivity's intent must
                        // carry it too.
                        activity.startActivity(new Intent(activity, DashboardActivty.class)
                                .putExtra("openCheckout", activity.getIntent().getBooleanExtra("openCheckout", false))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    } else {
                        // The server's message is shown as it is, for example "Wrong password." in
                        // the tests.
                        Utils.showAlert(activity, object.getString("sMessage"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Utils.dismissProgress();
            }
        });
    }
}

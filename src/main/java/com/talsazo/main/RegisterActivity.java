/*
 * Checks a sign-up form and sends it through the shared LoginActivity.signIn, so a new account is
 * stored and opened the same way a login is. onClick handles two buttons. Back just closes the
 * screen. Register checks the fields in order, then connectivity, and then calls the register API
 * with the stored FCM token. The checkout flag is not forwarded here by hand: signIn reads it from
 * this activity's own intent, which LoginActivity filled.
 */
package com.talsazo.main;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talsazo.R;
import com.talsazo.databinding.ActivityRegisterBinding;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

/**
 * Creates an account. A successful registration signs the user in exactly as a login does,
 * passing "openCheckout" on.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityRegisterBinding binding;
    Activity activity;
    /**
     * Used only to read the FCM token sent with the request.
     */
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        activity = this;
        storeUserData = new StoreUserData(activity);

        binding.btnBack.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            // Leaves without sending anything.
            finish();
        } else if (v == binding.btnRegister) {
            // Checks run in field order, so only the first problem is reported.
            if (Utils.isEmpty(binding.edFirstName)) {
                Utils.showAlert(activity, "Please enter first name.");
            } else if (Utils.isEmpty(binding.edLastName)) {
                Utils.showAlert(activity, "Please enter last name.");
            } else if (Utils.isEmpty(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter email-id.");
            } else if (!Utils.isValidEmail(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter valid email-id.");
            } else if (Utils.isEmpty(binding.edPassword)) {
                Utils.showAlert(activity, "Please enter password.");
            } else {
                if (Utils.isOnline(activity)) {
                    // Names are checked trimmed but sent untrimmed, while the email is trimmed and
                    // the password is sent exactly as typed. null as fbId leaves any stored
                    // Facebook id untouched.
                    LoginActivity.signIn(activity, Utils.CallApi().register(binding.edFirstName.getText().toString(),
                            binding.edLastName.getText().toString(),
                            binding.edEmail.getText().toString().trim(),
                            binding.edPassword.getText().toString(),
                            storeUserData.getString(Constants.USER_FCM)), null);
                } else {
                    Utils.internetAlert(activity);
                }
            }
        }
    }
}

/*
 * Lets the signed-in user change the password by entering the current password, a new one and the
 * new one again. The fragment is its own click listener: onClick validates the three fields and,
 * when the device is online, calls changePassword(). That method posts the user id with the
 * current and new passwords and handles the reply in a Retrofit callback.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talsazo.R;
import com.talsazo.databinding.ChangePasswordBinding;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangePassword extends Fragment implements View.OnClickListener {
    Activity activity;
    StoreUserData storeUserData;
    ChangePasswordBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.change_password, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.btnUpdate.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The shared listener compares the clicked view by identity, so only the update button
        // triggers validation.
        if (v == binding.btnUpdate) {
            if (Utils.isEmpty(binding.edPassword)) {
                Utils.showAlert(activity, "Please enter password.");
            } else if (Utils.isEmpty(binding.edNewPassword)) {
                Utils.showAlert(activity, "Please enter new password.");
            } else if (Utils.isEmpty(binding.edConfirmPassword)) {
                Utils.showAlert(activity, "Please enter confirm password.");
            } else if (!binding.edNewPassword.getText().toString().equals(binding.edConfirmPassword.getText().toString())) {
                Utils.showAlert(activity, "New password and confirm password must be same.");
            } else {
                if (Utils.isOnline(activity)) {
                    changePassword();
                } else {
                    Utils.internetAlert(activity);
                }
            }
        }
    }

    public void changePassword() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().changePassword(storeUserData.getString("USER_ID"),
                binding.edPassword.getText().toString(), binding.edNewPassword.getText().toString());
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                // A non-2xx status is routed into onFailure, which logs it and hides the progress
                // indicator, so no message is shown for it.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    JSONObject object = new JSONObject(res);
                    // Here sStatus is read as an integer: 1 closes the screen with a back press,
                    // and any other value keeps it open. The server's sMessage is shown as a toast
                    // in both cases.
                    if (object.getInt("sStatus") == 1) {
                        activity.onBackPressed();
                    }
                    Toast.makeText(activity, object.getString("sMessage"), Toast.LENGTH_LONG).show();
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

/*
 * Lets the user edit first and last name, starting from the values saved in StoreUserData. Tapping
 * update checks that both fields are non-empty, first name before last name, then checks
 * connectivity before calling profileUpdate. profileUpdate posts USER_ID and both names; when the
 * server replies with sStatus 1 the saved names are overwritten, otherwise the server's sMessage
 * appears in a Snackbar.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.ProfileBinding;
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

public class Profile extends Fragment implements View.OnClickListener {
    ProfileBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.profile, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.edFirstName.setText(storeUserData.getString("USER_FIRST_NAME"));
        binding.edLastName.setText(storeUserData.getString("USER_LAST_NAME"));
        binding.btnUpdate.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Only the update button is registered with this listener, and the match is by view
        // identity.
        if (v == binding.btnUpdate) {
            if (Utils.isEmpty(binding.edFirstName)) {
                Utils.showAlert(activity, "Please enter first name.");
            } else if (Utils.isEmpty(binding.edLastName)) {
                Utils.showAlert(activity, "Please enter last name.");
            } else {
                if (Utils.isOnline(activity)) {
                    profileUpdate();
                } else {
                    Utils.internetAlert(activity);
                }
            }
        }
    }

    public void profileUpdate() {
        Utils.showProgress(activity);
        // The field texts are read once here, when the request is built.
        Call<ResponseBody> result = Utils.CallApi().updateProfile(storeUserData.getString("USER_ID"), binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString());
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before the status check so the dialog goes away on every response.
                Utils.dismissProgress();
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);

                    JSONObject object = new JSONObject(res);

                    // sStatus is read as an integer; a missing or non-numeric value throws
                    // JSONException, which the catch below only prints.
                    if (object.getInt("sStatus") == 1) {
                        // The fields are read again at response time, so the saved names are
                        // whatever the fields hold when the reply arrives.
                        storeUserData.setString("USER_FIRST_NAME", binding.edFirstName.getText().toString());
                        storeUserData.setString("USER_LAST_NAME", binding.edLastName.getText().toString());
                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and non-2xx replies only print the stack trace and close the
                // dialog; the user sees no message.
                t.printStackTrace();
                Utils.dismissProgress();
            }
        });
    }
}

/*
 * Shows the signed-in user's billing address in an editable form, lets the user pick a state from
 * a dialog, and sends the edited address back to the server. On creation it loads the state list
 * into the shared Constants._state cache if that list is empty, and only then loads the saved
 * address; otherwise it loads the address straight away. The update button checks the required
 * fields in order before calling update(). Each request runs on a Retrofit queue, and its result
 * is applied to the form in the callback.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talsazo.R;
import com.talsazo.databinding.BillingAddressBinding;
import com.talsazo.pojo.State;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BillingAddress extends Fragment {
    Activity activity;
    StoreUserData storeUserData;
    BillingAddressBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.billing_address, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // The state cache is shared across screens, so the states request runs only when the cache
        // is empty. getStates() calls getBilling() once the list arrives, which keeps the two
        // loads in order so the picker has data before the form is filled.
        if (Constants._state.stateList.isEmpty()) {
            getStates();
        } else {
            getBilling();
        }
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edFirstName)) {
                    Utils.showAlert(activity, "Please enter first name.");
                } else if (Utils.isEmpty(binding.edLastName)) {
                    Utils.showAlert(activity, "Please enter last name.");
                } else if (Utils.isEmpty(binding.edAddressOne)) {
                    Utils.showAlert(activity, "Please enter address 1.");
                } else if (Utils.isEmpty(binding.edAddressTwo)) {
                    Utils.showAlert(activity, "Please enter address 2.");
                } else if (Utils.isEmpty(binding.edPhoneNumber)) {
                    Utils.showAlert(activity, "Please enter phone number.");
                } else if (Utils.isEmpty(binding.edEmail)) {
                    Utils.showAlert(activity, "Please enter email-id.");
                } else if (!Utils.isValidEmail(binding.edEmail)) {
                    Utils.showAlert(activity, "Please enter valid email-id.");
                } else if (Utils.isEmpty(binding.btnState)) {
                    Utils.showAlert(activity, "Please select state.");
                } else if (Utils.isEmpty(binding.edCity)) {
                    Utils.showAlert(activity, "Please enter city.");
                } else {
                    // Only this final branch reaches the server, and only when the device reports
                    // a connection; otherwise an alert is shown and nothing is sent.
                    if (Utils.isOnline(activity)) {
                        update();
                    } else {
                        Utils.internetAlert(activity);
                    }
                }
            }
        });
        binding.btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog rows are built from the cached state list in its own order, so a row
                // index equals a list index. If the list is still empty, the dialog opens with no
                // rows.
                final ArrayList<String> values = new ArrayList<>();
                for (State.statePOJO val : Constants._state.stateList) {
                    values.add(val.val);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.row_state, values);
                builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's index is looked up in the same cached list that fed the
                        // adapter. The button text becomes that state's display value, which
                        // update() later sends as the state.
                        binding.btnState.setText(Constants._state.stateList.get(which).val);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        return binding.getRoot();
    }

    /**
     * Every form field is read as plain text at call time, along with the user id held by
     * StoreUserData, so the request carries whatever is on screen when validation passed.
     */
    public void update() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().updateBilling(
                storeUserData.getString("USER_ID"), binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.edAddressOne.getText().toString(),
                binding.edAddressTwo.getText().toString(),
                binding.edPhoneNumber.getText().toString(),
                binding.edCity.getText().toString(),
                binding.btnState.getText().toString(),
                binding.edEmail.getText().toString(),
                binding.edPostCode.getText().toString()
        );
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                // A non-2xx status is wrapped in an HttpException and handed to onFailure, so
                // server errors and network errors end in the same logging path. The progress
                // indicator has already been dismissed above.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    JSONObject object = new JSONObject(res);
                    // Success is a boolean sStatus next to an sMessage text. On success the
                    // message appears as a toast and a back press leaves the screen; otherwise it
                    // appears in a snackbar anchored to the update button.
                    if (object.getBoolean("sStatus")) {
                        Toast.makeText(activity, object.getString("sMessage"), Toast.LENGTH_LONG).show();
                        activity.onBackPressed();
                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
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

    public void getBilling() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().getBillingAddress(storeUserData.getString("USER_ID"));
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    // The fields sit in a nested object under the key "billing address", which
                    // carries its own sStatus flag. Each getString throws if its key is missing,
                    // which jumps to the catch. Fields set before that key keep their new text,
                    // and the rest keep their previous text.
                    JSONObject object = new JSONObject(res).getJSONObject("billing address");
                    if (object.getBoolean("sStatus")) {
                        binding.edAddressOne.setText(object.getString("billing_address_1"));
                        binding.edAddressTwo.setText(object.getString("billing_address_2"));
                        binding.edCity.setText(object.getString("billing_city"));
                        binding.edEmail.setText(object.getString("billing_email"));
                        binding.edFirstName.setText(object.getString("billing_first_name"));
                        binding.edLastName.setText(object.getString("billing_last_name"));
                        binding.edPhoneNumber.setText(object.getString("billing_phone"));
                        binding.btnState.setText(object.getString("billing_state"));
                        binding.edPostCode.setText(object.getString("billing_post_code"));
                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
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

    /**
     * Downloads the state list with no progress indicator and replaces the shared Constants._state
     * with the Gson-parsed result. It then chains into getBilling(); if this request fails, the
     * error is logged and getBilling() is not reached from here.
     */
    public void getStates() {
        Call<ResponseBody> result = Utils.CallApi().state();
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    Reader reader = new StringReader(res);
                    Gson gson = new Gson();
                    Constants._state = gson.fromJson(reader, State.class);
                    Log.i("TAG", "onResponse: " + Constants._state.stateList.size());
                    getBilling();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}

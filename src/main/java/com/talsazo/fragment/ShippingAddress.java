/*
 * Loads, shows and saves the user's shipping address. onCreateView either fetches the state list
 * into the shared Constants._state and then the address, or, when that list is already cached,
 * fetches the address at once, so the stored state key can be shown by name. The state button
 * opens a picker of names, and the update button checks seven fields in order before update maps
 * the name back to a key and posts everything. A successful save shows the server message in a
 * Toast and leaves the screen.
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
import com.talsazo.databinding.ShippingAddressBinding;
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

public class ShippingAddress extends Fragment {
    ShippingAddressBinding binding;

    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.shipping_address, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // getStates calls getShippingAddress only after its own response, so the address is mapped
        // against a loaded list; if the state request fails, the address is not loaded at all.
        if (Constants._state.stateList.isEmpty()) {
            getStates();
        } else {
            getShippingAddress();
        }

        binding.btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name list is rebuilt from the cache on each tap, in stateList order, so the
                // dialog index which points straight into stateList; with an empty cache the
                // dialog has no rows.
                ArrayList<String> values = new ArrayList<>();
                for (State.statePOJO val : Constants._state.stateList) {
                    values.add(val.val);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.row_state, values);
                builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button shows val, and update() sends its key as the state.
                        binding.btnState.setText(Constants._state.stateList.get(which).val);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, so only one alert appears; btnState is
                // checked the same way as the text fields.
                if (Utils.isEmpty(binding.edFirstName)) {
                    Utils.showAlert(activity, "Please enter first name.");
                } else if (Utils.isEmpty(binding.edLastName)) {
                    Utils.showAlert(activity, "Please enter last name.");
                } else if (Utils.isEmpty(binding.edAddressOne)) {
                    Utils.showAlert(activity, "Please enter Address 1.");
                } else if (Utils.isEmpty(binding.edAddressTwo)) {
                    Utils.showAlert(activity, "Please enter address 2.");
                } else if (Utils.isEmpty(binding.btnState)) {
                    Utils.showAlert(activity, "Please select state.");
                } else if (Utils.isEmpty(binding.edCity)) {
                    Utils.showAlert(activity, "Please enter city.");
                } else if (Utils.isEmpty(binding.edPostcode)) {
                    Utils.showAlert(activity, "Please enter Postcode.");
                } else {
                    if (Utils.isOnline(activity)) {
                        update();
                    } else {
                        Utils.internetAlert(activity);
                    }
                }
            }
        });

        return binding.getRoot();
    }

    public void getStates() {
        // Unlike update, the two fetches show no progress dialog.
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
                    // Overwriting Constants._state caches the list for later visits, which then
                    // skip this request.
                    Constants._state = gson.fromJson(reader, State.class);
                    Log.i("TAG", "onResponse: " + Constants._state.stateList.size());
                    getShippingAddress();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed state request only prints the trace, and the address is never
                // requested.
                t.printStackTrace();
            }
        });
    }

    public void getShippingAddress() {
        Call<ResponseBody> result = Utils.CallApi().getShippinAddress(storeUserData.getString("USER_ID"));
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

                    // The address sits under the "webservice billing" object, and each key below
                    // must match the server's spelling exactly; a missing key throws JSONException
                    // and leaves the later fields unfilled.
                    JSONObject object = new JSONObject(res).getJSONObject("webservice billing");

                    binding.edAddressOne.setText(object.getString("Address 1"));
                    binding.edAddressTwo.setText(object.getString("Address 2"));
                    binding.edFirstName.setText(object.getString("Firstname"));
                    binding.edLastName.setText(object.getString("Lastname"));
                    binding.edCity.setText(object.getString("City"));
                    // The raw state value is shown first, so a key that has no match in stateList
                    // stays visible as sent.
                    binding.btnState.setText(object.getString("State"));
                    binding.edPostcode.setText(object.getString("Postcoade"));

                    // Show the state's display name instead of its key when it is known
                    for (int k = 0; k < Constants._state.stateList.size(); k++) {
                        // Example: if State is "K1" and an entry has key "K1", that entry's val
                        // replaces the button text; with no match the text is unchanged.
                        if (Constants._state.stateList.get(k).key.equals(object.getString("State"))) {
                            binding.btnState.setText(Constants._state.stateList.get(k).val);
                        }
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void update() {
        // The progress dialog is shown before mapping and is closed in both onResponse and
        // onFailure.
        Utils.showProgress(activity);
        // The state goes as the key of the name shown; a name not in the list goes as it is.
        String state = binding.btnState.getText().toString();
        // The loop does not stop at a match, so if two entries share the same name the last one's
        // key is sent.
        for (State.statePOJO val : Constants._state.stateList) {
            if (val.val.equals(state)) {
                state = val.key;
            }
        }
        // Two of the arguments are sent as empty strings; the rest come from the fields at the
        // time of the tap and the mapped state.
        Call<ResponseBody> result = Utils.CallApi().updateShipping(storeUserData.getString("USER_ID"), binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(), binding.edAddressOne.getText().toString(), binding.edAddressTwo.getText().toString(), "",
                binding.edCity.getText().toString(), state, "", binding.edPostcode.getText().toString());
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

                    JSONObject object = new JSONObject(res).getJSONObject("webservice billing");

                    // Here sStatus is read as a boolean, unlike Profile's integer check;
                    // JSONObject.getBoolean accepts true, false or their string forms and throws
                    // JSONException for anything else, such as 1.
                    if (object.getBoolean("sStatus")) {
                        Toast.makeText(activity, object.getString("sMessage"), Toast.LENGTH_LONG).show();
                        // After a successful save the activity's back handling takes the user off
                        // this screen.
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
                // Failures and non-2xx replies only print the trace and close the dialog, leaving
                // the form as it was.
                t.printStackTrace();
                Utils.dismissProgress();
            }
        });
    }

}

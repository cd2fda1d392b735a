/*
 * Loads, edits and saves the user's shipping address. States come from a list cached in
 * Constants._state and shared across screens. onCreate fetches that list first when it is empty,
 * and getStates then calls getShippingAddress, so the address is fetched only once the list is
 * there to turn the stored state key into its display name. The state button shows display names,
 * and update maps the shown name back to a key before sending. On success, update sets the stored
 * upload flag and returns RESULT_OK to the caller.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.talsazo.R;
import com.talsazo.databinding.ActivityShippingAddressBinding;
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

public class ShippingAddressActivity extends AppCompatActivity {

    Activity activity;
    ActivityShippingAddressBinding binding;
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_shipping_address);
        activity = this;
        storeUserData = new StoreUserData(activity);

        // An empty cached list means states have not been fetched yet in this process, so the
        // address request waits for them.
        if (Constants._state.stateList.isEmpty()) {
            getStates();
        } else {
            getShippingAddress();
        }

        binding.btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are listed in stateList order, so the dialog's which index points back at
                // the same entry.
                ArrayList<String> values = new ArrayList<>();
                for (State.statePOJO val : Constants._state.stateList) {
                    values.add(val.val);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.row_state, values);

                builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // update() sends the key of the displayed val as the state.
                        binding.btnState.setText(Constants._state.stateList.get(which).val);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked from top to bottom and only the first empty one is reported.
                // The network check runs only after every field passes.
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
                } else if (!Utils.isOnline(activity)) {
                    Utils.internetAlert(activity);
                } else {
                    update();
                }
            }
        });
    }

    /**
     * Replaces the cached state list with the parsed reply and then loads the address. Only
     * IOException is caught here. A failed or non-2xx request is only logged, and in that case the
     * address is not fetched.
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
                    getShippingAddress();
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

    /**
     * Fills the form from the inner webservice billing object. Keys are read in order, so a
     * missing key stops filling at that field and leaves the later fields as they were.
     */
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
                    JSONObject object = new JSONObject(res);
                    object = object.getJSONObject("webservice billing");

                    binding.edAddressOne.setText(object.getString("Address 1"));
                    binding.edAddressTwo.setText(object.getString("Address 2"));
                    binding.edFirstName.setText(object.getString("Firstname"));
                    binding.edLastName.setText(object.getString("Lastname"));
                    binding.edCity.setText(object.getString("City"));
                    // The raw State value is shown first, so a key that is not in the list still
                    // appears as it came from the server.
                    binding.btnState.setText(object.getString("State"));
                    binding.edPostcode.setText(object.getString("Postcoade"));

                    // Show the state's display name instead of its key
                    for (int k = 0; k < Constants._state.stateList.size(); k++) {
                        // For example, a stored key K whose entry has val V turns the button text
                        // into V. The loop has no break, so a later entry with the same key would
                        // win.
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

    /**
     * Sends the form to the server while a progress dialog shows; the dialog is dismissed before
     * the reply is handled on both paths. The two empty string arguments are sent as they are.
     */
    public void update() {
        Utils.showProgress(activity);
        // The state goes as the key of the name shown; a name not in the list goes as it is.
        String state = binding.btnState.getText().toString();
        // Every match overwrites state, so if two entries shared a display name, the key of the
        // last one would be sent.
        for (State.statePOJO val : Constants._state.stateList) {
            if (val.val.equals(state)) {
                state = val.key;
            }
        }
        Call<ResponseBody> result = Utils.CallApi().updateShipping(storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(), binding.edLastName.getText().toString(),
                binding.edAddressOne.getText().toString(), binding.edAddressTwo.getText().toString(),
                "", binding.edCity.getText().toString(), state, "",
                binding.edPostcode.getText().toString());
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
                    JSONObject object = new JSONObject(res);
                    // As when loading, sStatus and sMessage sit inside the webservice billing
                    // object.
                    object = object.getJSONObject("webservice billing");
                    if (object.getBoolean("sStatus")) {
                        // On success the upload flag is stored as true, and RESULT_OK with an
                        // empty intent goes back to the activity that started this one for a
                        // result.
                        storeUserData.setBoolean("upload", true);
                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed or non-2xx update keeps the screen open with the form as typed and only
                // logs the error.
                t.printStackTrace();
                Utils.dismissProgress();
            }
        });
    }
}

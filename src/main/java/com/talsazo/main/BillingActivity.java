/*
 * Shows and edits the signed-in user's billing address. On creation it checks the process-wide
 * state list in Constants._state: if it is empty, it fetches that list first and loads the saved
 * address only after the list request succeeds; otherwise it loads the address at once. The Update
 * button checks the fields in a fixed order and then posts them. On success the screen either
 * opens ShippingAddressActivity or sets the stored "upload" flag and returns RESULT_OK, and
 * CheckoutActivity reads that flag when this screen closes.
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
import com.talsazo.databinding.ActivityBillingBinding;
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

/**
 * Screen that loads, edits and saves one user's billing address, keyed by the "USER_ID" value kept
 * in StoreUserData.
 */
public class BillingActivity extends AppCompatActivity {

    ActivityBillingBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_billing);
        activity = this;
        storeUserData = new StoreUserData(activity);

        // The state list is shared across screens, so it is fetched only once; getStates calls
        // getBilling itself when it finishes, which keeps the two requests in order.
        if (Constants._state.stateList.isEmpty()) {
            getStates();
        } else {
            getBilling();

        }

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run top to bottom and only the first failure is shown. For example, with both
        // city and postcode empty, only "Please enter city." appears. Email is checked for
        // presence first and then for format, and the state button's text counts as the selected
        // state.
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
                } else if (Utils.isEmpty(binding.edPostcode)) {
                    Utils.showAlert(activity, "Please enter Postcode.");
                } else {
                    // The network check comes last, so a user who is offline still gets field
                    // errors before the internet alert.
                    if (!Utils.isOnline(activity)) {
                        Utils.internetAlert(activity);
                    } else {
                        update();
                    }
                }


            }
        });

        // Builds the picker from the same stateList in the same order, so the tapped index `which`
        // points at the matching entry; for example, index 2 writes stateList.get(2).val onto the
        // button.
        binding.btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> values = new ArrayList<>();

                for (State.statePOJO val : Constants._state.stateList) {
                    values.add(val.val);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                        R.layout.row_state, values);
                builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        binding.btnState.setText(Constants._state.stateList.get(which).val);
                    }

                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }

    /**
     * Posts all form fields plus the stored user id. The state is sent as the button's visible
     * text, whether the user picked it or getBilling prefilled it.
     */
    public void update() {

        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().updateBilling(storeUserData.getString("USER_ID"),
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.edAddressOne.getText().toString(),
                binding.edAddressTwo.getText().toString(),
                binding.edPhoneNumber.getText().toString(),
                binding.edCity.getText().toString(),
                binding.btnState.getText().toString(),
                binding.edEmail.getText().toString(),
                binding.edPostcode.getText().toString());

        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                // Non-2xx responses go through onFailure, so the progress dialog is dismissed on
                // every path.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    JSONObject object = new JSONObject(res);

                    // The server reports success with the boolean "sStatus"; when it is false, its
                    // "sMessage" is shown in a snackbar and the screen stays open.
                    if (object.getBoolean("sStatus")) {
                        // With the checkbox ticked, the flow goes on to the shipping address
                        // screen and this screen closes without setting a result or the upload
                        // flag.
                        if (binding.checkbox.isChecked()) {
                            startActivityForResult(new Intent(activity, ShippingAddressActivity.class), 26);
                            finish();
                        } else {
                            // Setting "upload" to true is what makes CheckoutActivity start the
                            // image upload and order submission in its onActivityResult.
                            storeUserData.setBoolean("upload", true);
                            Intent returnIntent = new Intent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"),
                                Snackbar.LENGTH_SHORT).show();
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
     * Fetches the saved billing address and copies each field into the form. The fields are nested
     * under the "billing address" key, and that inner object also carries the status and message.
     */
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
                    JSONObject object = new JSONObject(res).getJSONObject("billing address");

                    // If any expected key is missing, getString throws a JSONException, which is
                    // caught below and logged. Fields set before the missing key keep their new
                    // values.
                    if (object.getBoolean("sStatus")) {
                        binding.edAddressOne.setText(object.getString("billing_address_1"));
                        binding.edAddressTwo.setText(object.getString("billing_address_2"));
                        binding.edCity.setText(object.getString("billing_city"));
                        binding.edEmail.setText(object.getString("billing_email"));
                        binding.edFirstName.setText(object.getString("billing_first_name"));
                        binding.edLastName.setText(object.getString("billing_last_name"));
                        binding.edPhoneNumber.setText(object.getString("billing_phone"));
                        binding.btnState.setText(object.getString("billing_state"));
                        binding.edPostcode.setText(object.getString("billing_post_code"));

                    } else {
                        Snackbar.make(binding.btnUpdate, object.getString("sMessage"),
                                Snackbar.LENGTH_SHORT).show();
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
     * Loads the state list without a progress dialog and stores the Gson-parsed result in
     * Constants._state for every screen to use. On success it chains into getBilling; on an HTTP
     * or network failure getBilling is never called, so the form stays empty.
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
                    // Replaces the shared State object as a whole rather than merging into it, so
                    // the list the picker reads is always the one from the latest response.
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

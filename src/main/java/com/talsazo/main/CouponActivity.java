/*
 * Shows an order's totals, lets the user apply one coupon, then sends the payable amount to
 * payment and confirms the payment with the server. onCreate reads the order JSON passed in the
 * intent and fills the amount fields. payable starts equal to total, and only checkCoupon replaces
 * it. Checkout runs getBilling, which checks the saved billing address and starts
 * PayUMoneyActivity with request code 9999. onActivityResult then calls gotPayment, which asks the
 * server for the order's payment status and, on success, empties the local cart tables and returns
 * to a fresh dashboard. orderId ties all three server calls to the same order.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.talsazo.R;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.ActivityCouponBinding;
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

public class CouponActivity extends AppCompatActivity {

    Activity activity;
    ActivityCouponBinding binding;
    StoreUserData storeUserData;
    boolean isCouponApplied = false;

    /**
     * Amounts read from the order JSON. payable is the amount sent to payment, and the server's
     * sPayable replaces it when a coupon is accepted.
     */
    Double subtotal, shippingCharge, total, payable;
    String orderId;
    /**
     * billObject holds the inner billing address object once getBilling has parsed the reply.
     */
    JSONObject orderObject, billObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon);
        activity = this;
        storeUserData = new StoreUserData(activity);

        try {
            // Keys are read in order, so a missing or non-numeric key throws at that point. That
            // field and every later one stay unset, and their text views are not filled.
            orderObject = new JSONObject(getIntent().getStringExtra("orderObject"));
            subtotal = orderObject.getDouble("subtotal");
            shippingCharge = orderObject.getDouble("Shipping Charge");
            total = orderObject.getDouble("total");
            payable = total;
            orderId = orderObject.getString("orderid");

            // Concatenating a Double uses its toString, so 100 shows as ₹100.0 and 120.5 as
            // ₹120.5.
            binding.tvShippingCharge.setText("₹" + shippingCharge);
            binding.tvSubtotal.setText("₹" + subtotal);
            binding.tvTotal.setText("₹" + total);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnApplyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isEmpty(binding.edCoupon)) {
                    Utils.showAlert(activity, "Please enter coupon code.");
                } else {
                    checkCoupon();
                }
            }
        });

        binding.btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No billing request is made until the terms box is ticked.
                if (binding.checkbox.isChecked()) {
                    getBilling();
                } else {
                    Utils.showAlert(activity, "Please agree to terms and conditions.");
                }
            }
        });
    }

    /**
     * Fetches the user's billing address and opens payment with the current payable amount, but
     * only when every required field is filled; otherwise the user is told what to fix. The
     * progress dialog is dismissed before the reply is handled, on the success path and the
     * failure path alike.
     */
    public void getBilling() {
        Utils.showProgress(activity);

        Call<ResponseBody> result = Utils.CallApi().getBillingAddress(storeUserData.getString("USER_ID"));
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                if (!response.isSuccessful()) {
                    // A non-2xx reply goes to the same failure handler as a network error, which
                    // only logs the error and hides the progress dialog.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);

                    billObject = new JSONObject(res);
                    // The reply wraps its fields in a billing address object, and sStatus and
                    // sMessage are read from that inner object.
                    billObject = billObject.getJSONObject("billing address");

                    // The first else belongs to the field check and the second to sStatus. A false
                    // sStatus shows the server's sMessage, while a true status with any of the
                    // eight fields empty asks the user to complete billing in Settings. A missing
                    // field key throws JSONException instead, and that is only logged.
                    if (billObject.getBoolean("sStatus")) if (!billObject.getString("billing_address_1").equals("")
                            && !billObject.getString("billing_address_2").equals("")
                            && !billObject.getString("billing_city").equals("")
                            && !billObject.getString("billing_last_name").equals("")
                            && !billObject.getString("billing_first_name").equals("")
                            && !billObject.getString("billing_email").equals("")
                            && !billObject.getString("billing_phone").equals("")
                            && !billObject.getString("billing_state").equals(""))
                        {

                            Log.i("TAG", "onResponse: "+billObject.toString());

                            Intent intent = new Intent(activity, PayUMoneyActivity.class);

                            try {
                                intent.putExtra("firstName", billObject.getString("billing_first_name"));
                                intent.putExtra("lastName", billObject.getString("billing_last_name"));
                                intent.putExtra("email", billObject.getString("billing_email"));
                                // The amount is sent as a string built from the Double, so a
                                // payable of 450 goes as 450.0. productInfo carries orderId, which
                                // ties the payment to this order.
                                intent.putExtra("amount", "" + payable);
                                intent.putExtra("phone", billObject.getString("billing_phone"));
                                intent.putExtra("address", billObject.getString("billing_address_1"));
                                intent.putExtra("completionDate", "");
                                intent.putExtra("productInfo", orderId);
                                intent.putExtra("city", billObject.getString("billing_city"));
                                intent.putExtra("state", billObject.getString("billing_state"));
                                intent.putExtra("country", "India");
                                intent.putExtra("zipCode", "");
                                // onActivityResult checks this request code to decide whether to
                                // confirm the payment.
                                startActivityForResult(intent, 9999);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    else Utils.showAlert(activity, "Please complete billing details from Settings.");
            else Snackbar.make(binding.btnCheckout, billObject.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
        }catch(IOException |JSONException e){
                e.printStackTrace();
            }
    }
    @Override
    public void onFailure(Call < ResponseBody > call, Throwable t){
        t.printStackTrace();
        Utils.dismissProgress();
    }
});
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK from the payment screen starts confirmation. Any other result code for this
    // request shows a cancelled message, and other request codes are ignored.
    if (requestCode == 9999) {
        if (resultCode == RESULT_OK) {
            gotPayment();
        } else {
            Toast.makeText(activity, "Transaction cancelled", Toast.LENGTH_LONG).show();
        }
    }
}

    /**
     * Asks the server for the payment status of orderId. On success it clears both cart tables and
     * the USER_UPLOAD entry so the next order starts empty. It then opens the dashboard with
     * CLEAR_TOP and CLEAR_TASK so that back cannot return to this order, and finishes this screen.
     */
    private void gotPayment() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().paymentStatus(orderId);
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

                    // A false status leaves the cart as it is and shows the server's message.
                    if (object.getBoolean("sStatus")) {
                        new Delete().from(dbProduct.class).execute();
                        new Delete().from(dbImage.class).execute();
                        storeUserData.setString("USER_UPLOAD", "");
                        Toast.makeText(activity, "Order placed successfully, check order history for more information.", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(activity, DashboardActivty.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else
                        Snackbar.make(binding.btnCheckout, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Utils.dismissProgress();
                // The payment is made but not confirmed yet: the user can ask again.
                Snackbar.make(binding.btnCheckout, "Could not confirm the payment.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotPayment();
                            }
                        }).show();
            }
        });
    }


    /**
     * Sends the typed code together with orderId. When the code is accepted, the discount and the
     * new payable amount are shown and the field and button are disabled, so only one coupon can
     * be applied during a visit to this screen. A rejected code keeps the old payable and shows
     * the server's sMessage.
     */
    private void checkCoupon() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().checkCoupon(binding.edCoupon.getText().toString(),
                orderId);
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

                    if (object.getBoolean("sStatus")) {
                        isCouponApplied = true;
                        binding.edCoupon.setEnabled(false);
                        binding.btnApplyCoupon.setEnabled(false);

                        // payable is taken as the server computed it, not worked out here from
                        // total and sDiscountAmount.
                        payable = object.getDouble("sPayable");
                        binding.coupon.setVisibility(View.VISIBLE);
                        binding.payable.setVisibility(View.VISIBLE);

                        binding.tvDiscount.setText("₹" + object.getDouble("sDiscountAmount"));
                        binding.tvPayable.setText("₹" + payable);
                    } else
                        Snackbar.make(binding.btnCheckout, object.getString("sMessage"), Snackbar.LENGTH_SHORT).show();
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

/*
 * Shows the locally stored cart and drives checkout from it. Checkout first checks that every
 * product needing images has enough image copies, then opens BillingActivity; when that screen
 * returns with the stored "upload" flag set, onActivityResult uploads each stored image one after
 * another, writing the returned URL back to its dbImage row. Once all images are uploaded (or
 * there are none), it builds an order JSON from the dbProduct and dbImage tables and posts it. A
 * timestamp kept in StoreUserData under "USER_UPLOAD" is sent with every image and with the order,
 * which groups them as one batch.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.talsazo.R;
import com.talsazo.adapter.CartProductAdapter;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.ActivityCheckoutBinding;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Cart and checkout screen. All click handling goes through the single onClick, which compares the
 * clicked view with the binding's buttons.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityCheckoutBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    CartProductAdapter adapter;
    List<dbProduct> products;
    /**
     * Totals and order id copied from a successful createOrder response.
     */
    Double subtotal, shippingCharge, total;
    JSONObject billObject;
    String orderId;
    /**
     * Every dbImage row, loaded in onActivityResult. currentPosition indexes into it while the
     * sequential upload runs.
     */
    List<dbImage> images;
    int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checkout);
        activity = this;
        storeUserData = new StoreUserData(activity);

        products = new Select().from(dbProduct.class).execute();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setHasFixedSize(true);
        adapter = new CartProductAdapter(activity, products);
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Clears and refills the same list instance that was passed to the adapter, then notifies the
     * adapter, so the RecyclerView shows the current database rows.
     */
    public void refreshProducts() {
        products.clear();
        products.addAll(new Select().from(dbProduct.class).execute());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {

        if (v == binding.btnAddMore) {
            // These flags clear the existing task, so the dashboard becomes the new root and back
            // does not return to this cart.
            startActivity(new Intent(activity, DashboardActivty.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (v == binding.btnCheckout) {

            // An empty user id means nobody is signed in, so the login screen opens with
            // "openCheckout" set instead of checkout going ahead.
            if (storeUserData.getString("USER_ID").length() > 0) {
                List<dbProduct> products = new Select().from(dbProduct.class).execute();

                boolean check = true;
                String name = "", minimum = "";

                // For each product marked imgReq, the quantities of its images are added up and
                // compared with minimumlimit. For example, images with quantities 2 and 2 give 4;
                // against a minimum of 5 that fails. The loop stops at the first failing product,
                // whose title and minimum go into the alert.
                for (dbProduct product : products) {
                    Log.i("TAG", "onClick: " + product.productId + "=" + product.imgReq);
                    if (product.imgReq) {
                        List<dbImage> images = new Select().from(dbImage.class)
                                .where("productId = ?", product.productId).execute();

                        int quanity = 0;
                        for (dbImage image : images) {
                            quanity = quanity + image.quantity;
                        }

                        if (images == null || quanity < product.minimumlimit) {
                            check = false;
                            name = product.title;
                            minimum = product.minimumlimit + "";
                            break;
                        }

                    }
                }

                if (check) {
                    // The flag is reset before BillingActivity opens, so it reads true afterwards
                    // only if billing was saved on the path without shipping.
                    storeUserData.setBoolean("upload", false);
                    startActivityForResult(new Intent(activity, BillingActivity.class), 26);
                } else {
                    Utils.showAlert(activity, "Required!", "Please add images in " + name + ".\nMinimum Required: " + minimum);
                }
            } else {
                startActivity(new Intent(activity, LoginActivity.class).putExtra("openCheckout", true));
            }

        } else if (v == binding.btnBack) {
            finish();
        }
    }


    /**
     * One step of the sequential upload. While position is within images, it sends that image, and
     * sendImage's success callback advances currentPosition and calls back here. Past the end, it
     * builds the order payload from the database, which by then holds the uploaded URLs.
     */
    private void uploadImage(int position) {

        if (position < images.size()) {
            sendImage(images.get(position).path, images.get(position).productId);
            Log.i("TAG", "uploadImage: " + currentPosition);
        } else {

            Log.i("TAG", "uploadImage: complete");

            try {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                List<dbProduct> list = new Select().from(dbProduct.class).execute();

                // Payload shape: {"obj":[{"productId","quantity","images":[{"url","quantity"}]}]},
                // with one entry per cart product.
                for (dbProduct product : list) {

                    JSONObject objProduct = new JSONObject();
                    objProduct.put("productId", product.productId);
                    objProduct.put("quantity", product.quantity);

                    List<dbImage> images = new Select().from(dbImage.class)
                            .where("productId = ?", product.productId).execute();

                    JSONArray imgArray = new JSONArray();

                    for (dbImage image : images) {
                        JSONObject objImage = new JSONObject();
                        // Joining with an empty string turns a null url into the text "null"
                        // instead of leaving the key out.
                        objImage.put("url", "" + image.url);
                        objImage.put("quantity", image.quantity);
                        imgArray.put(objImage);
                    }
                    objProduct.put("images", imgArray);

                    array.put(objProduct);

                    object.put("obj", array);

                }

                Log.i("TAG", "toUpload: " + object.toString());
                sendOrder(object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the stored upload flag and ignores requestCode and resultCode. The flag is
        // true only when BillingActivity saved billing without going to shipping.
        if (storeUserData.getBoolean("upload")) {
            Log.i("TAG", "onActivityResult: ashbdhasbdhbsahdbjhsa");

            // Get Temp Images
            images = new Select().from(dbImage.class).execute();

            // With images stored, the order is sent only after the last upload succeeds. With
            // none, the same payload is built and sent right away.
            if (images.size() > 0) {
                currentPosition = 0;
                uploadImage(0);
            } else {
                try {
                    JSONObject upObject = new JSONObject();
                    JSONArray array = new JSONArray();
                    List<dbProduct> list = new Select().from(dbProduct.class).execute();

                    for (dbProduct product : list) {

                        JSONObject objProduct = new JSONObject();
                        objProduct.put("productId", product.productId);
                        objProduct.put("quantity", product.quantity);

                        List<dbImage> images = new Select().from(dbImage.class)
                                .where("productId = ?", product.productId).execute();

                        JSONArray imgArray = new JSONArray();

                        for (dbImage image : images) {
                            JSONObject objImage = new JSONObject();
                            objImage.put("url", "" + image.url);
                            objImage.put("quantity", image.quantity);
                            imgArray.put(objImage);
                        }
                        objProduct.put("images", imgArray);

                        array.put(objProduct);

                        upObject.put("obj", array);

                    }

                    Log.i("TAG", "toUpload: " + upObject.toString());

                    sendOrder(upObject.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Posts the order JSON with the user id and the batch timestamp. On success it clears
     * "USER_UPLOAD", so the next checkout starts a new batch, and opens CouponActivity with the
     * whole response passed as a string.
     */
    private void sendOrder(String data) {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().createOrder(data, storeUserData.getString("USER_ID"), storeUserData.getString("USER_UPLOAD"));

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
                        subtotal = object.getDouble("subtotal");
                        shippingCharge = object.getDouble("Shipping Charge");
                        total = object.getDouble("total");
                        orderId = object.getString("orderid");

                        storeUserData.setString("USER_UPLOAD", "");

                        Intent intent = new Intent(activity, CouponActivity.class);
                        intent.putExtra("orderObject", object.toString());
                        startActivity(intent);

                    } else {
                        Snackbar.make(binding.btnCheckout, object.getString("sMessage"),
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
     * Uploads one image file as multipart field "fileToUpload" together with the batch timestamp.
     * It relies on images and currentPosition set by onActivityResult and uploadImage, because the
     * success callback updates images.get(currentPosition).
     */
    public void sendImage(String image, String id) {

        // The timestamp is created only once per batch, so every image in one checkout and the
        // later order carry the same "USER_UPLOAD" value.
        if (storeUserData.getString("USER_UPLOAD").length() == 0) {
            storeUserData.setString("USER_UPLOAD", System.currentTimeMillis() + "");
        }

        Utils.showProgress(activity);
        RequestBody timestamp = RequestBody.create(MediaType.parse("multipart/form-data"), storeUserData.getString("USER_UPLOAD"));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(image));
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileToUpload", new File(image).getName(), requestFile);

        Call<ResponseBody> result = Utils.CallApi().uploadImage(body, timestamp);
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

                    // This endpoint reports success as the integer 1, unlike the boolean "sStatus"
                    // used by the other calls here.
                    if (object.getInt("sStatus") == 1) {
                        // Stores the server URL on the matching dbImage row by its id, then moves
                        // to the next image. A failure here shows a toast and stops the chain, so
                        // later images keep no URL and no order is sent.
                        new Update(dbImage.class).set("url = ?", object.getString("imgurl")).where("Id = ?", images.get(currentPosition).getId()).execute();
                        currentPosition++;
                        uploadImage(currentPosition);
                    } else {
                        Toast.makeText(activity, "Failed to upload image", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Failed to upload image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.dismissProgress();
                Toast.makeText(activity, "Error Response" + t.getMessage() + call.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

}

/*
 * Retrofit service declaring the web-service endpoints, every one a POST returning a raw
 * ResponseBody, which leaves parsing of the reply to the caller. Most calls send form-encoded
 * fields. catProduct, state, faq, getBanners, testimonials and terms send no parameters. Image
 * upload is multipart. Except for uploadImage, paths are relative and resolve against the base URL
 * the Retrofit instance is built with.
 */
package com.talsazo.utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface API {
    String URLPrefix = "";

    @POST("webservices-product")
    Call<ResponseBody> catProduct();

    @FormUrlEncoded
    @POST("webservices-registration")
    Call<ResponseBody> register(@Field("first_name") String first_name,
                                @Field("last_name") String last_name,
                                @Field("user_email") String user_email,
                                @Field("user_pass") String user_pass,
                                @Field("token") String token
    );

    /**
     * The third argument is sent under the key "token" even though the parameter is named fcm;
     * loginWithFB does the same.
     */
    @FormUrlEncoded
    @POST("webservices-login")
    Call<ResponseBody> login(@Field("user_email") String user_email,
                                @Field("user_pass") String user_pass,
                                @Field("token") String fcm
    );

    @FormUrlEncoded
    @POST("webservice-social-register")
    Call<ResponseBody> loginWithFB(
            @Field("type") String type,
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("fbid") String fbid,
            @Field("token") String fcm
    );

    @FormUrlEncoded
    @POST("web-services-order")
    Call<ResponseBody> getOrderHistory(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("webservices-edit")
    Call<ResponseBody> updateProfile(@Field("user_id") String user_id,
                                     @Field("first_name") String first_name,
                                     @Field("last_name") String last_name
    );

    /**
     * The trailing slash belongs to the relative path and is sent as written.
     */
    @FormUrlEncoded
    @POST("webservice-change-password/")
    Call<ResponseBody> changePassword(@Field("user_id") String user_id,
                                      @Field("old_pass") String old_pass,
                                      @Field("new_pass") String new_pass
    );

    /**
     * The order id goes out as "orderId" here but as "order_id" in paymentStatus; each key must
     * match what its endpoint expects.
     */
    @FormUrlEncoded
    @POST("webservice-coupon")
    Call<ResponseBody> checkCoupon(@Field("coupon_code") String coupon_code,
                                      @Field("orderId") String orderId
    );

    /**
     * The whole order travels as one already-serialised string in "jsondata", and the Java
     * parameter user_id is sent under the key "userid".
     */
    @FormUrlEncoded
    @POST("webservice-create-order")
    Call<ResponseBody> createOrder(@Field("jsondata") String jsondata,
                                   @Field("userid") String user_id,
                                   @Field("folderName") String folderName
    );

    @POST("webservice-get-state")
    Call<ResponseBody> state();

    @FormUrlEncoded
    @POST("shipping-address")
    Call<ResponseBody> getShippinAddress(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("web-services-billing-address")
    Call<ResponseBody> getBillingAddress(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservices-update-shipping-address")
    Call<ResponseBody> updateShipping(
            @Field("user_id") String user_id,
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("address1") String address1,
            @Field("address2") String address2,
            @Field("number") String number,
            @Field("city") String city,
            @Field("state") String state,
            @Field("email") String email,
            @Field("postcode") String postcode
    );

    /**
     * Billing sends the postcode as "post_code", while updateShipping sends it as "postcode", so
     * the two methods are not interchangeable.
     */
    @FormUrlEncoded
    @POST("webservices-update-billing-address")
    Call<ResponseBody> updateBilling(
            @Field("user_id") String user_id,
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("address1") String address1,
            @Field("address2") String address2,
            @Field("number") String number,
            @Field("city") String city,
            @Field("state") String state,
            @Field("email") String email,
            @Field("post_code") String post_code
    );

    @POST("webservices-faq")
    Call<ResponseBody> faq();


    @POST("webservice-slider-image")
    Call<ResponseBody> getBanners();

    @POST("webservice-testimonial")
    Call<ResponseBody> testimonials();

    @POST("webservices-terms-and-conditions")
    Call<ResponseBody> terms();

    @FormUrlEncoded
    @POST("webservice-payment-status")
    Call<ResponseBody> paymentStatus(
            @Field("order_id") String orderId
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The file goes as a part that carries its own headers, and the
     * timestamp goes as a part named "timestamp".
     */
    @Multipart
    @POST("/index.php/webservice-update-image/")
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part file, @Part("timestamp") RequestBody timestamp);
}

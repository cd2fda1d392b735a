/*
 * Inflates the terms screen and asks the server for the terms text right away. getTerms shows a
 * progress dialog and enqueues the call. In the callback it dismisses the dialog before anything
 * else, then parses the JSON body and puts the terms into the text view.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.TermsAndConditionsBinding;
import com.talsazo.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the terms text from the server's "terms" key.
 */
public class TermsAndConditions extends Fragment {
    Activity activity;
    TermsAndConditionsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.terms_and_conditions, container, false);
        // Stored before getTerms runs, because showing the progress dialog needs this activity.
        activity = getActivity();
        getTerms();
        return binding.getRoot();
    }

    public void getTerms() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().terms();
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.dismissProgress();
                if (!response.isSuccessful()) {
                    // A non-2xx reply is passed to onFailure as an HttpException, which logs it
                    // and dismisses the dialog a second time; the text stays unset.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    JSONObject object = new JSONObject(res);
                    // getString throws a JSONException when the key is missing; the catch below
                    // logs it and the text view stays empty.
                    binding.tvTerms.setText(object.getString("terms"));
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

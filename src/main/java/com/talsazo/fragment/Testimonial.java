/*
 * Shows the testimonial list: onCreateView inflates the one-list layout, sets up the list and
 * starts the request. When the reply arrives, Gson parses the JSON body into a
 * com.talsazo.pojo.Testimonial, and an adapter over that object is attached to the list.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talsazo.R;
import com.talsazo.adapter.TestimonialAdapter;
import com.talsazo.databinding.RecyclerviewOnlyBinding;
import com.talsazo.utils.Constants;
import com.talsazo.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists testimonials. The parsed result is stored in Constants._testimonial.
 */
public class Testimonial extends Fragment {
    Activity activity;
    RecyclerviewOnlyBinding binding;
    TestimonialAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_only, container, false);
        // Must run before getTestimonials, since findViews sets activity, which the adapter is
        // later built with.
        findViews(binding.getRoot());
        getTestimonials();
        return binding.getRoot();
    }

    private void findViews(View rootView) {
        activity = getActivity();
        // Fixed size lets the list skip relayout of itself when the adapter's content changes.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void getTestimonials() {
        Call<ResponseBody> result = Utils.CallApi().testimonials();
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx reply is sent to onFailure, which only logs it, so the list stays
                    // without an adapter.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);
                    Reader reader = new StringReader(res);
                    Gson gson = new Gson();
                    // The model class is written fully qualified because this fragment has the
                    // same simple name, Testimonial, which would otherwise shadow it.
                    Constants._testimonial = gson.fromJson(reader, com.talsazo.pojo.Testimonial.class);
                    adapter = new TestimonialAdapter(activity, Constants._testimonial);
                    binding.recyclerView.setAdapter(adapter);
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

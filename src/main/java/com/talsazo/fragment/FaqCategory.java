/*
 * Fetches FAQ data from the server, parses it with Gson into the shared Constants._faq, and lists
 * it in a RecyclerView through FaqCategoryAdapter. The request goes out from onCreateView with no
 * progress indicator or connectivity check. The parsed object stays in Constants so FaqItems can
 * later read one category from it by position.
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
import com.talsazo.adapter.FaqCategoryAdapter;
import com.talsazo.databinding.RecyclerviewOnlyBinding;
import com.talsazo.pojo.Faq;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FaqCategory extends Fragment {
    Activity activity;
    StoreUserData storeUserData;
    RecyclerviewOnlyBinding binding;
    FaqCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_only, container, false);
        // findViews must run before getFaq() because it sets the activity and the layout manager
        // that the response callback relies on when it builds the adapter.
        findViews(binding.getRoot());
        getFaq();
        return binding.getRoot();
    }

    private void findViews(View rootView) {
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void getFaq() {
        Call<ResponseBody> result = Utils.CallApi().faq();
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
                    // Replacing the shared object here changes what FaqItems sees for any later
                    // position lookup. A non-2xx status goes to onFailure and is only logged,
                    // which leaves the previous Constants._faq in place.
                    Constants._faq = gson.fromJson(reader, Faq.class);
                    adapter = new FaqCategoryAdapter(activity, Constants._faq);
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

/*
 * Loads the signed-in user's order history and shows it in a RecyclerView through OrderAdapter.
 * This screen inflates its layout without data binding and finds the list by id. The request goes
 * out only when the device is online. The parsed result is stored in the shared Constants._order
 * before the adapter is built, and onResume sets the host activity's title each time the fragment
 * returns to the front.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talsazo.R;
import com.talsazo.adapter.OrderAdapter;
import com.talsazo.main.DashboardActivty;
import com.talsazo.pojo.Order;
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

public class OrderHistory extends Fragment {
    Activity activity;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    StoreUserData storeUserData;
    OrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recyclerview_only, container, false);
        findViews(rootView);
        // Without a connection, an alert is shown instead, and the list stays empty until the view
        // is created again.
        if (Utils.isOnline(activity)) {
            getHistory();
        } else {
            Utils.internetAlert(activity);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivty) activity).binding.title.setText(getResources().getString(R.string.order_history));
    }

    private void findViews(View rootView) {
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getHistory() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().getOrderHistory(storeUserData.getString("USER_ID"));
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
                    Reader reader = new StringReader(res);
                    Gson gson = new Gson();
                    // Gson maps the whole response body onto Order. The adapter is created after
                    // the field is assigned, so it reads the newly stored object.
                    Constants._order = gson.fromJson(reader, Order.class);
                    adapter = new OrderAdapter(activity, Constants._order);
                    recyclerView.setAdapter(adapter);
                } catch (IOException e) {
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

/*
 * Builds a screen with an auto-advancing banner slider above a two-column category grid.
 * onCreateView finds the views, then, when online, loads banners through getList and loads
 * categories through getCategory unless the shared Constants._product list already holds some.
 * Both requests run asynchronously with Retrofit, parse the body with Gson and attach a new
 * adapter when the response arrives. onResume starts a Timer whose task hands each tick to a
 * Handler to step the ViewPager, and onPause cancels both, so each resume and pause pair owns one
 * timer.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talsazo.R;
import com.talsazo.adapter.CategoryAdapter;
import com.talsazo.adapter.HomeSliderAdapter;
import com.talsazo.main.DashboardActivty;
import com.talsazo.pojo.Banner;
import com.talsazo.pojo.Product;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;
import com.talsazo.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProductCategory extends Fragment {
    Activity activity;
    ViewPager viewPager;
    HomeSliderAdapter homeSliderAdapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    CategoryAdapter adapter;

    StoreUserData storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recyclerview_only_grey, container, false);
        findViews(rootView);

        // Offline, neither request runs and only an alert is shown, leaving the grid and slider
        // without adapters.
        if (Utils.isOnline(activity)) {
            getList();
            if (Constants._product.catList.isEmpty()) {
                getCategory();
            } else {
                adapter = new CategoryAdapter(activity, Constants._product);
                recyclerView.setAdapter(adapter);
            }
        } else {
            Utils.internetAlert(activity);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivty) activity).binding.title.setText("");
        ((DashboardActivty) activity).binding.titleLogo.setVisibility(View.VISIBLE);
        // The Handler is made on the main thread during onResume, so the runnables the Timer posts
        // run on the UI thread; the Timer's own thread must not touch the ViewPager.
        handler = new Handler();
        timer = new Timer();
        // Advances the banner slider every 5 seconds, wrapping back to the first page
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // banners stays null until getList's response arrives, and the first
                            // tick fires with no delay, so early ticks land in the catch below.
                            if (banners.lst.size() > 0) {
                                // Example with three banners: the pages go 0, 1, 2, then back to 0
                                // once the current item equals size - 1.
                                if (viewPager.getCurrentItem() == banners.lst.size() - 1) {
                                    viewPager.setCurrentItem(0, true);
                                } else {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                }
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DashboardActivty) activity).binding.titleLogo.setVisibility(View.GONE);
        // A cancelled Timer cannot schedule again, which is why onResume builds a fresh Timer and
        // TimerTask each time.
        timer.cancel();
        timerTask.cancel();
    }

    private void findViews(View rootView) {
        // activity is first set here, so findViews must run before getList or getCategory, which
        // pass it to adapters and the progress dialog.
        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        viewPager = rootView.findViewById(R.id.viewPager);
    }

    public void getList() {

        Call<ResponseBody> result = Utils.CallApi().getBanners();
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // Non-2xx responses are passed to onFailure wrapped in HttpException, so they
                    // end in the same log line as network errors.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    String res = response.body().string();
                    Log.i("API_Response", res);

                    Reader reader = new StringReader(res);
                    // Final, transient and static fields of Banner are left out of the mapping;
                    // serializeNulls only changes output when writing JSON.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create();

                    banners = gson.fromJson(reader, Banner.class);

                    homeSliderAdapter = new HomeSliderAdapter(activity, banners);
                    viewPager.setAdapter(homeSliderAdapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Error Response", t.getMessage() + call.toString());
            }
        });
    }

    public void getCategory() {
        Utils.showProgress(activity);
        Call<ResponseBody> result = Utils.CallApi().catProduct();
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed first so it goes away whether the response
                // succeeds, fails or cannot be read.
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

                    // Replacing the shared Constants._product means later views of this screen
                    // skip the request, and ProductList and ProductDetail index this same list.
                    Constants._product = gson.fromJson(reader, Product.class);

                    adapter = new CategoryAdapter(activity, Constants._product);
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

    Banner banners;
    private Handler handler;
    private Timer timer;

    private TimerTask timerTask;
}

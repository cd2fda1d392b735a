/*
 * Lists the items of one category vertically: the "position" argument picks an entry from the
 * shared Constants._product.catList, and ProductItemsAdapter gets both that entry and the index.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.adapter.ProductItemsAdapter;
import com.talsazo.databinding.RecyclerviewOnlyBinding;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;

public class ProductList extends Fragment {
    RecyclerviewOnlyBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    ProductItemsAdapter adapter;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_only, container, false);

        // findViews uses binding.recyclerView, so it must follow the inflate above.
        findViews(binding.getRoot());

        position = getArguments().getInt("position");

        // Constants._product must already hold the category list, as loaded by ProductCategory,
        // and position must be within catList or get throws.
        adapter = new ProductItemsAdapter(activity, Constants._product.catList.get(position), position);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    private void findViews(View rootView) {
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }
}

/*
 * Shows the entries of one FAQ category, chosen by the "position" argument, from data already held
 * in Constants._faq. It sends no request, so the FAQ data must be loaded before this fragment is
 * created.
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
import com.talsazo.adapter.FaqItemsAdapter;
import com.talsazo.databinding.RecyclerviewOnlyBinding;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;

public class FaqItems extends Fragment {
    Activity activity;
    StoreUserData storeUserData;
    RecyclerviewOnlyBinding binding;
    FaqItemsAdapter adapter;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_only, container, false);
        findViews(binding.getRoot());
        // The fragment needs an arguments Bundle holding "position". The value indexes
        // Constants._faq.faqList directly, so it must lie from 0 to the list size minus 1; for a
        // three-category list, that is 0, 1 or 2.
        position = getArguments().getInt("position");
        adapter = new FaqItemsAdapter(activity, Constants._faq.faqList.get(position));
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

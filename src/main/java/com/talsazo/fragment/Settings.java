/*
 * A settings menu whose four buttons each open a new Profile, BillingAddress, ShippingAddress or
 * ChangePassword fragment through DashboardActivty.changeFragment, passing a title, null as the
 * third argument and true. Each button has its own anonymous listener.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.SettingsBinding;
import com.talsazo.main.DashboardActivty;
import com.talsazo.utils.StoreUserData;

public class Settings extends Fragment implements View.OnClickListener {
    SettingsBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.settings, container, false);
        // activity is cast to DashboardActivty in the listeners and in onResume, so this fragment
        // must be hosted by that activity or the casts throw ClassCastException.
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        Log.i("TAG", "onCreateView: ");

        // A fresh fragment is created on every tap, so no state carries over between visits to a
        // sub-screen.
        binding.btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivty) activity).changeFragment(new Profile(), "Profile", null, true);
            }
        });

        binding.btnBillingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivty) activity).changeFragment(new BillingAddress(), "Billing Address", null, true);
            }
        });

        binding.btnShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivty) activity).changeFragment(new ShippingAddress(), "Shipping Address", null, true);
            }
        });

        binding.btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivty) activity).changeFragment(new ChangePassword(), "Change Password", null, true);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The toolbar title is set on every resume because other screens, such as ProductCategory,
        // clear it while they are shown.
        super.onResume();
        ((DashboardActivty) activity).binding.title.setText(getResources().getString(R.string.settings));
    }

    @Override
    public void onClick(View v) {

    }
}

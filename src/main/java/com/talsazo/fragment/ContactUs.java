/*
 * Inflates a fixed contact layout through data binding and returns its root; the fragment loads no
 * data and handles no input.
 */
package com.talsazo.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.ContactUsBinding;

public class ContactUs extends Fragment {
    ContactUsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_us, container, false);
        return binding.getRoot();
    }
}

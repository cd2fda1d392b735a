/*
 * Shows one category entry: after inflating the detail layout and finding its image and text
 * views, it reads the "position" argument and takes that index from the shared
 * Constants._product.catList into productPOJO.
 */
package com.talsazo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsazo.R;
import com.talsazo.controls.CTextView;
import com.talsazo.pojo.Product;
import com.talsazo.utils.Constants;
import com.talsazo.utils.StoreUserData;

public class ProductDetail extends Fragment
{
    Activity activity;
    StoreUserData  storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.product_detail, container, false);
        findViews(rootView);

        // getArguments must be set, and a missing "position" key yields 0; an index outside
        // catList makes get throw IndexOutOfBoundsException.
        position = getArguments().getInt("position");
        productPOJO = Constants._product.catList.get(position);
        return rootView;
    }

    private void findViews(View rootView) {
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        image = rootView.findViewById(R.id.image);
        tvShortDesc = rootView.findViewById(R.id.tv_short_desc);
        tvLongDesc = rootView.findViewById(R.id.tv_long_desc);
        tvPrice = rootView.findViewById(R.id.tv_price);
        tvSalePrice = rootView.findViewById(R.id.tv_sale_price);
    }

    Product.CatPOJO productPOJO;
    /**
     * Holds -1 only until onCreateView reads the argument.
     */
    int position=-1;

    private CTextView tvPrice,tvSalePrice, tvShortDesc,tvLongDesc;

    private ImageView image;
}

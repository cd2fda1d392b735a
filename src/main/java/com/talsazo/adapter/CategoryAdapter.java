/*
 * Shows product categories from a `Product`'s `catList` as data-bound `row_product_category` rows.
 * A tap on a row makes the host `DashboardActivty` switch to a `ProductList` fragment. The row's
 * position is passed in a bundle under "position", and the category's `cat` value is passed as
 * well.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.RowProductCategoryBinding;
import com.talsazo.fragment.ProductList;
import com.talsazo.main.DashboardActivty;
import com.talsazo.pojo.Product;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemsViewHolder>{

    /**
     * Both the rows and the count come from `catList`, so that list must be present before the
     * adapter is used.
     */
    private Product itemList;
    /**
     * The field is static because the static handler class has no adapter instance to read it
     * from. Each new adapter overwrites it.
     */
    static Activity activity;

    public CategoryAdapter(Activity activity, Product itemList) {
        this.itemList = itemList;
        this.activity= activity;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int i) {
        Product.CatPOJO object = itemList.catList.get(i);
        itemsViewHolder.bind(object,i);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_product_category, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowProductCategoryBinding binding;

        ItemsViewHolder(View itemView){
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Product.CatPOJO object,int position){
            binding.setCategory(object);
            binding.setHandler(new UserClickHandler(object,position));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.catList.size();
    }

    public static class UserClickHandler {

        private final Product.CatPOJO object;
        int position;

        public UserClickHandler(Product.CatPOJO object,int position){
            this.object = object;
            this.position = position;
        }

        /**
         * The position passed on is the adapter position at bind time. The host must be a
         * `DashboardActivty`, or the cast throws.
         */
        public void onClick(View v){
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            ((DashboardActivty)activity).changeFragment(new ProductList(),object.cat,bundle,true);
        }
    }
}

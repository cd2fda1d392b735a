/*
 * Shows orders in a RecyclerView. getItemCount and onBindViewHolder both read orderList of the
 * Order passed to the constructor. For each position, the matching orderPOJO goes to a row_order
 * binding as its order variable. A view holder is created once per recycled view and rebound as it
 * scrolls.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.RowOrderBinding;
import com.talsazo.pojo.Order;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ItemsViewHolder> {

    private Order itemList;
    /**
     * activity is static, so all OrderAdapter instances share one value, and each new adapter
     * replaces it with its own Activity.
     */
    static Activity activity;

    public OrderAdapter(Activity activity, Order itemList) {
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int position) {
        // itemList and its orderList must be non-null. The position always lies below
        // orderList.size(), the value getItemCount reported.
        Order.orderPOJO object = itemList.orderList.get(position);
        itemsViewHolder.bind(object, position);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_order, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return itemList.orderList.size();
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowOrderBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Order.orderPOJO object, int position) {
            // Only the order object reaches the layout; position is accepted but not stored.
            binding.setOrder(object);
        }
    }

    public static class UserClickHandler {
        int position;
        private final Order.orderPOJO object;

        public UserClickHandler(Order.orderPOJO object, int position) {
            this.object = object;
            this.position = position;
        }
    }
}

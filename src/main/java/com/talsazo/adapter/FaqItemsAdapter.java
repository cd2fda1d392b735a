/*
 * Supplies FAQ rows to a RecyclerView. Each position reads the entry at that index of the
 * productList in the Faq.FaqPOJO given at construction, and passes it to the row_faq_items binding
 * as its faq variable. Row views are inflated once and reused, so each bind replaces the whole
 * variable rather than changing single fields.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.RowFaqItemsBinding;
import com.talsazo.pojo.Faq;

public class FaqItemsAdapter extends RecyclerView.Adapter<FaqItemsAdapter.ItemsViewHolder>
{

	/**
	 * productList must be non-null once the adapter is in use. Its size is read on every
	 * getItemCount call, so the list can change only together with a notify call on this adapter.
	 */
	Faq.FaqPOJO list;
    Activity activity;

    public FaqItemsAdapter(Activity activity, Faq.FaqPOJO list)
    {

        this.list = list;
        this.activity=activity;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int position)
    {
        // RecyclerView asks only for positions below getItemCount, so get(position) stays within 0
        // to size minus 1.
        Faq.ProductPOJO object = list.productList.get(position);
        itemsViewHolder.bind(object,position);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_faq_items, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount()
    {
        return list.productList.size();
    }


    public static class ItemsViewHolder extends RecyclerView.ViewHolder
    {
        RowFaqItemsBinding binding;
        ItemsViewHolder(View itemView)
        {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Faq.ProductPOJO object, int position)
        {
            // The position argument is unused; only the FAQ entry reaches the layout.
            binding.setFaq(object);
        }
    }
}

/*
 * Shows testimonials in a RecyclerView. The row count and each row's data come from tstmnlList of
 * the Testimonial passed in. Each position's testimonialPOJO is set as the testimonial variable of
 * a row_testimonial binding, created once per reusable view.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.databinding.RowTestimonialBinding;
import com.talsazo.pojo.Testimonial;

public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.ItemsViewHolder> {

    private Testimonial itemList;
    /**
     * Being static, activity holds the Activity of the most recently constructed
     * TestimonialAdapter, shared by every instance.
     */
    static Activity activity;

    public TestimonialAdapter(Activity activity, Testimonial itemList) {
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int position) {
        // itemList.tstmnlList must be non-null. A change to it shows only after this adapter is
        // notified, since getItemCount reads its size on each call.
        Testimonial.testimonialPOJO object = itemList.tstmnlList.get(position);
        itemsViewHolder.bind(object, position);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_testimonial, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return itemList.tstmnlList.size();
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowTestimonialBinding binding;

        ItemsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Testimonial.testimonialPOJO object, int position) {
            // position is not used; the binding receives only the testimonial.
            binding.setTestimonial(object);
        }
    }
}

/*
 * Lists FAQ categories from a `Faq`'s `faqList` as data-bound `row_faq` rows. A tap on a row makes
 * the host `DashboardActivty` show a `FaqItems` fragment. The fragment gets the tapped position in
 * a bundle under "position", along with the FAQ string resource.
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
import com.talsazo.databinding.RowFaqBinding;
import com.talsazo.fragment.FaqItems;
import com.talsazo.main.DashboardActivty;
import com.talsazo.pojo.Faq;

public class FaqCategoryAdapter extends RecyclerView.Adapter<FaqCategoryAdapter.ItemsViewHolder>{

    /**
     * Rows and the item count both come from `faqList`, so that list must be present before the
     * adapter is used.
     */
    Faq itemList;
    /**
     * The field is static so that the static handler can reach it. Each new adapter replaces the
     * value.
     */
    static Activity activity;

    public FaqCategoryAdapter(Activity activity, Faq itemList) {
        this.itemList = itemList;
        this.activity= activity;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int i) {
        Faq.FaqPOJO object = itemList.faqList.get(i);
        itemsViewHolder.bind(object,i);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_faq, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowFaqBinding binding;

        ItemsViewHolder(View itemView){
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Faq.FaqPOJO object,int position){
            binding.setFaq(object);
            binding.setHandler(new UserClickHandler(object,position));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.faqList.size();
    }

    public static class UserClickHandler {

        private final Faq.FaqPOJO object;
        int position;

        public UserClickHandler(Faq.FaqPOJO object,int position){
            this.object = object;
            this.position = position;
        }

        /**
         * The bound position is the only item identity passed on. The host must be a
         * `DashboardActivty`, or the cast throws.
         */
        public void onClick(View v){
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            ((DashboardActivty)activity).changeFragment(new FaqItems(), activity.getResources().getString(R.string.faq),bundle,true);
        }
    }
}

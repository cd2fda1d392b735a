/*
 * Lists the saved images of one cart product in a RecyclerView, one data-bound
 * `row_cart_product_images` row each. The `imgMultiple` flag decides whether rows show quantity
 * buttons. Each bind attaches a `UserClickHandler` that opens the image file in a viewer, changes
 * and saves its quantity, or deletes it after confirmation and asks the host
 * `AddProductImagesActivity` to refresh.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;
import com.talsazo.database.dbImage;
import com.talsazo.databinding.RowCartProductImagesBinding;
import com.talsazo.main.AddProductImagesActivity;

import java.util.List;

public class CartProductImageAdapter extends RecyclerView.Adapter<CartProductImageAdapter.ItemsViewHolder>{

    List<dbImage> itemList;
    /**
     * The field is static, so every handler uses the activity passed to the most recently
     * constructed adapter.
     */
    static Activity activity;
    /**
     * When this is true, each image row carries its own quantity that the user can change. When it
     * is false, the buttons are hidden.
     */
    boolean imgMultiple;
    public CartProductImageAdapter(Activity activity, List<dbImage> itemList, boolean imgMultiple) {
        this.itemList = itemList;
        this.activity= activity;
        this.imgMultiple = imgMultiple;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int i) {
        dbImage object = itemList.get(i);
        itemsViewHolder.bind(object,i);
        if(imgMultiple){
            itemsViewHolder.binding.btnAdd.setVisibility(View.VISIBLE);
            itemsViewHolder.binding.btnSub.setVisibility(View.VISIBLE);
        }else {
            itemsViewHolder.binding.btnAdd.setVisibility(View.GONE);
            itemsViewHolder.binding.btnSub.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cart_product_images, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowCartProductImagesBinding binding;

        ItemsViewHolder(View itemView){
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Each bind replaces the row's handler with one that captures the current image and
         * binding.
         */
        public void bind(dbImage object,int position){
            binding.setImage(object);
            binding.setHandler(new UserClickHandler(object,position,binding));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

     public class UserClickHandler {

        private final dbImage object;
        int position;
        RowCartProductImagesBinding binding;

        public UserClickHandler(dbImage object,int position,RowCartProductImagesBinding binding){
            this.object = object;
            this.position = position;
            this.binding = binding;
        }

        public void openImage(View v){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + object.path), "image/*");
            activity.startActivity(intent);
        }

        /**
         * Only the image record is deleted here. The cast requires the host to be an
         * `AddProductImagesActivity`.
         */
        public void delete(View v){
            new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this image?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            object.delete();
                            ((AddProductImagesActivity)activity).refreshImages();
                            notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }

        public void add(View v){
            object.quantity++;
            binding.btnQuantity.setText(""+object.quantity);
            object.save();
        }

        /**
         * The quantity never drops below 1.
         */
        public void sub(View v){
            if(object.quantity>1){
                object.quantity--;
                binding.btnQuantity.setText(""+object.quantity);
                object.save();
            }
        }
    }
}

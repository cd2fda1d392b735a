/*
 * Shows the cart's stored products in a RecyclerView, one data-bound `row_cart_products` row each.
 * When a product requires images, the bind step derives its quantity from the image records saved
 * under its `productId` and writes that quantity back to the database. Each bind creates a
 * `UserClickHandler` that owns one row's product. The handler changes the quantity and saves it,
 * or deletes the product and its images and asks the host `CheckoutActivity` to refresh.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.talsazo.R;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.RowCartProductsBinding;
import com.talsazo.main.CheckoutActivity;

import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.ItemsViewHolder>{

    /**
     * The adapter keeps the caller's list as given. Rows and the item count are read from it on
     * every bind.
     */
    List<dbProduct> itemList;
    Activity activity;

    public CartProductAdapter(Activity activity, List<dbProduct> itemList) {
        this.itemList = itemList;
        this.activity= activity;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int i) {
        dbProduct object = itemList.get(i);
        itemsViewHolder.bind(object,i);
        Log.i("TAG", "onBindViewHolder: req "+object.imgReq+" = "+object.multiple);
        // For image-based products the quantity comes from the images, so the plus and minus
        // buttons are hidden. Other products show them.
        if(object.imgReq){
            itemsViewHolder.binding.btnAdd.setVisibility(View.GONE);
            itemsViewHolder.binding.btnSub.setVisibility(View.GONE);

            if(object.one_unit_eq>1){
                Log.i("TAG", "onBindViewHolder: "+object.productId);
                int quanity = 0;
                List<dbImage> images = new Select().from(dbImage.class).where("productId = ?",object.productId).execute();

                for (dbImage image:images) {
                    quanity+=image.quantity;
                }
                Log.i("TAG", "onBindViewHolder: quantity "+object.productId+"  > "+quanity);
                // The units are rounded up. For example, 7 images with `one_unit_eq` 3 give 7/3 =
                // 2 plus a remainder of 1, so 3 units.
                int units = quanity/object.one_unit_eq;
                  if(quanity % object.one_unit_eq > 0){
                      units++;
                  }
                object.quantity = units;
                // The derived quantity is saved on every bind, so the stored product stays in step
                // with its image records.
                object.save();
                itemsViewHolder.binding.btnQuantity.setText(""+units);
            }else {
                List<dbImage> images = new Select().from(dbImage.class).where("productId = ?",object.productId).execute();
                int quanity = 0;
                for (dbImage image:images) {
                    quanity+=image.quantity;
                }
                // With `one_unit_eq` of 1 or less, the quantity is simply the sum of the image
                // quantities. An empty image list gives 0.
                object.quantity = quanity;
                object.save();
                itemsViewHolder.binding.btnQuantity.setText(""+object.quantity);
            }
        }else {
            itemsViewHolder.binding.btnQuantity.setText(""+object.quantity);
            itemsViewHolder.binding.btnSub.setVisibility(View.VISIBLE);
            itemsViewHolder.binding.btnAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cart_products, viewGroup, false);
        return new ItemsViewHolder(v);
    }

    public class ItemsViewHolder extends RecyclerView.ViewHolder {
        RowCartProductsBinding binding;

        ItemsViewHolder(View itemView){
            super(itemView);
            // The inflated view must use the `row_cart_products` layout, so that the result is a
            // `RowCartProductsBinding`.
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(dbProduct object,int position){
            binding.setProduct(object);
            // A new handler is created on every bind. It captures this row's product, position and
            // binding.
            binding.setHandler(new UserClickHandler(object,position,binding));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

     public class UserClickHandler {

        private final dbProduct object;
        int position;
        RowCartProductsBinding binding;

        public UserClickHandler(dbProduct object,int position, RowCartProductsBinding binding){
            this.object = object;
            this.position = position;
            this.binding = binding;
        }

        /**
         * A confirmed delete removes the product row and every `dbImage` with the same
         * `productId`. The host activity must be a `CheckoutActivity`, or the cast throws.
         */
        public void delete(View v){
            new AlertDialog.Builder(activity).setMessage("Are you sure you want to delete this product?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            object.delete();
                            new Delete().from(dbImage.class).where("productId = ?",object.productId).execute();
                            ((CheckoutActivity)activity).refreshProducts();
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

        /**
         * There is no upper limit. The new value is shown at once and then saved.
         */
        public void add(View v){
            object.quantity++;
            binding.btnQuantity.setText(""+object.quantity);
             object.save();
        }

        /**
         * The quantity never drops below 1, and a tap at 1 does nothing.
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

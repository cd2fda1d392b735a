/*
 * Lists the products of one category and turns a tap into either an image-upload screen or a cart
 * entry. onBindViewHolder takes the product at that index of productList. It hands the product to
 * the row_product binding with a fresh UserClickHandler, then sets or clears the strike-through on
 * the regular price. ItemsViewHolder and UserClickHandler are inner classes, so a click reads this
 * adapter's activity and catPosition. Products that allow image upload open
 * AddProductImagesActivity; all other products are looked up by pId in the local Product table and
 * saved.
 */
package com.talsazo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Select;
import com.talsazo.R;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.RowProductBinding;
import com.talsazo.main.AddProductImagesActivity;
import com.talsazo.pojo.Product;
import com.talsazo.utils.Utils;

public class ProductItemsAdapter extends RecyclerView.Adapter<ProductItemsAdapter.ItemsViewHolder>
{

	Product.CatPOJO list;
	/**
	 * Read by this adapter's UserClickHandlers, so each row opens its own category's product.
	 */
	Activity activity;
	/**
	 * catPosition is the category's index and is passed unchanged as the "catPosition" extra to
	 * the upload screen.
	 */
	int catPosition=0;
    public ProductItemsAdapter(Activity activity, Product.CatPOJO list, int catPosition)
    {

        this.list = list;
        this.activity=activity;
        this.catPosition=catPosition;
    }

    @Override
    public void onBindViewHolder(ItemsViewHolder itemsViewHolder, int position)
    {
        Product.ProductPOJO object = list.productList.get(position);
        itemsViewHolder.bind(object,position);
        // Product_sale_price must be non-null. A non-empty sale price strikes through the regular
        // price; without one the flag is cleared, as the row may have shown a sale before.
        if(object.Product_sale_price.length()>0)
        {
            // ORing in the flag keeps every other paint flag of the view as it was.
            itemsViewHolder.binding.tvRegPrice.setPaintFlags( itemsViewHolder.binding.tvRegPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            itemsViewHolder.binding.tvRegPrice.setPaintFlags( itemsViewHolder.binding.tvRegPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_product, viewGroup, false);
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


    /**
     * The class is not static, because bind creates UserClickHandler, which is itself an inner
     * class and needs this adapter instance.
     */
    public class ItemsViewHolder extends RecyclerView.ViewHolder
    {
        RowProductBinding binding;
        ItemsViewHolder(View itemView)
        {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Product.ProductPOJO object, int position)
        {
            binding.setProduct(object);
            // A new handler is made on every bind, so a recycled view always carries the product
            // and position it is showing now.
            binding.setHandler(new UserClickHandler(object,position));
        }
    }

    public class UserClickHandler
    {
        int position;
        private final Product.ProductPOJO object;


        public UserClickHandler(Product.ProductPOJO object, int position)
        {
            this.object = object;
            this.position = position;
        }

        public void onClick(View view)
        {
            if(object.allowuploadimage)
            {
                // The intent carries only two indices: the product's position in productList and
                // the category's catPosition. The product object itself is not sent.
                activity.startActivity( new Intent(activity, AddProductImagesActivity.class).putExtra("position",position).putExtra("catPosition",catPosition));
            }
            else
            {
                // executeSingle returns the first Product row whose pId equals Post_Id, or null. A
                // row that already exists is saved unchanged, so its quantity stays as it was.
                dbProduct product=new Select().from(dbProduct.class).where("pId = ?",object.Post_Id).executeSingle();
                if(product==null)
                {
                    product=new dbProduct();
                    // Prepending an empty string turns Post_Id into the String that the pId column
                    // holds.
                    product.productId=""+object.Post_Id;
                    product.quantity=1;
                    product.imgReq=object.allowuploadimage;
                    product.title=object.Post_title;
                    // A non-empty sale price wins. For example, sale "40" and regular "50" store
                    // "40", while sale "" stores "50".
                    if(object.Product_sale_price.length()!=0)
                    {
                        product.price=object.Product_sale_price;
                    }
                    else
                    {
                        product.price=object.Product_Regular_price;
                    }
                }
                Utils.showAlert(activity,"Added to cart.");
                product.save();
            }
        }
    }
}

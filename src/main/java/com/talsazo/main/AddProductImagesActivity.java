/*
 * Lets the user attach photos to one product and then go on to checkout. onCreate looks the
 * product up, loads its stored images into a list shared with the adapter and wires the buttons.
 * The picker's reply reaches onActivityResult, which copies each photo through addImage and then
 * refreshes the shared list. Checkout first writes the cart row with addToCart and then opens
 * CheckoutActivity. The product's Post_Id, as text, is the key that links both images and cart row
 * to the product.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.talsazo.R;
import com.talsazo.adapter.CartProductImageAdapter;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.ActivityAddProductImagesBinding;
import com.talsazo.pojo.Product;
import com.talsazo.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos for one product that needs them. The product is found again from the extras
 * "catPosition" and "position" in Constants._product. Picked photos are copied into the app's
 * own storage and stored as dbImage rows; btnCheckout puts the product in the cart.
 */
public class AddProductImagesActivity extends AppCompatActivity {

    /**
     * Request code of the gallery picker.
     */
    static final int PICK_IMAGES = 27;

    ActivityAddProductImagesBinding binding;
    Activity activity;
    Product.ProductPOJO product;
    List<dbImage> images;
    CartProductImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_product_images);
        activity = this;

        // Both indices default to 0 when an extra is missing, so the first product of the first
        // category is used; out-of-range indices throw from get.
        product = Constants._product.catList.get(getIntent().getIntExtra("catPosition", 0))
                .productList.get(getIntent().getIntExtra("position", 0));
        binding.tvTitle.setText(product.Post_title);

        // The productId is the text form of Post_Id, as ProductItemsAdapter stores it.
        images = new Select().from(dbImage.class).where("productId = ?", "" + product.Post_Id).execute();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CartProductImageAdapter(activity, images, product.multiple);
        binding.recyclerView.setAdapter(adapter);

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGES);
            }
        });

        binding.btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart row is written before CheckoutActivity starts. This activity is not
                // finished, so going back returns here, and a later checkout updates the same row.
                addToCart();
                startActivity(new Intent(activity, CheckoutActivity.class));
            }
        });
    }

    /**
     * Refills the list in place, so the list given to the adapter in onCreate is the one that
     * changes.
     */
    public void refreshImages() {
        images.clear();
        // Re-runs the same query as onCreate, so rows just saved by addImage show up.
        images.addAll(new Select().from(dbImage.class).where("productId = ?", "" + product.Post_Id).execute());
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates or updates the cart row of this product. Its quantity is left to CartProductAdapter,
     * which counts it from the stored images.
     */
    private void addToCart() {
        // Looked up by product id first, so repeated checkouts update one row instead of adding
        // another; only a new row gets its productId set.
        dbProduct cartProduct = new Select().from(dbProduct.class).where("pId = ?", "" + product.Post_Id).executeSingle();
        if (cartProduct == null) {
            cartProduct = new dbProduct();
            cartProduct.productId = "" + product.Post_Id;
        }
        cartProduct.title = product.Post_title;
        // Priced at the sale price when it is non-empty and otherwise at the regular price.
        if (product.Product_sale_price.length() != 0) {
            cartProduct.price = product.Product_sale_price;
        } else {
            cartProduct.price = product.Product_Regular_price;
        }
        cartProduct.imgReq = true;
        cartProduct.multiple = product.multiple;
        cartProduct.one_unit_eq = product.one_unit_eq;
        cartProduct.minimumlimit = product.minimumlimit;
        cartProduct.save();
    }

    /**
     * A picker that allows several photos returns them as ClipData, one photo comes as getData.
     * Each one becomes a dbImage with quantity 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a result for another request or a missing intent changes nothing,
        // and the image list stays as it is.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }

            for (int i = 0; i < uris.size(); i++) {
                try {
                    addImage(uris.get(i), i);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A photo that fails to copy is reported and skipped, and the others are still
                    // added; the list is refreshed once, after the loop.
                    Toast.makeText(activity, "Failed to add image", Toast.LENGTH_SHORT).show();
                }
            }
            refreshImages();
        }
    }

    /**
     * Copies the picked content into a new file under getFilesDir(), so CheckoutActivity can
     * upload it as a File later, and stores its row.
     */
    private void addImage(Uri uri, int index) throws IOException {
        // Time plus index keeps the names distinct within one batch: two photos copied at time T
        // become T_0.jpg and T_1.jpg.
        File file = new File(getFilesDir(), System.currentTimeMillis() + "_" + index + ".jpg");
        // Try-with-resources closes both streams even when the copy throws, and the row below is
        // saved only after the whole copy has succeeded.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns the byte count of each chunk and -1 at the end. Only those bytes are
            // written, so a 10000-byte photo goes out as 8192 bytes and then 1808.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        dbImage image = new dbImage();
        image.productId = "" + product.Post_Id;
        image.path = file.getAbsolutePath();
        image.quantity = 1;
        image.save();
    }
}

/*
 * Gson model for the catalogue: categories under "webservice category", each with a name, id,
 * image and product list. Each product carries pricing, limits, flags and attached images. Lists
 * are created in the constructors, so an array missing from the JSON leaves an empty list rather
 * than null.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product {
    @SerializedName("webservice category")
    public ArrayList<CatPOJO> catList;

    public Product() {
        catList = new ArrayList<>();
    }

    public static class CatPOJO {
        @SerializedName("cat")
        public String cat;

        /**
         * catId, Post_Id, minimumlimit and one_unit_eq are ints while prices stay strings, so a
         * non-numeric value in one of the int keys makes parsing fail.
         */
        @SerializedName("catid")
        public int catId;

        @SerializedName("cat_image")
        public String cat_image;

        @SerializedName("product")
        public ArrayList<ProductPOJO> productList;

        public CatPOJO() {
            productList = new ArrayList<>();
        }
    }

    public static class ProductPOJO {
        @SerializedName("Post_Id")
        public int Post_Id;

        @SerializedName("minimumlimit")
        public int minimumlimit;

        @SerializedName("Post_title")
        public String Post_title;

        @SerializedName("Product_Regular_price")
        public String Product_Regular_price;

        @SerializedName("Product_sale_price")
        public String Product_sale_price;

        @SerializedName("Image")
        public String Image;

        @SerializedName("Short_Description")
        public String Short_Description;

        /**
         * Booleans default to false when their key is absent.
         */
        @SerializedName("multiple")
        public boolean multiple;

        @SerializedName("one_unit_eq")
        public int one_unit_eq;

        @SerializedName("allowuploadimage")
        public boolean allowuploadimage;

        /**
         * Filled from the JSON key "atachedimage", exactly as spelled there; each entry wraps one
         * "img" string.
         */
        @SerializedName("atachedimage")
        public ArrayList<AttImage> images;

        public ProductPOJO() {
            images = new ArrayList<>();
        }

    }


    public static class AttImage {
        @SerializedName("img")
        public String img;
    }
}

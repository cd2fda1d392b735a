/*
 * Gson model for FAQ data: a top-level array of categories, each with a name and a list of title
 * and description entries.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Faq {
    /**
     * The JSON key contains a space, and this annotation alone ties the field to it.
     */
    @SerializedName("webservice category")
    public ArrayList<FaqPOJO> faqList;

    public Faq() {
        faqList = new ArrayList<>();
    }

    public static class FaqPOJO {
        @SerializedName("cat")
        public String cat;

        @SerializedName("product")
        public ArrayList<ProductPOJO> productList;

        public FaqPOJO() {
            productList = new ArrayList<>();
        }
    }

    public static class ProductPOJO {
        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;
    }
}

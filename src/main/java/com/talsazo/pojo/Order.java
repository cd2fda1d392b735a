/*
 * Gson model for an order-history response: an "order" array whose entries each describe one
 * product line. Every value, including totals, tax, prices and quantity, is kept as a String, so
 * callers must parse numbers themselves.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Order {

    @SerializedName("order")
    public ArrayList<orderPOJO> orderList ;

    public Order()
    {
        orderList = new ArrayList<>();
    }

    public static class orderPOJO
    {
        @SerializedName("order")
        public String order;

        /**
         * These keys contain spaces and mixed case and must match the payload character for
         * character, including the spelling used for the subtotal key below.
         */
        @SerializedName("Product Total")
        public String Product_total;

        @SerializedName("Product TotalTax")
        public String Product_TotalTax;

        @SerializedName("Post_Id")
        public String Post_Id;

        @SerializedName("qty")
        public String qty;

        @SerializedName("Product Type")
        public String Product_Type;

        @SerializedName("Product SubtTotal")
        public String Product_SubtTotal;

        @SerializedName("Product Name")
        public String Product_Name;

        @SerializedName("Product ID")
        public String Product_ID;

        @SerializedName("Shipping Charges")
        public String Shipping_Charges;

        @SerializedName("Regular Price")
        public String regular_price;
    }
}

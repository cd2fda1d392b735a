/*
 * Gson model for a "banners" array of objects each holding one image string; the list starts empty
 * rather than null.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Banner {
    @SerializedName("banners")
    public ArrayList<BannerPOJO> lst;

    public Banner() {
        lst = new ArrayList<>();
    }

    public static class BannerPOJO implements Serializable{
        @SerializedName("image")
        public String image;
    }
}

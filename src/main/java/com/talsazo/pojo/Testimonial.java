/*
 * Gson model for testimonials, each with id, title, designation, content and image strings.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Testimonial {
    /**
     * Uses the same "webservice category" key as Faq and Product, so the target class chosen at
     * parse time decides the shape.
     */
    @SerializedName("webservice category")
    public ArrayList<testimonialPOJO> tstmnlList;

    public Testimonial(){
        tstmnlList = new ArrayList<>();
    }

    public static class testimonialPOJO {
        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("designation")
        public String designation;

        @SerializedName("content")
        public String content;

        @SerializedName("image")
        public String image;
    }
}

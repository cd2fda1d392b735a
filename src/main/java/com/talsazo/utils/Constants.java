/*
 * Holds app-wide values: a service address, one shared instance of each response model, and string
 * key names for the user's details.
 */
package com.talsazo.utils;

import com.talsazo.pojo.Faq;
import com.talsazo.pojo.Order;
import com.talsazo.pojo.Product;
import com.talsazo.pojo.State;
import com.talsazo.pojo.Testimonial;

public class Constants {
    public static final String API = "https://photoshop-prints.example";

    /**
     * These models are created empty when the class loads and are shared mutable state. Any code
     * that fills or replaces them changes what every reader sees, and a reader that runs earlier
     * sees only empty lists.
     */
    public static Product _product = new Product();
    public static Faq _faq = new Faq();
    public static State _state = new State();
    public static Testimonial _testimonial = new Testimonial();
    public static Order _order = new Order();


    /**
     * Each key's value equals its own name.
     */
    public static final String USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static final String USER_LAST_NAME = "USER_LAST_NAME";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_ID = "USER_ID";
    public static final String USER_FCM = "USER_FCM";
    public static final String USER_FB_ID = "USER_FB_ID";
    public static final String USER_UPLOAD = "USER_UPLOAD";
}

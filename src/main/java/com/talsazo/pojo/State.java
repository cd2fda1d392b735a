/*
 * Gson model for a "state" array of key and value string pairs, with the list created empty.
 */
package com.talsazo.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class State {
    @SerializedName("state")
    public ArrayList<statePOJO> stateList;

    public State() {
        stateList = new ArrayList<>();
    }

    public static class statePOJO {
        @SerializedName("key")
        public String key;

        @SerializedName("val")
        public String val;
    }
}

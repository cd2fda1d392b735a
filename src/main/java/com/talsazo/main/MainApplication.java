/*
 * Initializes ActiveAndroid with the application context when the process starts, before any
 * activity queries its tables.
 */
package com.talsazo.main;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);
    }
}

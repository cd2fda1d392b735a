/*
 * Declares an activity that adds nothing beyond AppCompatActivity itself.
 */
package com.talsazo.main;

import android.support.v7.app.AppCompatActivity;

public class PhotoEditActivity extends AppCompatActivity {
}

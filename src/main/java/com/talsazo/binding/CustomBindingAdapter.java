/*
 * Loads an image into an ImageView with Picasso, either from a url or from a local file path. Both
 * public methods share the same blank-input check and grey fallback.
 */
package com.talsazo.binding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Image loading for the row bindings and the home slider. A null or empty url or path shows a
 * plain grey placeholder.
 */
public class CustomBindingAdapter {

    public static void loadImage(ImageView view, String url) {
        // Whitespace-only input such as "  " counts as blank, so no request is made for it.
        if (url == null || url.trim().length() == 0) {
            showPlaceholder(view);
        } else {
            Picasso.with(view.getContext()).load(url).into(view);
        }
    }

    public static void loadImageFromFile(ImageView view, String path) {
        if (path == null || path.trim().length() == 0) {
            showPlaceholder(view);
        } else {
            Picasso.with(view.getContext()).load(new File(path)).into(view);
        }
    }

    private static void showPlaceholder(ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}

/*
 * Prints and draws the home screen once the dashboard runs against the shop server: it waits until
 * Constants._product.catList has entries, then two seconds more of looper time, prints the toolbar
 * title and the texts of the drawer and main content, and renders the window at 480 by 800 into
 * target/home.png.
 */
package com.talsazo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talsazo.main.DashboardActivty;
import com.talsazo.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, against the shop server replacement, and shows what the
 * home screen holds. Not part of the test run: mvn -q test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends TestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("Shop server: " + server.url());
        DashboardActivty activity = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        waitFor(() -> !Constants._product.catList.isEmpty());
        // There is no condition to test for images, so waitFor only runs the looper until this
        // fixed moment passes.
        long imagesLoaded = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        System.out.println("Toolbar title: \"" + activity.binding.title.getText() + "\"");
        System.out.println("Drawer: " + texts(activity.binding.navView));
        System.out.println("Home categories: " + texts(activity.binding.mainContent));
        try {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target is missing the stream
            // throws and the catch below reports it.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screen image: native graphics did not work here (" + e + ")");
        }
    }
}

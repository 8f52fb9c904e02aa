package com.evvebex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches SplashScreen as a launcher tap does (or with the link in
 * -Dversi.link, or the click action in -Dversi.notification), follows the app until it settles
 * on a screen, prints that screen's visible texts and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("versi.link") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("versi.link")));
        }
        if (System.getProperty("versi.notification") != null) {
            intent.putExtra("notification", System.getProperty("versi.notification"));
        }
        Activity screen = Host.start(SplashScreen.class, intent);
        for (Activity next; (next = Host.follow(screen, 5000)) != null; ) {
            screen = next;
        }
        Host.idle(3000);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on " + screen.getClass().getName());
        for (String text : Host.texts(root)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: target/screen.png");
    }
}

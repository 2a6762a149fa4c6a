/*
 * Launches MainActivity under Robolectric with native graphics on a 360x640dp xhdpi screen and
 * gives it about three seconds to load. It then draws the window's decor view into a bitmap and
 * writes that bitmap out as a PNG file.
 */
package com.jalreto.shareholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalreto.shareholder.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the app in Robolectric against the shop server
 * stand-in, lets the first tab load, and saves what the screen shows as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // The condition is true from the start, so each pass is one waitFor call and a 100 ms
        // sleep, repeated until three seconds are up.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(100);
        }
        // 360x640dp at xhdpi (2x) is 720x1280 pixels, so the view is measured and laid out at the
        // configured screen size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property picks the folder; without it the file goes to target
        // under the working directory.
        File out = new File(System.getProperty("screenshot.dir", "target"), "main-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }
}

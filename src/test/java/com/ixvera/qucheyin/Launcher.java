/*
 * Runs as a single JUnit test on the AppTest setup with native graphics, which lets Canvas drawing
 * produce real pixels. start waits until the post list has rows, prints the text of every shown
 * view in each window, depth first, and then draws the activity's decor view into an ARGB_8888
 * bitmap that is saved as a PNG.
 */
package com.ixvera.qucheyin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.qucheyin.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from MainActivity against the backend stand-in on a free local port, prints the
 * texts its first screen shows and writes a picture of the window to target/screen.png. Not a test:
 * run it with mvn -B -q test -Dtest=Launcher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on http://localhost:" + server.getAddress().getPort() + "/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for at least one post makes the printout and picture show loaded content.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rcl_buck_circle)).getAdapter().getItemCount() > 0);
        settle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Each root name is a separate window, so dialogs shown over the activity are printed as
        // well.
        for (String name : windows.getViewRootNames()) {
            System.out.println("== " + name);
            print(windows.getRootView(name));
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // 0.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/screen.png");
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, since isShown is false for any view with a
        // hidden ancestor.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Launches the home activity against a running StubServer, gives its start-up calls three seconds
 * to be answered, then writes the visible view tree as indented text and a 1080 by 1920 PNG of the
 * decor view into target/start. startProviders runs before the activity is built, so the app
 * starts on reset singletons. The server is stopped in the finally block, so a failed step still
 * frees it.
 */
package com.obnomex.ssc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.obnomex.ssc.Activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import stubs.server.StubServer;

/**
 * The README's start command: the launcher activity under Robolectric, with the stand-in server running.
 * What the screen shows is left in target/start/ (view-tree.txt, screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            TestSupport.startProviders();
            ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
            // Three seconds of main-looper runs, so the screen's HTTP answers arrive before
            // anything is recorded.
            TestSupport.settle(3000);
            View root = home.getWindow().getDecorView();
            File out = new File("target/start");
            out.mkdirs();
            try (PrintWriter w = new PrintWriter(new File(out, "view-tree.txt"), "UTF-8")) {
                dump(root, "", w);
            }
            // The decor view is measured and laid out at exactly 1080 by 1920, so every view gets
            // a size and position that fit the bitmap drawn into next.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("The start screen is in " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, String indent, PrintWriter w) {
        // Both invisible and gone views are skipped together with their whole subtree, so the text
        // lists only what can be on screen.
        if (v.getVisibility() != View.VISIBLE) return;
        // A view with no id (NO_ID is -1) or id 0 gets no name; any other id gets " #" and its
        // resource entry name.
        String id = v.getId() > 0 ? safeName(v) : "";
        CharSequence text = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : null;
        w.println(indent + v.getClass().getName() + id + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", w);
        }
    }

    /**
     * The entry-name lookup throws when the id is not a resource id, so the line is printed
     * without a name instead of ending the dump.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

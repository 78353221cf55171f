/*
 * Builds MainActivity from either a plain MAIN intent or a VIEW intent for the uri system
 * property, then lets the main looper settle. It prints the text of the visible view tree and
 * follows at most one activity the first screen started. It then renders the last screen's decor
 * view to a PNG file. Each part of the output starts with "== " so it can be found in the build
 * log.
 */
package com.prinenia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: creates the app and its launcher activity under Robolectric, with the intent URI of
 * -Duri= if given, prints the visible texts and saves target/screen.png. Run by name only:
 * mvn -o -B test -Dtest=AppLauncher [-Duri=keyword://cats]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // An empty default keeps the plain launcher intent; any other value becomes the VIEW
        // intent's data.
        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        // setClass pins the component, so the intent reaches MainActivity whatever its action.
        intent.setClass(ServiceLocator.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // Only the first queued start is followed; any later ones are not opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // the screen the link opened is shown in its place
            System.out.println("== started " + next);
            android.app.Activity opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            root = opened.getWindow().getDecorView();
            System.out.println("== " + opened.getClass().getSimpleName());
            print(root);
        }
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers set
        // on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /**
     * Walks depth first, printing each shown TextView's text, or its hint in brackets when the
     * text is empty; a view that is not shown stops the walk for its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // For example, an empty field with the hint "Search" prints "[Search]", and an empty
            // field without a hint prints "[null]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

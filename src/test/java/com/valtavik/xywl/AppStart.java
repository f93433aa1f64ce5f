/*
 * Launches WelcomeActivity with all permissions granted, then follows the chain of started
 * activities: each intent started is built and set up as the next activity until one starts
 * nothing more. It prints each step and the visible texts of the last screen, showing hints in
 * parentheses for empty fields. It also draws that screen's decor view into a PNG under
 * target/screens, named after its class. Native graphics mode and a fixed 360×640dp xhdpi
 * configuration make the drawing produce real pixels at a known size.
 */
package com.valtavik.xywl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.menuactivity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app launched as from its icon, against the backend stand-in, with the permissions
 * granted. Follows each activity started, prints the one reached with the texts on its screen and
 * saves a picture of it under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        grantAll();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("started " + activity.getClass().getName());
        // Advances the main looper by 1.1 s so that delayed posts up to that long run before the
        // started screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on, so each screen gets the extras its predecessor put in it.
            activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("started " + type.getName());
            // Lets the HTTP calls made on opening finish, because their replies can start the next
            // screen.
            settle();
        }
        System.out.println("reached " + activity.getClass().getName() + ", its screen shows:");
        printTexts(activity.getWindow().getDecorView());
        View decor = activity.getWindow().getDecorView();
        // At xhdpi (density 2), the 360×640dp screen is about 720×1280 pixels, which is the size
        // set during setup's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint in parentheses; if both are empty, nothing is
            // printed.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : (tv.getHint() == null ? "" : "(" + tv.getHint() + ")");
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

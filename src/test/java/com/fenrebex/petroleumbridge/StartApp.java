/*
 * Boots the app as a user would, with the main-looper clock pushed four seconds ahead so the
 * countdown expires. It then follows each started intent, runs queued work for three seconds of
 * real time, draws the final window offscreen and prints its visible texts.
 */
package com.fenrebex.petroleumbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the launcher activity against the backend stand-in, past the
 * countdown (and the guide, on a first start), then saves a picture of the screen it reaches (target/screen.png) and prints its
 * visible texts. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(StartActivty.class).setup().get();
        // idleFor moves the main looper's clock rather than waiting, so the countdown's delayed
        // tasks run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen = next(screen);
        if (screen instanceof WelcomeGuideActivity) {
            // A first start shows the guide: go through it as a user would.
            ((ViewPager) screen.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.guide_enter).performClick();
            screen = next(screen);
        }
        // Work on other threads runs in real time. This loop sleeps between idles so their
        // results, once posted to the main looper, are handled before the screen is drawn.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        // 720×1280 pixels is the configured w360dp-h640dp screen at xhdpi's factor of two, 360×2
        // by 640×2. The decor view is measured and laid out at that exact size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + " (picture: target/screen.png)");
        printTexts(root);
    }

    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is resolved from the started intent's component, and the same intent is passed
        // on so the new screen sees its extras. If nothing was started, next is null and this
        // throws.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their non-empty texts are printed, depth
        // first and in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

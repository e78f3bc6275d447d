/*
 * Checks the launch flow: the countdown ends in the guide on a first start and in the main screen
 * afterwards, skipping leads the same way, and the launch image is loaded from backend data.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    private static void countDown() {
        // Advances the main looper's clock four seconds so the countdown finishes without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void firstStartShowsTheGuideThenLaterStartsGoToTheMainScreen() {
        StartActivty start = start(StartActivty.class);
        countDown();
        WelcomeGuideActivity guide = next(start, WelcomeGuideActivity.class);
        guide.findViewById(R.id.guide_pager);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_enter).performClick();
        next(guide, MainActivity.class);

        // The second launch in the same test expects MainActivity directly, so the record that the
        // guide was seen must survive between launches.
        StartActivty again = start(StartActivty.class);
        countDown();
        next(again, MainActivity.class);
    }

    @Test
    public void skipOnAFirstStartStillShowsTheGuide() {
        StartActivty start = start(StartActivty.class);
        start.findViewById(R.id.codeFetch).performClick();
        next(start, WelcomeGuideActivity.class);
    }

    @Test
    public void launchImageComesFromTheBackend() {
        StartActivty start = start(StartActivty.class);
        waitFor(() -> start.hasLaunchImage == 1);
        ImageView img = start.findViewById(R.id.img);
        waitFor(() -> img.getDrawable() != null);
        assertNotNull(img.getDrawable());
        // Once the image has loaded, the countdown label is expected to read "3".
        assertEquals("3", start.codeFetch.getText().toString());
    }
}

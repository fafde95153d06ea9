/*
 * Follows the splash screen to the game. The first test lets the main looper's clock run until the
 * splash ad has shown and closed, and then expects MainActivity to have been started. The second
 * test expects back to leave the splash at once and open the game.
 */
package com.renmenex.pikachus.poke.pikachus;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theSplashAdOpensTheGameWhenItCloses() {
        PikachuWCActivity splash = Robolectric.buildActivity(PikachuWCActivity.class).setup().get();
        // At 2700 ms the ad is loaded but nothing has been started, so the game must wait for the
        // ad.
        ShadowLooper.idleMainLooper(2700, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.splashAd.a.b());
        // By 2900 ms the ad has been shown, which unloads it, and its close has started the game.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(splash.splashAd.a.b());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOpensTheGame() {
        PikachuWCActivity splash = Robolectric.buildActivity(PikachuWCActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

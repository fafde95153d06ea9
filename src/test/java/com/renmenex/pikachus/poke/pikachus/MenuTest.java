/*
 * Drives the in-game menu and the dialogs and ads it leads to, through the GameTestBase helpers.
 * Every menu test first taps (25,25) to open the menu, then taps an item's reference coordinates.
 * The test then checks the view's fields, the dialogs' visibility and the default
 * SharedPreferences. While the menu or a dialog is open, inputMode is 0, and closing it must set
 * inputMode back to 1.
 */
package com.renmenex.pikachus.poke.pikachus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.mellavan.view.ActivityCallbacks;
import app.mellavan.view.MainActivityListener;

import game.pika.pikachus.poke.pikachus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest extends GameTestBase {

    @Test
    public void theMenuOpensClosesAndTogglesTheSound() {
        launch();
        tap(25, 25);
        assertEquals(1, view.menuOpened);
        assertEquals(0, view.inputMode);
        // This is the sound item. At launch the audio preference is unset, so this tap turns audio
        // on and starts the music.
        tap(730, 130);
        assertTrue(view.audioOn);
        assertTrue(view.bgMusic.isPlaying());
        // A tap beside the items closes it.
        tap(100, 450);
        assertEquals(0, view.menuOpened);
        assertEquals(1, view.inputMode);
    }

    @Test
    public void theReplayItemStartsANewBoard() {
        launch();
        // Emptying one cell leaves 119 pieces, so a count of 120 afterwards proves that a new
        // board was dealt.
        view.board[0][0] = 0;
        view.elapsed = 500;
        tap(25, 25);
        tap(420, 130);
        assertEquals(0, view.menuOpened);
        assertEquals(0, view.elapsed);
        assertEquals(120, pieces());
    }

    @Test
    public void theAboutDialogClosesWithDone() {
        launch();
        tap(25, 25);
        tap(400, 330);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.done), about.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog is dismissed through the main looper, so the looper is run before its state
        // is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(about.isShowing());
        assertEquals(1, view.inputMode);
    }

    /** Opens the save dialog from the menu and saves the name, at the given level. */
    private void save(String name, int level) {
        // A nonzero score is set because, as cancelOrAZeroScoreSavesNothing shows, a zero score
        // opens the info dialog instead of the save dialog.
        view.score = 10;
        view.level = level;
        tap(25, 25);
        tap(270, 230);
        assertTrue(view.saveDialog.isShowing());
        view.nameField.setText(name);
        view.saveDialog.findViewById(R.id.ok).performClick();
        assertFalse(view.saveDialog.isShowing());
    }

    @Test
    public void savedScoresKeepTheTopTenInLevelOrder() {
        launch();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // An empty name closes the dialog without storing an entry.
        save("", 3);
        assertEquals(0, preferences.getInt("number_has", 0));
        for (int level = 1; level <= 10; level++) {
            save("p" + level, level);
        }
        // Level 12 outranks the ten saved levels, so the entries stay sorted by level from highest
        // down. p1, the lowest, drops out, and p2 ends up tenth.
        save("top", 12);
        assertEquals(10, preferences.getInt("number_has", 0));
        assertEquals("top", preferences.getString("data_name1", null));
        // The stored score is 12, the level, although view.score was 10.
        assertEquals(12, preferences.getInt("data_score1", 0));
        assertEquals("p10", preferences.getString("data_name2", null));
        assertEquals("p2", preferences.getString("data_name10", null));

        tap(25, 25);
        tap(560, 230);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        // Each list row is built from the rank, the name and the stored level.
        assertEquals("1. top archive level 12", list.getAdapter().getItem(0));

        // A full list that level 1 does not beat shows the info dialog.
        view.level = 1;
        tap(25, 25);
        tap(270, 230);
        assertTrue(view.infoDialog.isShowing());
        view.infoDialog.findViewById(R.id.ok).performClick();
        assertFalse(view.infoDialog.isShowing());
    }

    @Test
    public void cancelOrAZeroScoreSavesNothing() {
        launch();
        // The score is still 0 after launch, so the save item shows the info dialog.
        tap(25, 25);
        tap(270, 230);
        assertTrue(view.infoDialog.isShowing());
        assertFalse(view.saveDialog.isShowing());
        view.score = 10;
        tap(25, 25);
        tap(270, 230);
        view.nameField.setText("nobody");
        view.saveDialog.findViewById(R.id.cancel).performClick();
        assertFalse(view.saveDialog.isShowing());
        assertEquals(1, view.inputMode);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("number_has", 0));
    }

    @Test
    public void theVideoRewardGivesTheHintsBack() {
        launch();
        // Two hints are used, 5 − 2 = 3, and the frames in between let the first pair go so that
        // the second tap counts as a hint.
        tap(490, 30);
        frames(11);
        tap(490, 30);
        assertEquals(3, view.hintsLeft);
        tap(25, 25);
        tap(750, 435);
        assertEquals(activity.getString(R.string.ads_pika), ShadowToast.getTextOfLatestToast());
        assertEquals(5, view.hintsLeft);
        assertEquals(1, view.inputMode);
        // Its close loaded the next video.
        assertTrue(activity.videoAd.a());
    }

    @Test
    public void failedLoadsAndAClosedVideoGiveTouchBack() {
        launch();
        view.setTouch(0);
        // Each callback below is called with touch turned off, and the test expects each one to
        // turn touch back on.
        new ActivityCallbacks(activity).a(3);
        assertEquals(1, view.inputMode);
        MainActivityListener listener = new MainActivityListener(activity);
        view.setTouch(0);
        listener.b(3);
        assertEquals(1, view.inputMode);
        view.setTouch(0);
        listener.K();
        assertEquals(1, view.inputMode);
        // An interstitial that closes once the game view is gone only loads the next one.
        activity.gameView = null;
        new ActivityCallbacks(activity).a();
    }
}

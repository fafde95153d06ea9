/*
 * Plays the board through the GameTestBase helpers, with taps in 800 × 480 reference coordinates
 * and cells addressed as column and row. The board is 15 columns by 8 rows, 120 cells. The tests
 * cover matching pairs, swipes, hints, pause, level change, time-out, back, sound and restoring a
 * saved game. Most tests rewrite view.board with board() and then drive a few frames, because
 * removals, wins and the clock only advance when onDraw runs.
 */
package com.renmenex.pikachus.poke.pikachus;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BoardTest extends GameTestBase {

    @Test
    public void aNewBoardHoldsAnEvenCountOfTwelveKindsAndTheHud() {
        launch();
        String frame = frame();
        for (String hud : new String[] {"lever", "c0 at (145,9)", "stage_score", "c0 at (660,9)", "time_1", "boom", "m_5", "pause", "menu"}) {
            assertTrue(hud, frame.contains("drawable/" + hud));
        }
        // Index 0 counts empty cells and 1 to 30 count the kinds, so a kind above 30 would throw
        // here.
        int[] counts = new int[31];
        for (int[] column : view.board) {
            for (int cell : column) {
                counts[cell]++;
            }
        }
        assertEquals(0, counts[0]);
        for (int kind = 1; kind <= 30; kind++) {
            // Twelve kinds times 10 pieces fills all 120 cells, with no empty cell and no kind
            // above 12.
            assertEquals("kind " + kind, kind <= 12 ? 10 : 0, counts[kind]);
        }
    }

    /** Each route scores 10 and the pair is gone after the route's frames. */
    @Test
    public void pairsJoinedByARouteOfAtMostTwoTurnsMatch() {
        launch();
        // Each entry is a board() triple list, then the pair to tap. In the one-turn case, the
        // pair is at (3,3) and (5,5), and (3,4), (3,5) and (4,5) are emptied. The route runs down
        // column 3, then along row 5.
        int[][][] routes = {
                {{3, 3, 2, 5, 3, 2, 4, 3, 0}, {3, 3, 5, 3}},                        // straight
                {{3, 3, 2, 5, 5, 2, 3, 4, 0, 3, 5, 0, 4, 5, 0}, {3, 3, 5, 5}},      // one turn
                {{3, 3, 2, 5, 4, 2, 4, 3, 0, 4, 4, 0}, {3, 3, 5, 4}},               // two turns
                {{3, 0, 2, 6, 0, 2}, {3, 0, 6, 0}},                                 // outside the top edge
        };
        for (int[][] route : routes) {
            board(route[0]);
            int score = view.score;
            tapCell(route[1][0], route[1][1]);
            tapCell(route[1][2], route[1][3]);
            // A tap while the pair waits for removal changes nothing.
            tapCell(0, 0);
            assertEquals(score + 10, view.score);
            frames(10);
            // The drawable at (660,9) is named after score / 10, so a score of 10 draws c1 and 20
            // draws c2.
            assertTrue(frame().contains("drawable/c" + view.score / 10 + " at (660,9)"));
            // board() filled every cell with kind 1, so (0,0) still holding 1 shows that the stray
            // tap removed nothing.
            assertEquals(1, view.board[0][0]);
            assertEquals(0, view.board[route[1][0]][route[1][1]]);
            assertEquals(0, view.board[route[1][2]][route[1][3]]);
        }
    }

    @Test
    public void twoKindsOrABlockedPairScoreNothing() {
        launch();
        // Adjacent pieces of kinds 2 and 3 share no kind, so they must not match.
        board(3, 3, 2, 4, 3, 3);
        tapCell(3, 3);
        tapCell(4, 3);
        // The pair is kind 2 at (3,3) and (5,3), with (4,3) still kind 1 between them. Every other
        // cell is full too, so no route exists.
        board(3, 3, 2, 5, 3, 2);
        // The unmatched first pair leaves a selection behind, and clearing it makes the next two
        // taps a fresh pair. Otherwise (3,3) would pair with the old selection.
        view.firstX = view.secondX = -1;
        tapCell(3, 3);
        tapCell(5, 3);
        frames(11);
        assertEquals(0, view.score);
        assertEquals(120, pieces());
    }

    @Test
    public void aSwipeSlidesOneCellAndClearsTheSelection() {
        launch();
        // Row 3 gets an empty cell at column 0 and kind 7 at column 1. The 200-unit leftward swipe
        // is expected to shift the row one cell, so 7 reaches column 0 and column 14 empties.
        board(0, 3, 0, 1, 3, 7);
        tapCell(5, 5);
        touch(MotionEvent.ACTION_DOWN, 600, 300);
        touch(MotionEvent.ACTION_UP, 400, 300);
        assertEquals(7, view.board[0][3]);
        assertEquals(0, view.board[14][3]);
        assertEquals(-1, view.firstX);
        // No swipe while a matched pair waits for removal.
        board(3, 3, 2, 4, 3, 2);
        tapCell(3, 3);
        tapCell(4, 3);
        touch(MotionEvent.ACTION_DOWN, 600, 300);
        touch(MotionEvent.ACTION_UP, 400, 300);
        frames(11);
        // Only the matched pair went, so 118 remain. A swipe that had acted would not leave this
        // count.
        assertEquals(118, pieces());
    }

    @Test
    public void theHintPlaysAPairUntilItIsSpent() {
        launch();
        // Five hints are available at the start. In the third pass, hint is 2, so the expected
        // score is 30 and 120 − 6 = 114 pieces remain.
        for (int hint = 4; hint >= 0; hint--) {
            tap(490, 30);
            // A second tap while the pair waits for removal is not a hint.
            tap(490, 30);
            frames(11);
            assertEquals(hint, view.hintsLeft);
            assertEquals(10 * (5 - hint), view.score);
            assertEquals(120 - 2 * (5 - hint), pieces());
        }
        // With no hint left, the tap draws the disabled button and removes nothing, so the board
        // stays at 110.
        tap(490, 30);
        assertTrue(frame().contains("drawable/boom_dis"));
        assertEquals(110, pieces());
        assertEquals(0, view.hintsLeft);
    }

    @Test
    public void pauseStopsTheClockAndTheMusic() {
        activityWithSound();
        int elapsed = view.elapsed;
        tap(775, 25);
        assertTrue(frame().contains("drawable/resumes"));
        frames(10);
        assertEquals(elapsed, view.elapsed);
        assertFalse(view.bgMusic.isPlaying());
        tap(775, 25);
        frames(10);
        // Once resumed, the 10 frames add exactly 10 to elapsed, one per drawn frame.
        assertEquals(elapsed + 10, view.elapsed);
        assertTrue(view.bgMusic.isPlaying());
    }

    @Test
    public void aClearedBoardWinsAndNextStartsTheNextLevel() {
        launch();
        // Each pair is the level before the win and the kinds the next board must use. For
        // example, after level 2 the board moves to level 3 with 15 kinds.
        int[][] kindsAfter = {{0, 12}, {2, 15}, {5, 30}};
        for (int[] step : kindsAfter) {
            view.level = step[0];
            for (int[] column : view.board) {
                java.util.Arrays.fill(column, 0);
            }
            // A single frame is enough to notice the emptied board and end the level.
            frames(1);
            assertTrue(view.gameOver);
            // This is the next button on the win panel, which must start a full board and give
            // touch back.
            tap(417, 307);
            assertEquals(step[0] + 1, view.level);
            assertEquals(step[1], view.pieceKinds);
            assertEquals(120, pieces());
            assertEquals(1, view.inputMode);
        }
    }

    @Test
    public void timeOutShowsTheLosePanelAndReplayStartsANewBoard() {
        launch();
        view.elapsed = view.totalTime - 1;
        // Two frames carry elapsed past totalTime, after which touch is off, so the pair tapped
        // below scores nothing.
        frames(2);
        assertEquals(0, view.inputMode);
        board(3, 3, 2, 4, 3, 2);
        tapCell(3, 3);
        tapCell(4, 3);
        assertEquals(0, view.score);
        // This is the replay button on the lose panel, which resets the clock and deals a new
        // board.
        tap(400, 275);
        assertEquals(0, view.elapsed);
        assertEquals(1, view.inputMode);
        assertEquals(120, pieces());
        // The interstitial showed, and its close loaded the next one.
        assertTrue(activity.interstitialAd.a.b());
    }

    @Test
    public void backClosesTheMenuElseFinishes() {
        launch();
        // The menu is opened first, so the first back only closes it and the second finishes the
        // activity.
        tap(25, 25);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, view.menuOpened);
        assertEquals(1, view.inputMode);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundsFollowTheSettingAndTheActivity() {
        activityWithSound();
        board(3, 3, 2, 4, 3, 2);
        tapCell(3, 3);
        tapCell(4, 3);
        assertTrue(view.eatSound.isPlaying());
        // Pausing the activity must silence both the music and the effect, but resuming is only
        // expected to restart the music.
        controller.pause();
        assertFalse(view.bgMusic.isPlaying());
        assertFalse(view.eatSound.isPlaying());
        controller.resume();
        assertTrue(view.bgMusic.isPlaying());
        for (int[] column : view.board) {
            java.util.Arrays.fill(column, 0);
        }
        frames(1);
        assertTrue(view.winSound.isPlaying());
        assertFalse(view.bgMusic.isPlaying());
    }

    @Test
    public void aSavedGameComesBackOnTheNextStart() {
        launch();
        view.pieceKinds = 30;
        for (int col = 0; col < 15; col++) {
            for (int row = 0; row < 8; row++) {
                // (col * 8 + row) % 31 spreads empty cells and all 30 kinds over the board. For
                // example, column 3, row 7 gives 31 % 31 = 0.
                view.board[col][row] = (col * 8 + row) % 31;
            }
        }
        view.score = 40;
        view.level = 7;
        view.elapsed = 1234;
        view.firstX = 2;
        view.firstY = 3;
        view.bgIndex = 5;
        // This keeps the old array, since the relaunch below replaces view with a new GameView.
        int[][] saved = view.board;
        controller.pause().stop().destroy();
        launch();
        for (int col = 0; col < 15; col++) {
            assertEquals(java.util.Arrays.toString(saved[col]), java.util.Arrays.toString(view.board[col]));
        }
        assertEquals(40, view.score);
        assertEquals(7, view.level);
        assertEquals(30, view.pieceKinds);
        // launch draws 16 frames, and each frame adds 1 to the restored 1234.
        assertEquals(1234 + 16, view.elapsed);
        assertEquals(2, view.firstX);
        assertEquals(3, view.firstY);
        assertEquals(5, view.bgIndex);
    }

    private void activityWithSound() {
        android.preference.PreferenceManager
                .getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("Audio", true).commit();
        launch();
        assertTrue(view.bgMusic.isPlaying());
    }
}

package com.renmenex.pikachus.poke.pikachus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.mellavan.view.GameView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs MainActivity as the device would; taps and frames go to its GameView. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameView view;
    final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Before
    public void setUpHost() {
        // The host tells the media shadow that every sound is there.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the game and lets the board slide in, so that it takes taps. */
    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.gameView;
        frames(16);
    }

    void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            view.onDraw(canvas);
        }
    }

    /** Draws one frame and tells what it drew. */
    String frame() {
        Canvas frame = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        view.onDraw(frame);
        return org.robolectric.Shadows.shadowOf(frame).getDescription();
    }

    void touch(int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x * view.scaleX, y * view.scaleY, 0));
    }

    /** A tap at a point of the 800 × 480 reference space. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void tapCell(int col, int row) {
        tap(25 + col * 50 + 25, 70 + row * 50 + 25);
    }

    /** Fills the board with kind 1, then puts the given cells: col, row, kind, ... */
    void board(int... cells) {
        for (int[] column : view.board) {
            java.util.Arrays.fill(column, 1);
        }
        for (int i = 0; i < cells.length; i += 3) {
            view.board[cells[i]][cells[i + 1]] = cells[i + 2];
        }
    }

    int pieces() {
        return view.countPieces();
    }
}

/*
 * Hosts the game: builds a GameView from saved preferences, restores a saved board when one
 * exists, and sets up interstitial and video ad objects with their listeners. Game state
 * round-trips through the default SharedPreferences. saveGame writes it on pause and destroy, and
 * onCreate reads the same keys back, so both sides must agree on key names and on the row
 * encoding. The board is 15 rows of 8 cells, and each row is stored as a string with one or two
 * characters per cell. Audio follows the lifecycle: sounds pause in onPause and background music
 * restarts in onResume.
 */
package com.renmenex.pikachus.poke.pikachus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import app.mellavan.view.ActivityCallbacks;
import app.mellavan.view.DialogResultListener;
import app.mellavan.view.GameView;
import app.mellavan.view.MainActivityListener;

import c.b.b.a.a.c_2;
import c.b.b.a.a.g.a_2;
import c.b.b.a.a.h_2;
import c.b.b.a.e.a.KF;

import game.pika.pikachus.poke.pikachus.R;

public class MainActivity extends Activity {

    /**
     * Number of piece kinds passed to GameView. It is read from "NUMBER" with a default of 12 and
     * written back from the view in saveGame.
     */
    public int pieceKinds;
    public int score;
    public int level;

    /**
     * Elapsed-time value restored from "timeBefore", which saveGame fills from getTimeCurrent.
     */
    public int timeBefore;
    /**
     * Scratch grid of 15 rows by 8 columns, used only to decode saved rows before they go to
     * loadState; cells that are never decoded stay 0.
     */
    public int[][] board = new int[15][8];
    /**
     * Whether preferences hold a game to restore. saveGame always writes true, so after the first
     * pause or destroy the next launch restores.
     */
    public boolean savedGame;
    public GameView gameView;
    public h_2 interstitialAd;
    public GameView.OnScoreListener scoreListener;
    public a_2 videoAd;

    /**
     * scoreListener is created here with this activity but is only attached to the view in
     * onCreate through setOnScore.
     */
    public MainActivity() {
        savedGame = false;
        scoreListener = new DialogResultListener(this);
    }

    /**
     * These static accessors read fields directly, so the view and ad getters return null before
     * onCreate assigns them.
     */
    public static GameView getGameView(MainActivity activity) {
        return activity.gameView;
    }

    public static void reloadVideoAd(MainActivity activity) {
        activity.loadVideoAd();
    }

    public static void reloadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    public static h_2 getInterstitialAd(MainActivity activity) {
        return activity.interstitialAd;
    }

    public static a_2 getVideoAd(MainActivity activity) {
        return activity.videoAd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reapplies the immersive flags after the default back handling.
        hideSystemUi();
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);

        // Hides the navigation bar in sticky immersive mode before any view is set. hideSystemUi
        // later applies a wider flag set that includes fullscreen.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Restore preferences
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        savedGame = sharedPreferences.getBoolean("SavedGame", false);
        boolean audio = sharedPreferences.getBoolean("Audio", false);
        pieceKinds = sharedPreferences.getInt("NUMBER", 12);
        // The view is built from pieceKinds and the audio flag first, because the touch, restore
        // and level calls below all act on it.
        gameView = new GameView(this, pieceKinds, this, audio);

        // Selection coordinates and background index, with defaults -1 and 0. They are used only
        // when a saved game is restored, since loadState is their only reader.
        int px = sharedPreferences.getInt("PX", -1);
        int py = sharedPreferences.getInt("PY", -1);
        int nx = sharedPreferences.getInt("NX", -1);
        int ny = sharedPreferences.getInt("NY", -1);
        int indexOfBG = sharedPreferences.getInt("indexofBG", 0);
        gameView.setTouch(1);
        // Level comes from SavedLevel whether or not a saved game exists, defaulting to 0, and
        // setLevel applies it after the restore block.
        level = sharedPreferences.getInt("SavedLevel", 0);

        if (savedGame) {
            score = sharedPreferences.getInt("SavedScore", 0);
            level = sharedPreferences.getInt("SavedLevel", 0);
            timeBefore = sharedPreferences.getInt("timeBefore", 0);


            // Decodes each row string. A '-' takes the next character as one digit of a negative
            // value and consumes two characters. Letters a to v map to 10 to 30, skipping j, and
            // any other character is parsed as a single digit. For example, "3c-10" decodes to 3,
            // 12, -1, 0 in columns 0 to 3. A missing row key yields "" and leaves that row
            // unchanged.
            for (int i = 0; i < 15; i++) {

                String string = sharedPreferences.getString("row" + i, "");
                int j = 0;
                for (int k = 0; k < string.length(); ) {

                    if (string.charAt(k) == '-') {
                        // Reads exactly one digit after the minus, matching how saveGame writes a
                        // negative single-digit value.
                        board[i][j] = Integer.valueOf("-"
                                + Character.toString(string.charAt(k + 1)));
                        k = k + 2;
                        j++;
                    } else {
                        // 'j' is not used: 18 is 'i' and 19 is 'k', matching the table in
                        // saveGame.
                        if (string.charAt(k) == 'a') {
                            board[i][j] = 10;
                        } else if (string.charAt(k) == 'b') {
                            board[i][j] = 11;
                        } else if (string.charAt(k) == 'c') {
                            board[i][j] = 12;
                        } else if (string.charAt(k) == 'd') {
                            board[i][j] = 13;
                        } else if (string.charAt(k) == 'e') {
                            board[i][j] = 14;
                        } else if (string.charAt(k) == 'f') {
                            board[i][j] = 15;
                        } else if (string.charAt(k) == 'g') {
                            board[i][j] = 16;
                        } else if (string.charAt(k) == 'h') {
                            board[i][j] = 17;
                        } else if (string.charAt(k) == 'i') {
                            board[i][j] = 18;
                        } else if (string.charAt(k) == 'k') {
                            board[i][j] = 19;
                        } else if (string.charAt(k) == 'l') {
                            board[i][j] = 20;
                        } else if (string.charAt(k) == 'm') {
                            board[i][j] = 21;
                        } else if (string.charAt(k) == 'n') {
                            board[i][j] = 22;
                        } else if (string.charAt(k) == 'o') {
                            board[i][j] = 23;
                        } else if (string.charAt(k) == 'p') {
                            board[i][j] = 24;
                        } else if (string.charAt(k) == 'q') {
                            board[i][j] = 25;
                        } else if (string.charAt(k) == 'r') {
                            board[i][j] = 26;
                        } else if (string.charAt(k) == 's') {
                            board[i][j] = 27;
                        } else if (string.charAt(k) == 't') {
                            board[i][j] = 28;
                        } else if (string.charAt(k) == 'u') {
                            board[i][j] = 29;
                        } else if (string.charAt(k) == 'v') {
                            board[i][j] = 30;
                        } else {
                            // Any other character is taken as one decimal digit from 0 to 9; a
                            // non-digit here throws NumberFormatException.
                            board[i][j] = Integer.valueOf(Character.toString(string
                                    .charAt(k)));

                        }
                        j++;
                        k++;
                    }

                }

            }

            // loadState receives the decoded grid together with the score, level, elapsed time,
            // piece count, both saved selection coordinates and the background index.
            gameView.loadState(board, score, level, timeBefore, pieceKinds, px,
                    py, nx, ny, indexOfBG);
        }

        gameView.setLevel(level);
        // Touch input is enabled again after the restore and level setup.
        gameView.setTouch(1);

        gameView.setOnScore(scoreListener);


        setContentView(gameView);

        // The pub_id resource is passed to KF.a().a before any ad object is created.
        String appId = getResources().getString(R.string.pub_id);
        KF.a().a(this, appId, null);

        // 创建插屏广告实例
        interstitialAd = new h_2(this);

        String adsId = getResources().getString(R.string.ads_new_game);
        // The ad unit id is set on interstitialAd before loadInterstitialAd issues its first
        // request.
        interstitialAd.a(adsId);


        loadInterstitialAd();
        // videoAd must be assigned here, because loadVideoAd calls into it.
        videoAd = KF.a().a(this);
        loadVideoAd();

        // Listeners are registered after the first load requests have been issued.
        videoAd.a(new MainActivityListener(this));

        // 设置广告监听器
        interstitialAd.a(new ActivityCallbacks(this));


    }

    /**
     * Called from onResume, onBackPressed and onActivityResult, so the flags return after other
     * screens or dialogs have shown the bars.
     */
    public final void hideSystemUi() { // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                                // bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideSystemUi();
    }

    /**
     * Builds a fresh request on each call and passes its field a to interstitialAd's field a.
     * interstitialAd must already exist, as onCreate ensures before the first call.
     */
    public final void loadInterstitialAd() {
        // Initiate a generic request to load it with an ad
        c_2 request = new c_2.a_2().a();
        interstitialAd.a.a(request.a);
    }

    /**
     * Uses the ads_video_vip unit id with a fresh request on each call; videoAd must be non-null.
     */
    public final void loadVideoAd() {
        String videoId = getResources().getString(R.string.ads_video_vip);
        c_2 request = new c_2.a_2().a();
        videoAd.a(videoId, request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.onLeave();
        // Saves only while the view exists, then drops the reference to it.
        if (gameView != null) {
            saveGame();
        }
        gameView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back closes an open menu (menu flag 1) and re-enables touch; otherwise it finishes the
        // activity. Returning false without calling super skips the default back handling in
        // onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameView.getMenuOpened() == 1) {
                gameView.setMenuOpened(0);
                gameView.setTouch(1);
            } else {
                finish();

            }
            return false;
        }


        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves before pausing sounds, so state is written whenever the activity leaves the
        // foreground.
        if (gameView != null)
            saveGame();

        // Sounds pause only when audio is enabled in the view. Each player is null-checked and
        // paused only if it is playing.
        if (gameView != null && gameView.getAudio()) {
            if (gameView.bgMusic != null && gameView.bgMusic.isPlaying()) {
                gameView.bgMusic.pause();
            }
            if (gameView.eatSound != null && gameView.eatSound.isPlaying()) {
                gameView.eatSound.pause();
            }
            if (gameView.loseSound != null && gameView.loseSound.isPlaying()) {
                gameView.loseSound.pause();
            }

            if (gameView.winSound != null && gameView.winSound.isPlaying()) {
                gameView.winSound.pause();
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        Application.onEnter();
        hideSystemUi();


        // Only background music restarts; effect sounds paused in onPause are not resumed here.
        if (gameView != null && gameView.getAudio()) {

            if (!gameView.bgMusic.isPlaying()) {
                gameView.bgMusic.start();
            }

        }


    }

    /**
     * Writes every restore key that onCreate reads, plus SavedGame set to true. It then calls
     * commit, which writes synchronously, so the data is stored before the method returns.
     */
    public final void saveGame() {

        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt("SavedScore", gameView.getScore());
        editor.putInt("SavedLevel", gameView.getLevel());
        editor.putInt("NUMBER", gameView.getPieceKinds());
        editor.putInt("PX", gameView.getFirstX());
        editor.putInt("PY", gameView.getFirstY());
        editor.putInt("NX", gameView.getSecondX());
        editor.putInt("NY", gameView.getSecondY());
        editor.putBoolean("Audio", gameView.getAudio());
        editor.putBoolean("SavedGame", true);
        editor.putInt("timeBefore", gameView.getTimeCurrent());
        editor.putInt("indexofBG", gameView.getIndexBG());


        // Encodes each of the 15 rows by reading 8 cells from the view. Values 10 to 30 become
        // letters a to v without j, and every other value is appended as its decimal text. For
        // example, cells 3, 12, -1, 0 give "3c-10", which onCreate decodes back to the same
        // values. Only values that print as one digit, or as a minus and one digit, round-trip.
        for (int i = 0; i < 15; i++) {
            String s = "";

            for (int j = 0; j < 8; j++) {

                if (gameView.getCell(i, j) == 10) {
                    s = s + "a";
                } else if (gameView.getCell(i, j) == 11) {
                    s = s + "b";
                } else if (gameView.getCell(i, j) == 12) {
                    s = s + "c";
                } else if (gameView.getCell(i, j) == 13) {
                    s = s + "d";
                } else if (gameView.getCell(i, j) == 14) {
                    s = s + "e";
                } else if (gameView.getCell(i, j) == 15) {
                    s = s + "f";
                } else if (gameView.getCell(i, j) == 16) {
                    s = s + "g";
                } else if (gameView.getCell(i, j) == 17) {
                    s = s + "h";
                } else if (gameView.getCell(i, j) == 18) {
                    s = s + "i";
                } else if (gameView.getCell(i, j) == 19) {
                    s = s + "k";
                } else if (gameView.getCell(i, j) == 20) {
                    s = s + "l";
                } else if (gameView.getCell(i, j) == 21) {
                    s = s + "m";
                } else if (gameView.getCell(i, j) == 22) {
                    s = s + "n";
                } else if (gameView.getCell(i, j) == 23) {
                    s = s + "o";
                } else if (gameView.getCell(i, j) == 24) {
                    s = s + "p";
                } else if (gameView.getCell(i, j) == 25) {
                    s = s + "q";
                } else if (gameView.getCell(i, j) == 26) {
                    s = s + "r";
                } else if (gameView.getCell(i, j) == 27) {
                    s = s + "s";
                } else if (gameView.getCell(i, j) == 28) {
                    s = s + "t";
                } else if (gameView.getCell(i, j) == 29) {
                    s = s + "u";
                } else if (gameView.getCell(i, j) == 30) {
                    s = s + "v";
                } else {
                    s = s + gameView.getCell(i, j);
                }

            }
            // Keys run from "row0" to "row14", matching the loop in onCreate.
            editor.putString("row" + i, s);
        }

        editor.commit();

    }

}

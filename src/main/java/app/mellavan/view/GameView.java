/*
 * Runs a pair-matching tile game on a 15 by 8 board, laid out on a reference canvas of 800 by 480
 * units that scaleX and scaleY stretch to the screen. The constructor loads and scales the images,
 * builds the two score dialogs and calls initLevel to deal a board. onDraw ends by calling
 * invalidate, so it runs as the game loop, and every counter here (elapsed, effectTimer,
 * effectFrame, shakeOffset, slideOffset) counts drawn frames. onTouchEvent records a first and a
 * second selected cell, then the route finders decide whether they match and leave the route in
 * pathX, pathY, pathLength or linkEdge; a match starts effectTimer, and onDraw draws that route
 * for ten frames before clearing both cells. Swipes shift the pieces one cell, and menu and replay
 * taps go out through OnScoreListener, which setOnScore must supply first.
 */
package app.mellavan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Random;

import game.pika.pikachus.poke.pikachus.R;

/**
 * A View that keeps all game state in public fields and both draws and plays the game; positions
 * are written as reference units times scaleX or scaleY, so changing a layout means changing both
 * factors together.
 */
public class GameView extends View {
    /**
     * Number of distinct piece kinds on the board. It is at most 30, because pieceResIds holds 30
     * images, and every value the code assigns (12, 15, 30) divides the 120 cells evenly; the
     * constructor argument replaces this default.
     */
    public int pieceKinds = 12;
    /**
     * Indexed board[column][row], 15 columns by 8 rows. 0 marks an empty cell, and 1 to pieceKinds
     * a piece kind, a value that also indexes scaledPieces directly.
     */
    public int[][] board = new int[15][8];
    public Paint paint;
    /**
     * Side of one cell in reference units, so a cell covers cellScale*scaleX by cellScale*scaleY
     * pixels; the piece image inside it is 48 units and is drawn one unit in from the cell corner.
     */
    public float cellScale = 50.f;
    /**
     * Screen pixels per reference unit, taken from the display size divided by 800 and 480; a 1280
     * by 720 screen gives scaleX 1.6 and scaleY 1.5.
     */
    public float scaleX, scaleY;
    public int screenHeight, screenWidth;
    /**
     * Pixel offset of the board's top-left corner, set by the constructor to 70 units down and 25
     * units in; cell drawing, route drawing and the touch-to-cell conversion all add these values.
     */
    public int boardTop = 0;
    public int boardLeft = 20;
    /**
     * rawPieces holds decoded images at 0 to pieceKinds-1. scaledPieces holds the scaled copies at
     * 1 to pieceKinds so a board value indexes it with no offset, and its slot 0 stays empty.
     */
    public Bitmap[] rawPieces;
    public Bitmap[] scaledPieces;
    /**
     * Built once in the constructor and shown from the menu's save item: infoDialog has a single
     * OK button, and saveDialog has a name field with cancel and OK buttons.
     */
    public AlertDialog infoDialog = null;
    public AlertDialog saveDialog = null;
    public int level;
    public ContextThemeWrapper themeContext;
    public EditText nameField;
    public int score = 0;
    /**
     * Digit images indexed by the digit value 0 to 9, used by onDraw to spell out the level and
     * the score.
     */
    public Bitmap[] digitBitmaps = new Bitmap[10];
    public int[] digitResIds = new int[]{
            R.drawable.c0, R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4,
            R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9
    };
    /**
     * Horizontal pixel displacement of the board while it slides in. initLevel sets it to half the
     * board width, onDraw lowers it each frame, and board taps are accepted only once it is
     * exactly 0.
     */
    public float shakeOffset = 0.0f;
    /**
     * Edge used by the last route that goes around the board: -1 none, 0 top, 1 bottom, 2 left, 3
     * right. Only findLinkPath sets it to an edge, and onDraw puts it back to -1 when the pair is
     * removed.
     */
    public int linkEdge = -1;
    /**
     * Pointer position at the last ACTION_DOWN, compared against the ACTION_UP position to
     * recognise a swipe.
     */
    public float downX, downY;
    public float upX, upY;
    /**
     * Board coordinates of the first and second selected cells, -1 when nothing is selected. After
     * a match they stay set until onDraw removes the pair, and onDraw reads them to highlight the
     * cells and to draw the route.
     */
    public int firstX = -1;
    public int firstY = -1;
    public int secondX = -1;
    public int secondY = -1;
    /**
     * Thirty piece images in kind order; initLevel loads only the first pieceKinds of them.
     */
    public int[] pieceResIds = new int[]{
            R.drawable.p_1_cap1, R.drawable.p_2_cap1, R.drawable.p_3_cap1, R.drawable.p_4_cap1, R.drawable.p_5_cap1,
            R.drawable.p_6_cap1, R.drawable.p_7_cap1, R.drawable.p_8_cap1, R.drawable.p_9_cap1, R.drawable.p_10_cap1,
            R.drawable.p_11_cap1, R.drawable.p_12_cap1, R.drawable.p_13_cap1, R.drawable.p_14_cap1, R.drawable.p_15_cap1,
            R.drawable.p_16_cap1, R.drawable.p_17_cap1, R.drawable.p_18_cap1, R.drawable.p_19_cap1, R.drawable.p_20_cap1,
            R.drawable.p_21_cap1, R.drawable.p_22_cap1, R.drawable.p_23_cap1, R.drawable.p_24_cap1, R.drawable.p_25_cap1,
            R.drawable.p_26_cap1, R.drawable.p_27_cap1, R.drawable.p_28_cap1, R.drawable.p_29_cap1, R.drawable.p_30_cap1

    };
    /**
     * Corner cells of the last route found inside the board: findOneTurnPath stores one and
     * findTwoTurnPath two, ordered from the first cell toward the second. pathLength says how many
     * are valid; 0 means a straight route and -1 means none.
     */
    public int[] pathX = new int[2];
    public int[] pathY = new int[2];
    public int pathLength = 0;
    /**
     * Frames allowed per level. elapsed grows by one per drawn frame while play runs, and the lose
     * screen appears once it reaches this value.
     */
    public int totalTime = 24000;
    public int elapsed = 0;
    /**
     * Set by onDraw when the board is emptied before time runs out, and cleared by initLevel; it
     * enables the next-level tap and decides whether the win sound is the one to resume.
     */
    public boolean gameOver = false;
    public int[] effectResIds = new int[]{
            R.drawable.effect, R.drawable.effect1, R.drawable.effect2, R.drawable.effect3,
            R.drawable.effect4, R.drawable.effect5, R.drawable.effect6
    };

    /**
     * Frames left to show a matched pair's route: -1 idle, 10 right after a match, counted down by
     * onDraw, and at 0 the pair is cleared. While it is not -1, board taps, swipes and hints are
     * ignored, so the selection cannot change under the pending removal.
     */
    public int effectTimer = -1;
    /**
     * When true, onDraw draws the route through drawEdgePath instead of using linkEdge or
     * pathLength; onDraw sets it back to false when the pair is removed.
     */
    public boolean hintActive = false;
    public Bitmap[] effectBitmaps = new Bitmap[7];
    /**
     * Frame counter of the score animation: a match sets it to 1, onDraw advances it once the pair
     * is gone, and reaching 35 resets it to 0, which ends the animation.
     */
    public int effectFrame = 0;
    /**
     * Vertical offset, in reference units, of the win or lose picture sliding in from the top. It
     * grows by 2 per frame up to 100, so the slide lasts 50 frames, and nextLevel and replayLevel
     * reset it to 0.
     */
    public int slideOffset = 0;
    /**
     * 1 while play runs: the timer advances and the board and swipes react. 0 while paused, while
     * the menu is open, or after a win or a loss.
     */
    public int inputMode = 1;
    /**
     * 1 while the in-game menu is shown; onDraw then animates its items, and onTouchEvent sends
     * taps to the menu before any other test.
     */
    public int menuOpened = 0;
    /**
     * Animated positions of the four menu items in reference units; opening the menu sets their
     * start points and onDraw moves them step by step toward fixed end points.
     */
    public int replayItemY = 0, saveItemX = 0, topTenItemX = 0, aboutItemY = 0;
    /**
     * Whether sound is on; every start of a player checks it, and the menu's sound item toggles
     * it.
     */
    public boolean audioOn = false;
    /**
     * Nine background images; bgIndex picks one and initLevel draws it at random for each board.
     */
    public Integer[] bgResIds = new Integer[]{
            R.drawable.bg, R.drawable.bg1, R.drawable.bg2,
            R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8
    };
    /**
     * hintsLeft is the number of hints remaining, 5 at the start of each level; it also selects
     * the counter image bombBitmaps[hintsLeft - 1].
     */
    public int bgIndex = 0, hintsLeft = 5;
    public Random random;
    /**
     * Time bar images: scaledTimeBitmap0 is the frame, drawn whole, and scaledTimeBitmap1 the
     * fill, drawn cropped so that its width shrinks as time passes.
     */
    public Bitmap timeBitmap0, timeBitmap1, scaledTimeBitmap0, scaledTimeBitmap1;
    /**
     * Source crop of the fill image in bitmap pixels; onDraw sets its right edge to the remaining
     * share of 200 units.
     */
    public Rect timeBarRect;
    /**
     * Screen rectangle of the fill, starting at reference x 240. Its right edge moves by the same
     * amount as the crop's, so the visible part of the fill is drawn at its own size rather than
     * stretched.
     */
    public RectF timeBarRectF;
    public Bitmap menuBitmap, pauseBitmap, resumeBitmap, vipBitmap;
    public Bitmap[] backgroundBitmaps;
    public Bitmap stageScoreBitmap, leverBitmap, addScoreBitmap;
    public Bitmap fruitsAddBitmap, squareBitmap5, scaledSquare5;
    public Bitmap squareBitmap3, scaledSquare3;

    /**
     * The raw and scaled replay and lose images; the scaled ones are drawn on the lose screen.
     */
    public Bitmap replayBitmap, replayRaw, loseBitmap, loseRaw;
    public Bitmap replayItemBitmap, saveItemBitmap, topTenItemBitmap, aboutItemBitmap;
    public Bitmap soundOffBitmap, soundOnBitmap, boomBitmap;
    public MediaPlayer bgMusic, winSound, loseSound, eatSound;
    /**
     * Cells of the pair just removed. They are kept after firstX and the other selection fields
     * return to -1, so the score animation can still be drawn where the pair was.
     */
    public int lastX1, lastY1, lastX2, lastY2;
    public Bitmap boomDisabledBitmap;
    /**
     * Five hint counter images, one for each count of remaining hints from 1 to 5.
     */
    public Bitmap[] bombBitmaps = new Bitmap[5];

    public Bitmap winBitmap;

    /**
     * Receives the replay, menu and bottom-right item taps; it is null until setOnScore is called.
     */
    public GameView.OnScoreListener mScoreListener;

    /**
     * Builds the view for the full display size read from the window manager, not for the view's
     * own layout size. pieceCount sets the number of kinds for the first board, and audioEnabled
     * decides whether the background music starts at once.
     */
    public GameView(Context context, int pieceCount, Activity activity, boolean audioEnabled) {
        super(context);
        // Both dialogs are created on this themed context, so they take the AlertDialog style.
        themeContext = new ContextThemeWrapper(context, R.style.AlertDialog);
        pieceKinds = pieceCount;
        audioOn = audioEnabled;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            info.isConnectedOrConnecting();
        }
        // infoDialog shows the save1 layout; the zero spacing passed to setView lets that layout
        // fill the dialog up to its edges.
        infoDialog = new AlertDialog.Builder(themeContext).create();
        View infoView = LayoutInflater.from(context).inflate(R.layout.save1, null);
        infoDialog.setView(infoView, 0, 0, 0, 0);

        // Assigns the enter and exit animations of this dialog's window.
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow1;
        Button okButton = infoView.findViewById(R.id.ok);
        okButton.setOnClickListener(new DismissButtonListener(this));
        // saveDialog shows the save layout, whose text field is kept in nameField and whose two
        // buttons get their own listeners.
        saveDialog = new AlertDialog.Builder(themeContext).create();
        View saveView = LayoutInflater.from(context).inflate(R.layout.save, null);
        nameField = saveView.findViewById(R.id.editText);
        Button cancelButton = saveView.findViewById(R.id.cancel);
        Button acceptButton = saveView.findViewById(R.id.ok);
        saveDialog.setView(saveView, 0, 0, 0, 0);
        cancelButton.setOnClickListener(new CloseButtonListener(this));
        acceptButton.setOnClickListener(new SaveScoreListener(this));
        // Created before initLevel runs, because initLevel draws both the background and the
        // pieces from it.
        random = new Random();

        // Reads the full display size. Every size below is a reference value times scaleX or
        // scaleY, so the whole layout follows these two factors.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Example: a width of 1280 gives scaleX 1.6, so a 50-unit cell is 80 pixels wide.
        scaleX = screenWidth / 800.f;
        screenHeight = dm.heightPixels;
        scaleY = screenHeight / 480.f;

        timeBitmap0 = BitmapFactory.decodeResource(getResources(), R.drawable.time_0);
        // Both time images are scaled to 200 by 60 units, the same 200-unit width that onDraw uses
        // when it crops the fill.
        scaledTimeBitmap0 = Bitmap.createScaledBitmap(timeBitmap0, (int) (200.0f * scaleX), (int) (60.0f * scaleY), false);
        timeBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.time_1);
        scaledTimeBitmap1 = Bitmap.createScaledBitmap(timeBitmap1, (int) (200.0f * scaleX), (int) (60.0f * scaleY), false);
        // Starting bar rectangles; while time remains, onDraw recomputes both right edges on every
        // frame.
        timeBarRect = new Rect(0, 0, (int) (300.0f * scaleX), (int) (60.0f * scaleY));
        timeBarRectF = new RectF((int) (240.0f * scaleX), (int) (2.0f * scaleY), (int) (540.0f * scaleX), (int) (62.0f * scaleY));

        // A left margin of 25 units: 15 cells of 50 units put the board between reference x 25 and
        // 775.
        this.boardLeft = (int) (25.0f * scaleX);

        menuBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.menu);
        menuBitmap = Bitmap.createScaledBitmap(menuBitmap, (int) (50.0f * scaleX), (int) (50.0f * scaleY), false);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
        pauseBitmap = Bitmap.createScaledBitmap(pauseBitmap, (int) (50.0f * scaleX), (int) (50.0f * scaleY), false);
        resumeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.resumes);
        resumeBitmap = Bitmap.createScaledBitmap(resumeBitmap, (int) (50.0f * scaleX), (int) (50.0f * scaleY), false);
        vipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ads_vip);
        vipBitmap = Bitmap.createScaledBitmap(vipBitmap, (int) (100.0f * scaleX), (int) (80.0f * scaleY), false);

        // One image per entry of bgResIds, each scaled to the whole 800 by 480 reference screen.
        backgroundBitmaps = new Bitmap[9];

        for (int c = 0; c < backgroundBitmaps.length; ++c) {
            backgroundBitmaps[c] = BitmapFactory.decodeResource(getResources(), bgResIds[c]);
            backgroundBitmaps[c] = Bitmap.createScaledBitmap(backgroundBitmaps[c], (int) (800.0f * scaleX), (int) (480.0f * scaleY), false);
        }

        stageScoreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stage_score);
        stageScoreBitmap = Bitmap.createScaledBitmap(stageScoreBitmap, (int) (80.0f * scaleX), (int) (50.0f * scaleY), false);
        leverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lever);
        leverBitmap = Bitmap.createScaledBitmap(leverBitmap, (int) (80.0f * scaleX), (int) (50.0f * scaleY), false);

        // Seven frames of the match effect at 68 by 68 units, shown in sequence by onDraw's score
        // animation.
        effectBitmaps = new Bitmap[7];

        for (int c = 0; c < effectBitmaps.length; ++c) {
            effectBitmaps[c] = BitmapFactory.decodeResource(getResources(), effectResIds[c]);
            effectBitmaps[c] = Bitmap.createScaledBitmap(effectBitmaps[c], (int) (68.0f * scaleX), (int) (68.0f * scaleY), false);
        }

        for (int c = 0; c < digitBitmaps.length; ++c) {
            digitBitmaps[c] = BitmapFactory.decodeResource(getResources(), digitResIds[c]);
            digitBitmaps[c] = Bitmap.createScaledBitmap(digitBitmaps[c], (int) (24.0f * scaleX), (int) (37.0f * scaleY), false);
        }

        addScoreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.addscrore5);
        addScoreBitmap = Bitmap.createScaledBitmap(addScoreBitmap, (int) (50.0f * scaleX), (int) (50.0f * scaleY), false);
        fruitsAddBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fruits_add);
        fruitsAddBitmap = Bitmap.createScaledBitmap(fruitsAddBitmap, (int) (82.0f * scaleX), (int) (60.0f * scaleY), false);

        // A top margin of 70 units leaves room for the status row; 8 rows of 50 units end the
        // board at reference y 470.
        this.boardTop = (int) (70.0f * scaleY);

        squareBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.squarec_5);
        squareBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.squarec_3);
        // Both cell backgrounds are scaled to exactly one cell, so a selected cell and an ordinary
        // one cover the same area.
        scaledSquare5 = Bitmap.createScaledBitmap(squareBitmap5, (int) (cellScale * scaleX), (int) (cellScale * scaleY), false);
        scaledSquare3 = Bitmap.createScaledBitmap(squareBitmap3, (int) (cellScale * scaleX), (int) (cellScale * scaleY), false);

        // One Paint shared by all drawing; onDraw recolours it every frame. The text size is 26
        // reference units in integer arithmetic: 26 * 1280 / 800 gives 41 on a 1280-wide screen.
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(26 * screenWidth / 800);
        // Deals the first board. It must come after the scale factors and random are set, because
        // it uses both.
        initLevel();

        winBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_win);
        // Sized with integer arithmetic to 313 by 232 reference units, unlike the images above,
        // which multiply by the float scale factors.
        winBitmap = Bitmap.createScaledBitmap(winBitmap, (screenWidth * 313 / 800), (screenHeight * 232 / 480), false);
        replayRaw = BitmapFactory.decodeResource(getResources(), R.drawable.replay);
        replayBitmap = Bitmap.createScaledBitmap(replayRaw, (screenWidth * 129 / 800), (screenHeight * 50 / 480), false);
        loseRaw = BitmapFactory.decodeResource(getResources(), R.drawable.go_lose);
        loseBitmap = Bitmap.createScaledBitmap(loseRaw, (screenWidth * 353 / 800), (screenHeight * 197 / 480), false);
        replayItemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.id11);
        replayItemBitmap = Bitmap.createScaledBitmap(replayItemBitmap, (int) (160.0f * scaleX), (int) (60.0f * scaleY), false);
        saveItemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.id13);
        saveItemBitmap = Bitmap.createScaledBitmap(saveItemBitmap, (int) (200.0f * scaleX), (int) (60.0f * scaleY), false);
        topTenItemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.id14);
        topTenItemBitmap = Bitmap.createScaledBitmap(topTenItemBitmap, (int) (220.0f * scaleX), (int) (60.0f * scaleY), false);
        aboutItemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.id15);
        aboutItemBitmap = Bitmap.createScaledBitmap(aboutItemBitmap, (int) (130.0f * scaleX), (int) (60.0f * scaleY), false);
        soundOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soundoff);
        soundOffBitmap = Bitmap.createScaledBitmap(soundOffBitmap, (int) (65.0f * scaleX), (int) (64.0f * scaleY), false);
        soundOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soundon);
        soundOnBitmap = Bitmap.createScaledBitmap(soundOnBitmap, (int) (65.0f * scaleX), (int) (64.0f * scaleY), false);
        boomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boom);
        boomBitmap = Bitmap.createScaledBitmap(boomBitmap, (int) (60.0f * scaleX), (int) (60.0f * scaleY), false);
        boomDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boom_dis);
        boomDisabledBitmap = Bitmap.createScaledBitmap(boomDisabledBitmap, (int) (60.0f * scaleX), (int) (60.0f * scaleY), false);
        bombBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.m_1);
        bombBitmaps[0] = Bitmap.createScaledBitmap(bombBitmaps[0], (int) (20.0f * scaleX), (int) (30.0f * scaleY), false);
        bombBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.m_2);
        bombBitmaps[1] = Bitmap.createScaledBitmap(bombBitmaps[1], (int) (20.0f * scaleX), (int) (30.0f * scaleY), false);
        bombBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.m_3);
        bombBitmaps[2] = Bitmap.createScaledBitmap(bombBitmaps[2], (int) (20.0f * scaleX), (int) (30.0f * scaleY), false);
        bombBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.m_4);
        bombBitmaps[3] = Bitmap.createScaledBitmap(bombBitmaps[3], (int) (20.0f * scaleX), (int) (30.0f * scaleY), false);
        bombBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.m_5);
        bombBitmaps[4] = Bitmap.createScaledBitmap(bombBitmaps[4], (int) (20.0f * scaleX), (int) (30.0f * scaleY), false);
        // The four players are created once and reused. bgMusic loops, the others play once on
        // each start, and the music starts here only when sound was switched on.
        bgMusic = MediaPlayer.create(this.getContext(), R.raw.music_bg);
        bgMusic.setLooping(true);
        winSound = MediaPlayer.create(this.getContext(), R.raw.win);
        winSound.setLooping(false);
        loseSound = MediaPlayer.create(this.getContext(), R.raw.lose);
        loseSound.setLooping(false);
        eatSound = MediaPlayer.create(this.getContext(), R.raw.yellow_eat);
        eatSound.setLooping(false);
        if (audioOn) {
            bgMusic.start();
        }

    }

    /**
     * Static helpers that act on a given view; setInputMode returns the mode it stored.
     */
    public static int setInputMode(GameView view, int mode) {
        view.inputMode = mode;
        return mode;
    }

    public static AlertDialog getInfoDialog(GameView view) {
        return view.infoDialog;
    }

    public static AlertDialog getSaveDialog(GameView view) {
        return view.saveDialog;
    }

    /**
     * Counts occupied cells by scanning the whole board; onDraw treats a count of 0 while time
     * remains as a win.
     */
    public int countPieces() {
        int p = 0;
        for (int i = 0; i < 15; ++i) {
            for (int j = 0; j < 8; ++j) {
                if (board[i][j] != 0) {
                    ++p;
                }
            }
        }
        return p;
    }

    /**
     * x is the column 0 to 14 and y the row 0 to 7; there is no range check, so other values throw
     * ArrayIndexOutOfBoundsException.
     */
    public int getCell(int x, int y) {
        return board[x][y];
    }

    /**
     * Draws the route outside the board for the edge in linkEdge. Each cell gets a leg to just
     * past that edge, and a bar along the edge joins the legs. Column 14 ends at reference x 750
     * and its bar sits at 755 to 760. Row 7 ends at 400 and its bar sits at 403 to 406. The top
     * bar is 6 to 11 units above boardTop and the left bar 3 to 8 units left of boardLeft.
     */
    public void drawLinkPath(Canvas canvas) {
        // A leg is 6 units wide (22 to 28 inside the 50-unit cell) for the top and bottom edges
        // and 10 units tall (22 to 32) for the left and right edges, so it starts near the middle
        // of the cell.
        switch (linkEdge) {
            case 0:
                // Vertical leg of the first cell, from above the board down into its cell.
                canvas.drawRect(
                        22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                        boardTop - 11.0f * scaleY,
                        28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (firstY * cellScale * scaleY + boardTop),
                        paint);
                canvas.drawRect(
                        22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                        boardTop - 11.0f * scaleY,
                        28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (secondY * cellScale * scaleY + boardTop),
                        paint);

                // The top bar runs from the smaller column to the larger one, so the rectangle's
                // left stays below its right whichever cell was chosen first.
                float hintLeft;
                float hintTop;
                float hintRight;
                float hintBottom;

                if (firstX > secondX) {
                    hintLeft = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                    hintTop = boardTop - 11.0f * scaleY;
                    hintRight = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                    hintBottom = boardTop - 6.0f * scaleY;
                } else {
                    hintLeft = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                    hintTop = boardTop - 11.0f * scaleY;
                    hintRight = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                    hintBottom = boardTop - 6.0f * scaleY;

                }
                canvas.drawRect(hintLeft, hintTop, hintRight, hintBottom, paint);
                break;

            // Bottom edge: the legs run from each cell down past row 7, to 53 units below that
            // row's top.
            case 1:
                canvas.drawRect(
                        22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (firstY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                        53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                        paint);
                canvas.drawRect(
                        22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (secondY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                        53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                        paint);

                if (firstX > secondX) {
                    canvas.drawRect(
                            22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                            53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                            28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                            56.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                            paint);
                } else {
                    canvas.drawRect(
                            22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                            53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                            28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                            56.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop),
                            paint);
                }
                break;

            // Left edge: horizontal legs run from 8 units left of the board into each cell.
            case 2:
                canvas.drawRect(
                        boardLeft - 8.0f * scaleX,
                        22.0f * scaleY + firstY * cellScale * scaleY + boardTop,
                        firstX * cellScale * scaleX + (22.0f * scaleX + boardLeft),
                        10.0f * scaleY + (22.0f * scaleY + firstY * cellScale * scaleY) + boardTop,
                        paint);
                canvas.drawRect(
                        boardLeft - 8.0f * scaleX,
                        22.0f * scaleY + secondY * cellScale * scaleY + boardTop,
                        secondX * cellScale * scaleX + (22.0f * scaleX + boardLeft),
                        10.0f * scaleY + (22.0f * scaleY + secondY * cellScale * scaleY) + boardTop,
                        paint);

                // Hiển thị đường nối thứ 3
                if (firstY > secondY) {
                    // The joining bar on the left runs from the upper cell's leg to the lower
                    // cell's leg, ordered by row for the same reason as the top bar.
                    canvas.drawRect(
                            boardLeft - 8.0f * scaleX,
                            boardTop + (22.0f * scaleY + secondY * cellScale * scaleY),
                            boardLeft - 3.0f * scaleX,
                            22.0f * scaleY + firstY * cellScale * scaleY + boardTop,
                            paint);
                } else {
                    canvas.drawRect(
                            boardLeft - 8.0f * scaleX,
                            boardTop + (22.0f * scaleY + firstY * cellScale * scaleY),
                            boardLeft - 3.0f * scaleX,
                            22.0f * scaleY + secondY * cellScale * scaleY + boardTop,
                            paint);

                }
                break;

            // Right edge: legs run from each cell out to 55 units past column 14's left side,
            // which is 5 units beyond the board.
            case 3:
                canvas.drawRect(
                        22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + firstY * cellScale * scaleY + boardTop,
                        55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                        10.0f * scaleY + (22.0f * scaleY + firstY * cellScale * scaleY) + boardTop,
                        paint);
                canvas.drawRect(
                        22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + secondY * cellScale * scaleY + boardTop,
                        55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                        10.0f * scaleY + (22.0f * scaleY + secondY * cellScale * scaleY) + boardTop,
                        paint);

                if (firstY > secondY) {
                    canvas.drawRect(
                            55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                            22.0f * scaleY + secondY * cellScale * scaleY + boardTop,
                            60.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                            32.0f * scaleY + firstY * cellScale * scaleY + boardTop,
                            paint);
                } else {
                    canvas.drawRect(
                            55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                            22.0f * scaleY + firstY * cellScale * scaleY + boardTop,
                            60.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft),
                            32.0f * scaleY + secondY * cellScale * scaleY + boardTop,
                            paint);
                }
                break;
        }
    }

    /**
     * Draws one leg of a route between two cells that share a column or a row, as a 6-unit bar;
     * the ends are ordered so the rectangle's left and top get the smaller values. Example at
     * scale 1, from (2,3) to (2,1): x 122 to 128 and y 72 to 178 past the board's corner. Cells
     * sharing neither draw nothing, and a cell joined to itself draws a 6-unit square.
     */
    public void drawSegment(Canvas canvas, int startX, int startY, int endX, int endY) {
        if (startX == endX) {
            if (startY > endY) {
                canvas.drawRect(
                        22.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (endY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        28.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        paint);
            } else {
                canvas.drawRect(
                        22.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        28.0f * scaleY + (endY * cellScale * scaleY + boardTop),
                        paint);
            }
        } else if (startY == endY) {
            if (startX > endX) {
                canvas.drawRect(
                        22.0f * scaleX + (endX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        28.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        paint);
            } else {
                canvas.drawRect(
                        22.0f * scaleX + (startX * cellScale * scaleX + boardLeft),
                        22.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        28.0f * scaleX + (endX * cellScale * scaleX + boardLeft),
                        28.0f * scaleY + (startY * cellScale * scaleY + boardTop),
                        paint);
            }
        }
    }

    /**
     * Restores a saved game: first the scalar fields, then a copy of the 15 by 8 board, so
     * savedBoard must be at least that size. The time bar is recomputed from the restored elapsed
     * count, and invalidate asks for a redraw.
     */
    public void loadState(int[][] savedBoard, int savedScore, int savedLevel, int savedTime, int savedKinds,
                          int savedFirstX, int savedFirstY, int savedSecondX, int savedSecondY, int savedBgIndex) {
        score = savedScore;
        bgIndex = savedBgIndex;
        level = savedLevel;
        elapsed = savedTime;
        pieceKinds = savedKinds;
        firstX = savedFirstX;
        firstY = savedFirstY;
        secondX = savedSecondX;
        secondY = savedSecondY;
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 8; y++) {
                board[x][y] = savedBoard[x][y];
            }
        }
        timeBarRect.right = (int) ((300.0 - elapsed * 300.0 / totalTime) * scaleX);
        timeBarRectF.right = (float) ((300.0 - elapsed * 300.0 / totalTime) * scaleX
                + scaleX * 240.0);
        invalidate();
    }

    /**
     * True when the two cells share a column or a row and every cell strictly between them is
     * empty; the end cells themselves are not tested, so callers check their contents. Example:
     * (3,2) to (3,6) tests rows 3, 4 and 5, while neighbouring cells, or a cell with itself, pass
     * with no test at all.
     */
    public boolean isPathClear(int[][] grid, int x1, int y1, int x2, int y2) {
        if (x1 != x2 && y1 != y2) {
            return false;
        }
        if (x1 == x2) {
            if (y1 < y2) {
                for (int y = y1 + 1; y < y2; y++) {
                    if (grid[x1][y] != 0) {
                        return false;
                    }
                }
            } else {
                for (int y = y2 + 1; y < y1; y++) {
                    if (grid[x1][y] != 0) {
                        return false;
                    }
                }
            }
        }
        if (y1 == y2) {
            if (x1 < x2) {
                for (int x = x1 + 1; x < x2; x++) {
                    if (grid[x][y1] != 0) {
                        return false;
                    }
                }
            } else {
                for (int x = x2 + 1; x < x1; x++) {
                    if (grid[x][y1] != 0) {
                        return false;
                    }
                }
            }
        }
        // Setting pathLength to 0 marks a straight route for onDraw. The turn finders make their
        // isPathClear calls before writing any corner, so this reset never erases a corner they
        // have stored.
        pathLength = 0;
        return true;
    }

    /**
     * Used by the hint: scans every ordered pair of distinct occupied cells of the same kind, the
     * first cell column by column, and takes the first pair any route finder connects. A found
     * pair gets the same treatment as a matching second tap: it becomes the selection, the sound
     * plays, 10 points are added and the effect timer starts. When no pair connects, nothing
     * changes.
     */
    public void autoMatch() {
        boolean found = false;
        for (int i = 0; i < 15 && !found; ++i) {
            for (int j = 0; j < 8 && !found; ++j) {
                for (int k = 0; k < 15 && !found; ++k) {
                    // Only this innermost loop is left by break; the three outer loops stop
                    // through their !found conditions.
                    for (int l = 0; l < 8; ++l) {
                        // The finders run in the same order as for a tap, so a hinted route has
                        // the same shape as one the player would get.
                        if ((i != k || j != l) && board[i][j] == board[k][l] && board[i][j] > 0) {
                            if (isPathClear(board, i, j, k, l) || findOneTurnPath(board, i, j, k, l) ||
                                    findTwoTurnPath(board, i, j, k, l) || findLinkPath(board, i, j, k, l)) {
                                firstX = i;
                                firstY = j;
                                secondX = k;
                                secondY = l;
                                if (audioOn) {
                                    eatSound.start();
                                }
                                score += 10;
                                effectTimer = 10;
                                effectFrame = 1;
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the same shapes as drawLinkPath, but chooses the edge from where the selected cells
     * sit (both in column 0, column 14, row 0 or row 7) rather than from linkEdge. onDraw calls it
     * only while hintActive is set.
     */
    public void drawEdgePath(Canvas g) {
        float startX, startY, endX, endY;
        // Tests column 0 first, then column 14, row 0 and row 7; a pair that meets none of these
        // draws nothing.
        if (firstX == 0 && secondX == 0) {
            // đường nối tại mép trái
            startX = boardLeft - 8.0f * scaleX;
            startY = 22.0f * scaleY + firstY * cellScale * scaleY + boardTop;
            endX = boardLeft + 25.0f * scaleX;
            endY = 10.0f * scaleY + (22.0f * scaleY + firstY * cellScale * scaleY) + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            startX = boardLeft - 8.0f * scaleX;
            startY = 22.0f * scaleY + secondY * cellScale * scaleY + boardTop;
            endX = boardLeft + 25.0f * scaleX;
            endY = 10.0f * scaleY + (22.0f * scaleY + secondY * cellScale * scaleY) + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            if (firstY > secondY) {
                // đường nối dọc theo cạnh trái
                startX = boardLeft - 8.0f * scaleX;
                startY = boardTop + (22.0f * scaleY + secondY * cellScale * scaleY);
                endX = boardLeft - 3.0f * scaleX;
                endY = 22.0f * scaleY + firstY * cellScale * scaleY + boardTop;
                g.drawRect(startX, startY, endX, endY, paint);
            } else {
                // đường nối dọc theo cạnh trái
                startX = boardLeft - 8.0f * scaleX;
                startY = boardTop + (22.0f * scaleY + firstY * cellScale * scaleY);
                endX = boardLeft - 3.0f * scaleX;
                endY = 22.0f * scaleY + secondY * cellScale * scaleY + boardTop;
                g.drawRect(startX, startY, endX, endY, paint);
            }
        } else if (firstX == 14 && secondX == 14) {
            // đường nối tại mép phải
            startX = 22.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
            startY = 22.0f * scaleY + firstY * cellScale * scaleY + boardTop;
            endX = 55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
            endY = 10.0f * scaleY + (22.0f * scaleY + firstY * cellScale * scaleY) + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            startX = 22.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
            startY = 22.0f * scaleY + secondY * cellScale * scaleY + boardTop;
            endX = 55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
            endY = 10.0f * scaleY + (22.0f * scaleY + secondY * cellScale * scaleY) + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            if (firstY > secondY) {
                // đường nối dọc theo cạnh phải
                startX = 55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
                startY = 22.0f * scaleY + secondY * cellScale * scaleY + boardTop;
                endX = 60.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
                endY = 32.0f * scaleY + firstY * cellScale * scaleY + boardTop;
                g.drawRect(startX, startY, endX, endY, paint);
            } else {
                // đường nối dọc theo cạnh phải
                startX = 55.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
                startY = 22.0f * scaleY + firstY * cellScale * scaleY + boardTop;
                endX = 60.0f * scaleX + (cellScale * 14.0f * scaleX + boardLeft);
                endY = 32.0f * scaleY + secondY * cellScale * scaleY + boardTop;
                g.drawRect(startX, startY, endX, endY, paint);
            }
        } else if (firstY == 0 && secondY == 0) {
            // đường nối tại mép trên
            startX = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
            startY = boardTop - 11.0f * scaleY;
            endX = 28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
            endY = 22.0f * scaleY + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            startX = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
            startY = boardTop - 11.0f * scaleY;
            endX = 28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
            endY = 22.0f * scaleY + boardTop;
            g.drawRect(startX, startY, endX, endY, paint);
            if (firstX > secondX) {
                // đường nối dọc theo cạnh trên
                startX = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                startY = boardTop - 11.0f * scaleY;
                endX = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                endY = boardTop - 6.0f * scaleY;
                g.drawRect(startX, startY, endX, endY, paint);
            } else {
                // đường nối dọc theo cạnh trên
                startX = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                startY = boardTop - 11.0f * scaleY;
                endX = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                endY = boardTop - 6.0f * scaleY;
                g.drawRect(startX, startY, endX, endY, paint);
            }
        } else if (firstY == 7 && secondY == 7) {
            // đường nối tại mép dưới
            startX = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
            startY = 22.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
            endX = 28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
            endY = 53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
            g.drawRect(startX, startY, endX, endY, paint);
            startX = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
            startY = 22.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
            endX = 28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
            endY = 53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
            g.drawRect(startX, startY, endX, endY, paint);

            if (firstX > secondX) {
                // đường nối dọc theo cạnh dưới
                startX = 22.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                startY = 53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
                endX = 28.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                endY = 56.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
                g.drawRect(startX, startY, endX, endY, paint);
            } else {
                // đường nối dọc theo cạnh dưới
                startX = 22.0f * scaleX + (firstX * cellScale * scaleX + boardLeft);
                startY = 53.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
                endX = 28.0f * scaleX + (secondX * cellScale * scaleX + boardLeft);
                endY = 56.0f * scaleY + (cellScale * 7.0f * scaleY + boardTop);
                g.drawRect(startX, startY, endX, endY, paint);
            }
        }
    }

    // Checks whether both cells reach the same board edge unobstructed and records which edge in linkEdge.
    public boolean findLinkPath(int[][] grid, int x1, int y1, int x2, int y2) {
        // Edge 0, top: every cell above each of the two cells in its own column must be empty. The
        // pair need not share a row, because the route leaves the board upward and runs along the
        // outside; (3,5) and (9,2) pass when rows 0 to 4 of column 3 and rows 0 to 1 of column 9
        // are empty. Edges are tried top, bottom, left, right, so when several are open linkEdge
        // names the first.
        int blocked = 0;
        for (int y = y2 - 1; y >= 0; y--) {
            if (grid[x2][y] != 0) {
                blocked++;
            }
        }
        for (int y = y1 - 1; y >= 0; y--) {
            if (grid[x1][y] != 0) {
                blocked++;
            }
        }
        if (blocked == 0) {
            linkEdge = 0;
            return true;
        }

        // Edge 1, bottom: the cells below each cell in its column, from its row + 1 to row 7, must
        // be empty.
        blocked = 0;
        for (int y = y2 + 1; y < 8; y++) {
            if (grid[x2][y] != 0) {
                blocked++;
            }
        }
        for (int y = y1 + 1; y < 8; y++) {
            if (grid[x1][y] != 0) {
                blocked++;
            }
        }
        if (blocked == 0) {
            linkEdge = 1;
            return true;
        }

        // Edge 2, left: the cells to the left of each cell in its own row must be empty.
        blocked = 0;
        for (int x = x1 - 1; x >= 0; x--) {
            if (grid[x][y1] != 0) {
                blocked++;
            }
        }
        for (int x = x2 - 1; x >= 0; x--) {
            if (grid[x][y2] != 0) {
                blocked++;
            }
        }
        if (blocked == 0) {
            linkEdge = 2;
            return true;
        }

        blocked = 0;
        // Edge 3 is the last chance, so failure here returns false and leaves linkEdge as it was.
        for (int x = x1 + 1; x < 15; x++) {
            if (grid[x][y1] != 0) {
                blocked++;
            }
        }
        for (int x = x2 + 1; x < 15; x++) {
            if (grid[x][y2] != 0) {
                blocked++;
            }
        }
        if (blocked != 0) {
            return false;
        }
        linkEdge = 3;
        return true;
    }

    /**
     * Moves pieces toward row 7 by one cell per call. Each column is scanned from the bottom: an
     * empty cell pulls the piece above it, and the cell just emptied then pulls the next one.
     * Example: rows 5 to 7 holding A, B, empty become empty, A, B; rows holding A, empty, empty
     * become empty, A, empty.
     */
    public void slideDown() {
        for (int x = 0; x < 15; ++x) {
            for (int y = 7; y > 0; --y) {
                if (board[x][y] == 0) {
                    board[x][y] = board[x][y - 1];
                    board[x][y - 1] = 0;
                }
            }
        }
    }

    /**
     * Looks for a route with two corners that stays inside the board: a column x where (x,y1) and
     * (x,y2) are both empty and all three legs are clear, or a row y where (x1,y) and (x2,y) are.
     * It tries columns between the cells, rows between them, columns beyond each side and finally
     * rows above and below, and stores both corners with pathLength 2. Routes that leave the board
     * are left to findLinkPath.
     */
    public boolean findTwoTurnPath(int[][] grid, int x1, int y1, int x2, int y2) {
        int x;
        pathLength = 0;

        // Columns from beside the first cell up to and including the second cell's column. Example
        // for (2,1) and (5,4): x = 3 needs (3,1) and (3,4) empty, giving the route (2,1), (3,1),
        // (3,4), (5,4). The last column fails whenever the second cell is occupied, because
        // (x2,y2) must be empty.
        if (x1 < x2) {
            for (x = x1 + 1; x <= x2; ++x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x1, y1, x, y1) && isPathClear(grid, x, y1, x, y2) && isPathClear(grid, x, y2, x2, y2)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
        } else if (x1 > x2) {
            for (x = x2 + 1; x <= x1; ++x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x2, y2, x, y2) && isPathClear(grid, x, y2, x, y1) && isPathClear(grid, x, y1, x1, y1)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
        }

        int y;
        if (y1 < y2) {
            for (y = y1 + 1; y <= y2; ++y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x1, y1, x1, y) && isPathClear(grid, x1, y, x2, y) && isPathClear(grid, x2, y, x2, y2)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
        } else if (y2 < y1) {
            for (y = y2 + 1; y <= y1; ++y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x2, y2, x2, y) && isPathClear(grid, x2, y, x1, y) && isPathClear(grid, x1, y, x1, y1)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
        }

        // Columns outside the pair's span: first leftward from the smaller column down to 0, then
        // rightward from the larger column up to 14, so any route on the left is found before one
        // on the right.
        if (x1 <= x2) {
            for (x = x1 - 1; x >= 0; --x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x1, y1, x, y1) && isPathClear(grid, x, y1, x, y2) && isPathClear(grid, x, y2, x2, y2)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
            for (x = x2 + 1; x < 15; ++x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x1, y1, x, y1) && isPathClear(grid, x, y1, x, y2) && isPathClear(grid, x, y2, x2, y2)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
        } else {
            for (x = x2 - 1; x >= 0; --x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x1, y1, x, y1) && isPathClear(grid, x, y1, x, y2) && isPathClear(grid, x, y2, x2, y2)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
            for (x = x1 + 1; x < 15; ++x) {
                if (grid[x][y1] == 0 && grid[x][y2] == 0 && isPathClear(grid, x1, y1, x, y1) && isPathClear(grid, x, y1, x, y2) && isPathClear(grid, x, y2, x2, y2)) {
                    pathX[pathLength] = x;
                    pathY[pathLength] = y1;
                    ++pathLength;
                    pathX[pathLength] = x;
                    pathY[pathLength] = y2;
                    ++pathLength;
                    return true;
                }
            }
        }

        // Rows outside the span, in the same way: upward from the smaller row to 0, then downward
        // from the larger row to 7.
        if (y1 <= y2) {
            for (y = y1 - 1; y >= 0; --y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x1, y1, x1, y) && isPathClear(grid, x1, y, x2, y) && isPathClear(grid, x2, y, x2, y2)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
            for (y = y2 + 1; y < 8; ++y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x1, y1, x1, y) && isPathClear(grid, x1, y, x2, y) && isPathClear(grid, x2, y, x2, y2)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
        } else {
            for (y = y2 - 1; y >= 0; --y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x1, y1, x1, y) && isPathClear(grid, x1, y, x2, y) && isPathClear(grid, x2, y, x2, y2)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
            for (y = y1 + 1; y < 8; ++y) {
                if (grid[x1][y] == 0 && grid[x2][y] == 0 && isPathClear(grid, x1, y1, x1, y) && isPathClear(grid, x1, y, x2, y) && isPathClear(grid, x2, y, x2, y2)) {
                    pathX[pathLength] = x1;
                    pathY[pathLength] = y;
                    ++pathLength;
                    pathX[pathLength] = x2;
                    pathY[pathLength] = y;
                    ++pathLength;
                    return true;
                }
            }
        }

        // No route inside the board. pathLength stays 0, but no match starts, so onDraw does not
        // draw it.
        return false;
    }

    /**
     * Moves pieces toward column 14, the right of the screen, at most one cell per call.
     */
    public void slideRight() {
        int y;
        for (y = 0; y < 8; ++y) {
            for (int x = 14; x > 0; --x) {
                if (board[x][y] == 0) {
                    board[x][y] = board[x - 1][y];
                    board[x - 1][y] = 0;
                }
            }
        }
    }

    /**
     * Tries the two corners of the rectangle the pair spans, (x1,y2) first and then (x2,y1). The
     * corner must be empty and both legs clear, and the corner found goes into pathX[0] and
     * pathY[0] with pathLength 1. Example: (1,1) and (4,3) first try corner (1,3), which needs row
     * 2 of column 1 and columns 2 and 3 of row 3 to be empty.
     */
    public boolean findOneTurnPath(int[][] grid, int x1, int y1, int x2, int y2) {
        pathLength = 0;
        if (grid[x1][y2] == 0) {
            if (isPathClear(grid, x1, y1, x1, y2) && isPathClear(grid, x1, y2, x2, y2)) {
                pathX[pathLength] = x1;
                pathY[pathLength] = y2;
                ++pathLength;
                return true;
            }
        }

        if (grid[x2][y1] == 0) {
            if (isPathClear(grid, x1, y1, x2, y1) && isPathClear(grid, x2, y1, x2, y2)) {
                pathX[pathLength] = x2;
                pathY[pathLength] = y1;
                ++pathLength;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves pieces toward column 0 by one cell per call. Each row is scanned from the left: an
     * empty cell pulls its right neighbour and the cell just emptied pulls the next, so every
     * piece to the right of a gap moves one step. Example: columns 0 to 2 holding empty, A, B
     * become A, B, empty.
     */
    public void slideLeft() {
        for (int y = 0; y < 8; ++y) {
            for (int x = 0; x < 14; ++x) {
                if (board[x][y] == 0) {
                    board[x][y] = board[x + 1][y];
                    board[x + 1][y] = 0;
                }
            }
        }
    }

    /**
     * Moves pieces toward row 0 by one cell per call, scanning each column from the top in the
     * same pulling fashion as slideLeft.
     */
    public void slideUp() {
        for (int x = 0; x < 15; ++x) {
            for (int y = 0; y < 7; ++y) {
                if (board[x][y] == 0) {
                    board[x][y] = board[x][y + 1];
                    board[x][y + 1] = 0;
                }
            }
        }
    }

    /**
     * Deals a new board, then resets elapsed, score and gameOver and starts the slide-in; level
     * and hintsLeft are left to the callers. Each of the 120 cells takes a random kind, drawn
     * again while that kind already has maxCount pieces. With 12 kinds each appears 10 times, with
     * 15 eight times and with 30 four times, so every kind has an even count. The piece images are
     * decoded again on each call.
     */
    public void initLevel() {
        // Sized pieceKinds + 1 because scaledPieces is indexed by board values 1 to pieceKinds.
        rawPieces = new Bitmap[pieceKinds + 1];
        scaledPieces = new Bitmap[pieceKinds + 1];

        int i;
        for (i = 0; i < pieceKinds; ++i) {
            rawPieces[i] = BitmapFactory.decodeResource(getResources(), pieceResIds[i]);
            scaledPieces[i + 1] = Bitmap.createScaledBitmap(rawPieces[i], (int) (48.0f * scaleX), (int) (48.0f * scaleY), false);
        }

        // nextInt(9) gives 0 to 8, one of the nine backgrounds.
        bgIndex = random.nextInt(9);

        int[] counts = new int[pieceKinds];
        // Example: 120 / 12 = 10 per kind; with exactly 120 cells to fill, every kind ends at its
        // cap.
        int maxCount = 120 / pieceKinds;

        for (i = 0; i < pieceKinds; ++i) {
            counts[i] = 0;
        }

        for (i = 0; i < 15; ++i) {
            for (int j = 0; j < 8; ++j) {
                int pieceIndex;
                do {
                    pieceIndex = random.nextInt(pieceKinds);
                } while (counts[pieceIndex] == maxCount);

                board[i][j] = pieceIndex + 1;
                counts[pieceIndex]++;
            }
        }

        elapsed = 0;
        score = 0;
        gameOver = false;
        // Half the board width in pixels, 375 units. At scale 1 the slide-in lasts 15 frames of 25
        // pixels each; at scale 1.6 it covers 600 pixels in 24 frames.
        shakeOffset = cellScale * 15.0f * scaleX / 2.0f;
    }

    public boolean getAudio() {
        return audioOn;
    }

    public int getIndexBG() {
        return bgIndex;
    }

    public int getLevel() {
        return level;
    }

    public int getSecondX() {
        return secondX;
    }

    public int getSecondY() {
        return secondY;
    }

    public int getPieceKinds() {
        return pieceKinds;
    }

    public int getFirstX() {
        return firstX;
    }

    public int getFirstY() {
        return firstY;
    }

    public int getScore() {
        return score;
    }

    public int getTimeCurrent() {
        return elapsed;
    }

    public int getMenuOpened() {
        return menuOpened;
    }

    /**
     * Restarts with a fresh board of 30 kinds whatever the level, after stopping the lose sound
     * and resuming the music if sound is on. level is not changed; input, the picture slide and
     * the hint count are reset as for a new level.
     */
    public void replayLevel() {
        if (loseSound.isPlaying()) {
            loseSound.pause();
        }

        if (audioOn && !bgMusic.isPlaying()) {
            bgMusic.start();
        }

        pieceKinds = 30;
        initLevel();
        inputMode = 1;
        slideOffset = 0;
        hintsLeft = 5;
    }

    /**
     * Advances level and picks the kind count: 12 below level 3, 15 from 3 to 5, and 30 from 6 to
     * 9. From level 10 on, pieceKinds keeps whatever value it already had.
     */
    public void nextLevel() {
        if (winSound.isPlaying()) {
            winSound.pause();
        }

        if (audioOn && !bgMusic.isPlaying()) {
            bgMusic.start();
        }

        ++level;

        if (level < 3) {
            pieceKinds = 12;
        } else if (level >= 3 && level < 6) {
            pieceKinds = 15;
        } else if (level >= 6 && level < 10) {
            pieceKinds = 30;
        }

        initLevel();
        inputMode = 1;
        slideOffset = 0;
        hintsLeft = 5;
    }

    /**
     * Draws one frame and advances every frame counter: slide-in, route display and pair removal,
     * score animation, win and lose checks, the timer and the menu animation, and then requests
     * the next frame. The game state therefore moves only as fast as frames are drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Slide-in step: lowers the offset 25 pixels per frame and sets it to 0 once less than
        // that remains, since board taps need exactly 0.
        if (shakeOffset >= 25.0f) {
            shakeOffset -= 25.0f;
        } else {
            shakeOffset = 0.0f;
        }
        paint.setColor(Color.parseColor("#FFFF99"));
        canvas.drawBitmap(backgroundBitmaps[bgIndex], 0.0f, 0.0f, paint);
        // From here paint carries the route colour used by drawSegment, drawLinkPath and
        // drawEdgePath.
        paint.setColor(Color.parseColor("#E600E6"));

        float squareX, squareY;
        float pieceX, pieceY;
        Bitmap squareBitmap, pieceBitmap;

        // For each occupied cell, draws its background square, scaledSquare3 for a selected cell
        // and scaledSquare5 otherwise, then the piece image one unit in. During the slide-in,
        // columns 0 to 8 are drawn shifted right and columns 9 to 14 shifted left by shakeOffset.
        for (int col = 0; col < 15; ++col) {
            for (int row = 0; row < 8; ++row) {
                if (board[col][row] > 0) {
                    if ((firstX == col && firstY == row) || (secondX == col && secondY == row)) {
                        squareBitmap = scaledSquare3;
                        squareX = (col > 8) ? (col * cellScale * scaleX + boardLeft - shakeOffset)
                                : (col * cellScale * scaleX + boardLeft + shakeOffset);
                        squareY = row * cellScale * scaleY + boardTop;
                    } else {
                        squareBitmap = scaledSquare5;
                        squareX = (col > 8) ? (col * cellScale * scaleX + boardLeft - shakeOffset)
                                : (col * cellScale * scaleX + boardLeft + shakeOffset);
                        squareY = row * cellScale * scaleY + boardTop;
                    }
                    canvas.drawBitmap(squareBitmap, squareX, squareY, paint);
                    if (board[col][row] > 0) {
                        pieceBitmap = scaledPieces[board[col][row]];
                        pieceX = (col > 8) ? (1.0f * scaleX + (col * cellScale * scaleX + boardLeft) - shakeOffset)
                                : (1.0f * scaleX + (col * cellScale * scaleX + boardLeft) + shakeOffset);
                        pieceY = 1.0f * scaleY + (row * cellScale * scaleY + boardTop);
                        canvas.drawBitmap(pieceBitmap, pieceX, pieceY, paint);
                    }
                }
            }
        }
        // Level digits, up to three: each higher digit is found by removing the lower digits and
        // dividing, so level 47 draws 4 at x 145 and 7 at x 171. A level of 1000 or more draws no
        // digits.
        canvas.drawBitmap(leverBitmap, 52.0f * scaleX, 0.0f * scaleY, paint);
        if (level < 10) {
            canvas.drawBitmap(digitBitmaps[level % 10], 145.0f * scaleX, 9.0f * scaleY, paint);
        } else if (level >= 10 && level < 100) {
            canvas.drawBitmap(digitBitmaps[(level - level % 10) / 10 % 10], 145.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[level % 10], 171.0f * scaleX, 9.0f * scaleY, paint);
        } else if (level >= 100 && level < 1000) {
            canvas.drawBitmap(digitBitmaps[(level - level % 100) / 100 % 10], 145.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[(level - level % 10) / 10 % 10], 171.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[level % 10], 196.0f * scaleX, 9.0f * scaleY, paint);
        }
        canvas.drawBitmap(stageScoreBitmap, 570.0f * scaleX, 0.0f * scaleY, paint);
        // The score uses the same method at x 660, 685 and 711: 350 draws 3, 5 and 0, and a score
        // of 1000 or more draws no digits.
        if (score < 10) {
            canvas.drawBitmap(digitBitmaps[score % 10], 660.0f * scaleX, 9.0f * scaleY, paint);
        } else if (score >= 10 && score < 100) {
            canvas.drawBitmap(digitBitmaps[(score - score % 10) / 10 % 10], 660.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[score % 10], 685.0f * scaleX, 9.0f * scaleY, paint);
        } else if (score >= 100 && score < 1000) {
            canvas.drawBitmap(digitBitmaps[(score - score % 100) / 100 % 10], 660.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[(score - score % 10) / 10 % 10], 685.0f * scaleX, 9.0f * scaleY, paint);
            canvas.drawBitmap(digitBitmaps[score % 10], 711.0f * scaleX, 9.0f * scaleY, paint);
        }

        // The animation frame chosen below, drawn again over the score.
        Bitmap effectBitmap = null;

        // Shows the matched route for 10 frames while effectTimer counts down. linkEdge is tested
        // before pathLength because the inner finders set pathLength to 0 even when findLinkPath
        // is the one that succeeds.
        if (effectTimer > 0) {
            if (hintActive) {
                drawEdgePath(canvas);
            }
            else if (linkEdge != -1) {
                drawLinkPath(canvas);
            }
            else if (pathLength == 0) {
                drawSegment(canvas, firstX, firstY, secondX, secondY);
            }
            else if (pathLength == 1) {
                // One corner: each cell draws a leg to it.
                drawSegment(canvas, firstX, firstY, pathX[0], pathY[0]);
                drawSegment(canvas, secondX, secondY, pathX[0], pathY[0]);
            }
            else if (pathLength == 2) {
                drawSegment(canvas, firstX, firstY, pathX[0], pathY[0]);
                drawSegment(canvas, pathX[0], pathY[0], pathX[1], pathY[1]);
                drawSegment(canvas, pathX[1], pathY[1], secondX, secondY);
            }
            effectTimer = effectTimer - 1;
        }
        else if (effectTimer == 0) {
            // Runs on the frame after the tenth route frame and clears both cells of the pair; the
            // last... fields keep their place for the score animation.
            lastX1 = firstX; lastY1 = firstY;
            lastX2 = secondX; lastY2 = secondY;

            board[lastX1][lastY1] = 0;
            board[lastX2][lastY2] = 0;

            firstX = -1; firstY = -1;
            secondX = -1; secondY = -1;
            // pathLength and linkEdge go back to -1 so the next match cannot draw a leftover
            // route.
            effectTimer = -1; hintActive = false; pathLength = -1; linkEdge = -1;
        }
        // The score animation starts in the same frame as the removal and runs while effectFrame
        // goes from 2 to 34, switching to the next of effectBitmaps 0 to 6 every 5 frames.
        // Everything rises by effectFrame pixels, without scaling, and at 35 effectFrame returns
        // to 0, which stops the animation.
        if (effectTimer == -1 && effectFrame != 0) {

            effectFrame = effectFrame + 1;
            if (effectFrame < 5) {
                canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                canvas.drawBitmap(effectBitmaps[0], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                canvas.drawBitmap(effectBitmaps[0], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                effectBitmap = effectBitmaps[0];
            }
            else {
                if (effectFrame >= 5 && effectFrame < 10) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[1], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[1], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[1];
                }
                else if (effectFrame >= 10 && effectFrame < 15) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[2], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[2], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[2];
                }
                else if (effectFrame >= 15 && effectFrame < 20) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[3], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[3], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[3];
                }
                else if (effectFrame >= 20 && effectFrame < 25) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[4], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[4], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[4];
                }
                else if (effectFrame >= 25 && effectFrame < 30) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[5], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[5], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[5];
                }
                else if (effectFrame >= 30 && effectFrame < 35) {
                    canvas.drawBitmap(addScoreBitmap, lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(addScoreBitmap, lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[6], lastX1 * cellScale * scaleX + boardLeft, lastY1 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(effectBitmaps[6], lastX2 * cellScale * scaleX + boardLeft, lastY2 * cellScale * scaleY + boardTop - effectFrame, paint);
                    canvas.drawBitmap(fruitsAddBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
                    effectBitmap = effectBitmaps[6];
                }
                else if (effectFrame >= 35) {
                    effectFrame = 0;
                }
            }
            if (effectBitmap != null) {
                canvas.drawBitmap(effectBitmap, 660.0f * scaleX, 9.0f * scaleY - effectFrame, paint);
            }
        }

        // The time bar frame, drawn whole at reference (240, 2).
        canvas.drawBitmap(scaledTimeBitmap0, (int) (240.0f * scaleX), (int) (2.0f * scaleY), paint);

        Bitmap hintBitmap;
        float hintX;

        // Hint counter: while hints remain, the boom icon sits at x 460 and bombBitmaps[hintsLeft
        // - 1] at x 520; with none left, only the disabled icon is drawn at 460. The hint tap area
        // in onTouchEvent runs from x 460 to 520.
        if (hintsLeft > 0) {
            canvas.drawBitmap(boomBitmap, (int) (460.0f * scaleX), (int) (2.0f * scaleY), paint);
            hintBitmap = bombBitmaps[hintsLeft - 1];
            hintX = 520.0f;
        }
        else {
            hintBitmap = boomDisabledBitmap;
            hintX = 460.0f;
        }
        canvas.drawBitmap(hintBitmap, (int) (hintX * scaleX), (int) (2.0f * scaleY), paint);

        // Draws the fill cropped by timeBarRect into timeBarRectF; both widths were set on the
        // previous frame and are updated further down.
        canvas.drawBitmap(scaledTimeBitmap1, timeBarRect, timeBarRectF, paint);

        Bitmap pauseOrResumeBitmap;

        // Win: the board is empty while time remains. Each frame then dims the screen, slides
        // winBitmap down toward 100 units, turns input off and sets gameOver; music pauses and the
        // win sound starts only when it is not already playing.
        if (elapsed != totalTime && countPieces() == 0) {
            canvas.drawColor(Color.parseColor("#A6000000"));
            if (slideOffset < 100) {
                slideOffset += 2;
            }
            canvas.drawBitmap(winBitmap, screenWidth * 250 / 800, slideOffset * screenHeight / 480, paint);
            inputMode = 0;
            gameOver = true;

            if (audioOn && bgMusic.isPlaying()) {
                bgMusic.pause();
            }
            if (audioOn && !winSound.isPlaying()) {
                winSound.start();
            }
        }

        // With input off the resume icon replaces the pause icon; the extra dimming is skipped
        // after a win or a loss, whose own branches dim the screen already.
        if (inputMode == 1) {
            pauseOrResumeBitmap = pauseBitmap;
        } else {
            if (elapsed != totalTime && !gameOver) {
                canvas.drawColor(Color.parseColor("#A6000000"));
            }
            pauseOrResumeBitmap = resumeBitmap;
        }
        canvas.drawBitmap(pauseOrResumeBitmap, scaleX * 750.0f, 0.0f, paint);

        // Timer: the fill's width is the remaining share of 200 units, so at elapsed 12000 it is
        // 100 units and spans reference x 240 to 340. elapsed advances only while input is on, so
        // pausing or opening the menu stops the clock.
        if (elapsed < totalTime) {
            timeBarRect.right = (int) ((200.0 - elapsed * 200.0 / totalTime) * scaleX);
            timeBarRectF.right = (float) ((200.0 - elapsed * 200.0 / totalTime) * scaleX
                    + scaleX * 240.0);

            if (inputMode == 1) {
                ++elapsed;
            }
        } else {
            // Time up: the music stops, the lose sound starts, and the lose picture and replay
            // button slide down. The button ends at reference (350, 250) and measures 129 by 50
            // units, the area onTouchEvent tests for replay.
            if (audioOn && bgMusic.isPlaying()) {
                bgMusic.pause();
            }
            if (audioOn && !loseSound.isPlaying()) {
                loseSound.start();
            }
            if (slideOffset < 100) {
                slideOffset += 2;
            }
            canvas.drawColor(Color.parseColor("#A6000000"));
            canvas.drawBitmap(loseBitmap, scaleX * 250.0f, slideOffset * scaleY, paint);
            canvas.drawBitmap(replayBitmap, scaleX * 350.0f, (slideOffset + 150) * scaleY, paint);
            inputMode = 0;
        }

        // Menu overlay: dims the screen and moves each item one step toward its end point per
        // frame.
        if (menuOpened == 1) {
            canvas.drawColor(Color.parseColor("#A6000000"));
            // Menu items slide to fixed end points: Replay down to y 100, Save score to x 170,
            // Top 10 from 800 to 450 and About from 480 to 300.
            if (replayItemY < 100) {
                replayItemY += 5;
            }
            if (saveItemX < 170) {
                saveItemX += 10;
            }
            if (topTenItemX > 450) {
                topTenItemX -= 10;
            }
            if (aboutItemY > 300) {
                aboutItemY -= 5;
            }

            canvas.drawBitmap(replayItemBitmap, scaleX * 340.0f, replayItemY * scaleY, paint);
            canvas.drawBitmap(saveItemBitmap, saveItemX * scaleX, 200.0f * scaleY, paint);
            canvas.drawBitmap(topTenItemBitmap, topTenItemX * scaleX, 200.0f * scaleY, paint);
            canvas.drawBitmap(aboutItemBitmap, 340.0f * scaleX, aboutItemY * scaleY, paint);
            // The bottom-right item is 100 by 80 units, placed 110 and 90 units in from the screen
            // corner; its tap test uses the same 110 by 90 block.
            canvas.drawBitmap(vipBitmap, screenWidth - 110.0F * scaleX, screenHeight - 90.0F * scaleY, paint);

            // The sound icon is 65 by 64 units at (700, 100), which matches the toggle's tap area
            // of x 700 to 765 and y 100 to 164.
            Bitmap soundIconBitmap = audioOn ? soundOnBitmap : soundOffBitmap;
            canvas.drawBitmap(soundIconBitmap, scaleX * 700.0F, scaleY * 100.0F, paint);
        }

        // Drawn last so the menu button stays visible above every dimming layer.
        canvas.drawBitmap(menuBitmap, 0.0F, 0.0F, paint);

        // Asking for another frame here is what keeps the game running; each call to onDraw
        // advances the state by one step.
        this.invalidate();
        super.onDraw(canvas);
    }

    /**
     * Handles swipes on release and every tap on press. Each press runs a chain of separate tests
     * whose order matters: the menu tests come first and change menuOpened and inputMode, which
     * guard the hint, pause and board tests that follow. It returns true so that the view keeps
     * receiving the later events of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX, deltaY;

        // Swipes are judged on release, against the point stored on the down event. No swipe
        // while a matched pair waits for removal.
        if (event.getAction() == MotionEvent.ACTION_UP && effectTimer == -1) {
            upX = event.getX();
            upY = event.getY();
            deltaX = Math.abs(downX - upX);
            deltaY = Math.abs(downY - upY);
            boolean swiped = true;
            // Thresholds are 100 reference units, 160 pixels across on a 1.6 scale. A downward
            // swipe allows up to 200 units of sideways drift, the other directions 100. Example at
            // 1.6 by 1.5: down at (900, 300) and up at (700, 320) moves 200 across and 20 down, a
            // left swipe.
            if (inputMode == 1 && downX > upX && deltaX > scaleX * 100.0F && deltaY < scaleY * 100.0F) {
                slideLeft();
            } else if (inputMode == 1 && downX < upX && deltaX > scaleX * 100.0F && deltaY < scaleY * 100.0F) {
                slideRight();
            } else if (inputMode == 1 && downY > upY && deltaY > scaleY * 100.0F && deltaX < scaleX * 100.0F) {
                slideUp();
            } else if (inputMode == 1 && downY < upY && deltaY > scaleY * 100.0F && deltaX < scaleX * 200.0F) {
                slideDown();
            } else {
                swiped = false;
            }
            // a swipe clears the current selection
            if (swiped) {
                firstX = -1;
                firstY = -1;
                secondX = -1;
                secondY = -1;
                return true;
            }
        }

        // Every test below runs on the press itself; positions are screen pixels compared with
        // reference bounds scaled by integer arithmetic.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Matches the replay button's final position. The bounds use integer math: on a
            // 1280-wide screen x runs from 560 to 766. mScoreListener must have been set through
            // setOnScore.
            if (elapsed >= totalTime
                    && event.getX() >= screenWidth * 350 / 800 && event.getX() <= screenWidth * 479 / 800
                    && event.getY() >= screenHeight * 250 / 480 && event.getY() <= screenHeight * 300 / 480) {
                mScoreListener.onResult(0);
            }

            // Next-level button on the win picture; in the code shown, only the win branch of
            // onDraw sets gameOver.
            if (gameOver && event.getX() >= screenWidth * 365 / 800 && event.getX() <= screenWidth * 470 / 800
                    && event.getY() >= screenHeight * 290 / 480 && event.getY() <= screenHeight * 325 / 480) {
                nextLevel();
            }

            // With the menu open the tests come in this order: the bottom-right item, the sound
            // toggle, Replay, Save score, Top 10, About; any other tap closes the menu and resumes
            // play.
            if (menuOpened == 1) {
                // The bottom-right item closes the menu and passes 6 to the listener.
                if (event.getX() >= screenWidth - 110 * scaleX && event.getX() <= screenWidth && event.getY() >= screenHeight - 90 * scaleY && event.getY() < screenHeight) {
                    menuOpened = 0;
                    mScoreListener.onResult(6);
                } else if (event.getX() >= screenWidth * 700 / 800 && event.getX() <= screenWidth * 765 / 800 && event.getY() >= screenHeight * 100 / 480 && event.getY() < screenHeight * 164 / 480) {
                    // Turning sound off pauses the music and both end sounds. Turning it on
                    // restarts only the one that fits: the music during play, the win sound after
                    // a win, the lose sound once time is up.
                    if (audioOn) {
                        bgMusic.pause();
                        winSound.pause();
                        loseSound.pause();
                        audioOn = false;
                    } else {
                        if (!gameOver && elapsed != totalTime && !bgMusic.isPlaying()) {
                            bgMusic.start();
                        }
                        if (gameOver && !winSound.isPlaying()) {
                            winSound.start();
                        }
                        if (elapsed == totalTime && !loseSound.isPlaying()) {
                            loseSound.start();
                        }
                        audioOn = true;
                    }
                } else if (event.getX() >= screenWidth * 340 / 800 && event.getX() <= screenWidth * 500 / 800 && event.getY() >= screenHeight * 100 / 480 && event.getY() < screenHeight * 160 / 480) {
                    // The Replay item resumes input, closes the menu and passes 0 to the listener,
                    // the same value the lose screen's replay button sends.
                    inputMode = 1;
                    menuOpened = 0;
                    mScoreListener.onResult(0);
                } else if (event.getX() >= screenWidth * 170 / 800 && event.getX() <= screenWidth * 370 / 800 && event.getY() >= screenHeight * 200 / 480 && event.getY() < screenHeight * 260 / 480) {
                    // With a nonzero score, the name dialog opens when number_has (default 1) is
                    // below 10 or data_score10 (default 0) is below the current level; otherwise,
                    // and always at score 0, the info dialog opens. Either way the dialog's window
                    // is resized to 400 by 300 units once it is shown.
                    menuOpened = 0;
                    AlertDialog dialog;
                    if (getScore() != 0) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
                        if (prefs.getInt("number_has", 1) < 10 || prefs.getInt("data_score10", 0) < getLevel()) {
                            saveDialog.show();
                            dialog = saveDialog;
                        } else {
                            infoDialog.show();
                            dialog = infoDialog;
                        }
                    } else {
                        infoDialog.show();
                        dialog = infoDialog;
                    }
                    dialog.getWindow().setLayout((int) (400.0f * scaleX), (int) (300.0f * scaleY));
                } else if (event.getX() >= screenWidth * 450 / 800 && event.getX() <= screenWidth * 670 / 800 && event.getY() >= screenHeight * 200 / 480 && event.getY() < screenHeight * 260 / 480) {
                    // Reads slots 1 to 10 of data_name and data_score from the default preferences
                    // and lists only the slots that hold a name; each line keeps its slot number,
                    // so an empty slot leaves a gap in the numbering. This dialog is built on the
                    // plain context, not on themeContext.
                    ArrayList<String> scoresList = new ArrayList<>();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

                    for (int i = 1; i <= 10; ++i) {
                        String data_name_i = prefs.getString("data_name" + i, "No data");
                        int data_score_i = prefs.getInt("data_score" + i, 0);
                        if (!data_name_i.equals("No data")) {
                            scoresList.add(i + ". " + data_name_i + " archive level " + data_score_i);
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View convertView = inflater.inflate(R.layout.custom, null);
                    builder.setIcon(R.drawable.highscore);
                    builder.setView(convertView);
                    builder.setTitle("Top 10 Best ");
                    ListView listView = convertView.findViewById(R.id.listView1);
                    ColoredArrayAdapter adapter = new ColoredArrayAdapter(this, getContext(), android.R.layout.simple_list_item_1, scoresList);
                    listView.setDivider(null);
                    listView.setAdapter(adapter);
                    Dialog dialog = builder.create();
                    dialog.show();
                    // The dismiss listener is attached after show and receives the dialog's later
                    // dismissal.
                    dialog.setOnDismissListener(new DismissListener(this));
                    menuOpened = 0;
                } else if (event.getX() >= screenWidth * 340 / 800 && event.getX() <= screenWidth * 470 / 800 && event.getY() >= screenHeight * 300 / 480 && event.getY() < screenHeight * 360 / 480) {
                    // The About item opens a dialog with a title and a done button handled by
                    // CancelListener, then closes the menu.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("@2020 Pair Match Studio");
                    builder.setNegativeButton(getResources().getString(R.string.done), new CancelListener(this));
                    builder.show();
                    menuOpened = 0;
                } else {
                    menuOpened = 0;
                    inputMode = 1;
                }
            }
            // Menu button, 0 to 50 by 0 to 50, matching menuBitmap drawn at the origin. Opening
            // the menu resets the start points of the item animation in onDraw; with the menu
            // open, the tap closes it above.
            else if (event.getX() >= screenWidth * 0 / 800 && event.getX() <= screenWidth * 50 / 800 && event.getY() >= screenHeight * 0 / 480 && event.getY() < screenHeight * 50 / 480) {
                if (menuOpened == 0) {
                    menuOpened = 1;
                    replayItemY = 0;
                    saveItemX = 0;
                    topTenItemX = 800;
                    aboutItemY = 480;
                    inputMode = 0;
                } else {
                    menuOpened = 0;
                    inputMode = 1;
                }
            }
            // The hint is spent before autoMatch runs, even when no pair is found. It waits for
            // play and for the last matched pair to go.
            if (menuOpened == 0 && inputMode == 1 && effectTimer == -1 && event.getX() >= screenWidth * 460 / 800 && event.getX() <= screenWidth * 520 / 800 && event.getY() >= 0.0F && event.getY() <= screenHeight * 62 / 480 && hintsLeft > 0) {
                --hintsLeft;
                autoMatch();
            }

            // Pause button, the 50 by 50 unit area where onDraw puts the pause or resume icon; it
            // is ignored while the menu is open. Resuming restarts the track that fits the state,
            // and pausing pauses the music and the matching end sound.
            if (menuOpened == 0 && event.getX() >= screenWidth * 750 / 800 && event.getX() <= screenWidth * 800 / 800 && event.getY() >= 0.0F && event.getY() <= screenHeight * 50 / 480) {
                if (inputMode == 0) {
                    if (audioOn) {
                        if (!gameOver && elapsed != totalTime) {
                            bgMusic.start();
                        }
                        if (gameOver) {
                            winSound.start();
                        } else if (elapsed == totalTime) {
                            loseSound.start();
                        }
                    }
                    inputMode = 1;
                } else {
                    inputMode = 0;
                    if (audioOn) {
                        bgMusic.pause();
                        if (gameOver) {
                            winSound.pause();
                        } else if (elapsed == totalTime) {
                            loseSound.pause();
                        }
                    }
                }
            }

            // The cast truncates toward zero, so a tap just left of or above the board still gives
            // column or row 0; the condition below therefore also compares the raw position with
            // boardLeft and boardTop. Example: boardLeft 40 and x 30 give (30 - 40) / 80 = -0.125,
            // which truncates to 0.
            int touchedCol = (int) ((event.getX() - boardLeft) / (cellScale * scaleX));
            int touchedRow = (int) ((event.getY() - boardTop) / (cellScale * scaleY));
            // Board taps are ignored while the slide-in runs, while input is disabled, while a
            // matched pair waits for removal and on empty cells.
            if (shakeOffset == 0.0f && effectTimer == -1 && event.getX() >= boardLeft && event.getY() >= boardTop && touchedCol >= 0 && touchedCol < 15 && touchedRow >= 0 && touchedRow < 8 && board[touchedCol][touchedRow] > 0 && inputMode == 1) {
                // The first tap on an occupied cell becomes the first cell; tapping that same cell
                // again before choosing a second does nothing.
                if (firstX == -1) {
                    // cờ bắt đầu chọn pikachu nối cặp
                    firstX = touchedCol;
                    firstY = touchedRow;
                } else {
                    // Second distinct tap: the pair must be the same kind and pass the first route
                    // finder that succeeds, in the order straight, one turn, two turns, outside
                    // edge. That order prefers the shortest route and decides whether onDraw draws
                    // from pathLength or from linkEdge.
                    if (secondX == -1 && (firstX != touchedCol || firstY != touchedRow)) {
                        secondX = touchedCol;
                        secondY = touchedRow;
                        if (board[firstX][firstY] == board[secondX][secondY]
                                && (isPathClear(board, firstX, firstY, secondX, secondY)
                                || findOneTurnPath(board, firstX, firstY, secondX, secondY)
                                || findTwoTurnPath(board, firstX, firstY, secondX, secondY)
                                || findLinkPath(board, firstX, firstY, secondX, secondY))) {
                            if (audioOn) {
                                eatSound.start();
                            }
                            // Ten points per matched pair; onDraw shows the route and clears the
                            // pair once effectTimer runs out.
                            score += 10;
                            effectTimer = 10;
                            effectFrame = 1;
                        }
                    } else if (firstX != touchedCol || firstY != touchedRow) {
                        // Both cells chosen but not matched: a tap on a third cell drops the first
                        // cell, moves the second into its place and tests the new pair. Until then
                        // both unmatched cells stay highlighted, and tapping either of them does
                        // nothing.
                        if (secondX != touchedCol || secondY != touchedRow) {
                            firstX = secondX;
                            firstY = secondY;
                            secondX = touchedCol;
                            secondY = touchedRow;
                            if (board[firstX][firstY] == board[secondX][secondY]
                                    && (isPathClear(board, firstX, firstY, secondX, secondY)
                                    || findOneTurnPath(board, firstX, firstY, secondX, secondY)
                                    || findTwoTurnPath(board, firstX, firstY, secondX, secondY)
                                    || findLinkPath(board, firstX, firstY, secondX, secondY))) {
                                if (audioOn) {
                                    eatSound.start();
                                }
                                score += 10;
                                effectTimer = 10;
                                effectFrame = 1;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The rewarded video's reward: the full 5 hints that each level starts with.
     */
    public void grantReward() {
        hintsLeft = 5;
    }

    /**
     * Stores only the number; the board and the kind count stay as they are until nextLevel or
     * replayLevel deals again.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setMenuOpened(int menuOpened) {
        this.menuOpened = menuOpened;
    }

    public void setOnScore(GameView.OnScoreListener listener) {
        mScoreListener = listener;
    }

    /**
     * Same effect as setInputMode: 1 lets play run, and 0 stops the timer and board input.
     */
    public void setTouch(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Takes the taps that leave the board: 0 for Replay, 6 for the video.
     */
    public interface OnScoreListener {
        void onResult(int choice);
    }

}

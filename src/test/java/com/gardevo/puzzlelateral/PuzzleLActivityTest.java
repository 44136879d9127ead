/*
 * Runs PuzzleLActivity under Robolectric from a pattern number saved in PrefsStore, then plays it
 * through the activity's buttons and through synthetic touches on its PuzzleView, with a draw
 * before each touch. place() selects a brick at its type's start spot and reaches the wanted shape
 * with mirror and rotate clicks. It then drags the brick in bounded steps to a point a third of a
 * cell off the grid. play() uses place() to lay the current pattern's answer from LevelData. The
 * tests check solving, moving on and wrapping, reset, the ad countdown, the answer panel's pixels
 * and the banner strip.
 */
package com.gardevo.puzzlelateral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** What the game screen does, driven through its buttons and the board's touch handling. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleLActivityTest {
    // Start origins of the four brick types, in brick widths (PuzzleView.resetBricks).
    private static final int[] START_COLUMNS = {0, 2, 5, 8};
    /**
     * A negative row starts above the view: a type 4 brick has its origin at (8, -1) widths and
     * its dot at (10.5, 1.5).
     */
    private static final int[] START_ROWS = {1, 1, 0, -1};

    private ActivityController<PuzzleLActivity> controller;
    private PuzzleLActivity game;
    private PuzzleView board;
    /**
     * Brick width in pixels, read once the activity is set up; every touch position in these tests
     * is built from it.
     */
    private int bw;

    private void open(int savedPattern) {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        // This is saved before the activity is built, since opensAtSavedPatternWithSizedStrips
        // shows the board starting at this number. Calling open again builds a fresh activity and
        // replaces all four fields.
        PrefsStore.setGameNumber(savedPattern);
        controller = Robolectric.buildActivity(PuzzleLActivity.class).setup();
        game = controller.get();
        board = game.puzzleBoard;
        bw = board.brickWidth;
    }

    /** Draws the board first, as the screen does between events: bricks update their centres there. */
    private void touch(int action, int x, int y) {
        // The 1x1 bitmap only gives the draw pass a canvas; what it paints is thrown away.
        board.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private int selectedShape() {
        // Shape types run from 0 to 31, and the mirror button moves between the halves below 16
        // and from 16 up.
        return board.getBrickShapeType()[board.getCurrentBrickNo()];
    }

    /** Takes a brick of the type from its start spot, turns it to the shape and drops it with its dot near the cell. */
    private void place(int type, int shape, int row, int col) {
        int originX = START_COLUMNS[type - 1] * bw;
        int originY = START_ROWS[type - 1] * bw;
        // This is the centre of the brick's 5x5 box, its dot cell; for type 2 it is (4.5, 3.5)
        // widths.
        tap(originX + 5 * bw / 2, originY + 5 * bw / 2);
        assertEquals(type, board.getBrickType()[board.getCurrentBrickNo()]);
        // The brick is mirrored only when the wanted shape lies in the other half; after that, at
        // most four turns must reach it or the assertion below fails.
        if ((selectedShape() < 16) != (shape < 16)) {
            game.mirrorButton.performClick();
        }
        for (int turns = 0; turns < 4 && selectedShape() != shape; turns++) {
            game.rotateButton.performClick();
        }
        assertEquals(shape, selectedShape());

        touch(MotionEvent.ACTION_DOWN, originX + 5 * bw / 2, originY + 5 * bw / 2);
        // Off the grid by a third of a cell, so that the release has to snap it.
        int targetX = (col - 2) * bw + bw / 3;
        int targetY = (row + 2) * bw + bw / 3;
        while (originX != targetX || originY != targetY) {
            // A move is followed only within three widths of the origin, which lands one width up-left of the finger.
            originX += Math.max(-bw, Math.min(2 * bw, targetX - originX));
            originY += Math.max(-bw, Math.min(2 * bw, targetY - originY));
            touch(MotionEvent.ACTION_MOVE, originX + bw, originY + bw);
        }
        touch(MotionEvent.ACTION_UP, originX + bw, originY + bw);
    }

    /** Places the solution's bricks of the current pattern; the last one with the given shape. */
    private void play(int lastShape) {
        int k = board.getPatternIndex();
        int j = 0;
        // The 48 cells form six rows of eight; each non-zero cell is the dot of the next answer
        // brick, in the order of shapeTypes and colorIndices.
        for (int cell = 0; cell < 48; cell++) {
            if (LevelData.patterns[k][cell] == 0) continue;
            assertFalse(board.isSolved());
            assertFalse(board.getGameDone());
            // Only the last brick may take another shape, so the move that completes the board can
            // be a turn or a mirror.
            int shape = j == 11 ? lastShape : LevelData.shapeTypes[k][j];
            // Rows and columns count from 1, so cell 19 gives row 3, column 4.
            place(shape % 16 / 4 + 1, shape, cell / 8 + 1, cell % 8 + 1);
            j++;
        }
        assertEquals(12, j);
    }

    private int lastSolutionShape() {
        return LevelData.shapeTypes[board.getPatternIndex()][11];
    }

    private void assertSolved() {
        assertTrue(board.isSolved());
        assertTrue(board.getGameDone());
        // A solved board also stops taking touches.
        assertFalse(board.getTouchEnable());
    }

    @Test
    public void opensAtSavedPatternWithSizedStrips() {
        open(2);
        assertEquals(2, board.getPatternIndex());
        assertFalse(game.numberPanel.tutorialVisible);
        // The panel shows the pattern index plus one.
        assertEquals(3, game.numberPanel.getNumber());
        int height = PrefsStore.getDeviceHeight();
        // The strips get 12, 66, 14 and 8 percent of the stored device height, truncated to whole
        // pixels.
        assertEquals((int) (height * 0.12f), game.findViewById(R.id.layout_ad).getLayoutParams().height);
        assertEquals((int) (height * 0.66f), game.findViewById(R.id.layout1).getLayoutParams().height);
        assertEquals((int) (height * 0.14f), game.findViewById(R.id.layout2b).getLayoutParams().height);
        assertEquals((int) (height * 0.08f), game.nextButton.getLayoutParams().height);

        open(0);
        assertTrue(game.numberPanel.tutorialVisible);
    }

    @Test
    public void dragSnapsBrickToGrid() {
        open(0);
        place(1, 18, 3, 4);
        int dragged = board.getCurrentBrickNo();
        // This is the dot of type 2's start spot, so the placed brick is no longer the selected
        // one.
        tap(9 * bw / 2, 7 * bw / 2);
        assertEquals(2, board.getBrickType()[board.getCurrentBrickNo()]);
        // The dot of row 3, column 4 sits at (4.5, 7.5) brick widths.
        tap(9 * bw / 2, 15 * bw / 2);
        assertEquals(dragged, board.getCurrentBrickNo());

        // A release with the centre in the last column keeps the brick there.
        place(2, 22, 3, board.columnCount - 1);
        int right = board.getCurrentBrickNo();
        // This is type 3's start dot at (7.5, 2.5) widths, tapped so that another brick is
        // selected first.
        tap(15 * bw / 2, 5 * bw / 2);
        // The dot of the last column sits at columnCount - 0.5 widths.
        tap((2 * board.columnCount - 1) * bw / 2, 15 * bw / 2);
        assertEquals(right, board.getCurrentBrickNo());
    }

    @Test
    public void rotateThatCompletesBoardSolvesIt() {
        open(0);
        int last = lastSolutionShape();
        // The last brick is placed one turn short within its group of four: shape 18 becomes 16 +
        // 21 % 4 = 17.
        play(last / 4 * 4 + (last + 3) % 4);
        assertFalse(board.getGameDone());
        game.rotateButton.performClick();
        assertSolved();
    }

    @Test
    public void mirrorThatCompletesBoardSolvesIt() {
        open(3);
        // The last brick is placed mirrored, and mirroring restores the cells, so the button gives
        // back the answer shape.
        play(BrickShapes.flipTypes[lastSolutionShape()]);
        assertFalse(board.getGameDone());
        game.mirrorButton.performClick();
        assertSolved();
    }

    @Test
    public void everyPatternIsSolvedByItsAnswerThenNextGoesOn() {
        open(0);
        for (int k = 0; k < LevelData.patterns.length; k++) {
            assertEquals(k, board.getPatternIndex());
            play(lastSolutionShape());
            assertSolved();
            game.nextButton.performClick();
        }
        assertEquals(0, board.getPatternIndex());
    }

    @Test
    public void nextAfterLastPatternWrapsSavesAndHidesAnswer() {
        open(LevelData.patterns.length - 1);
        // The answer is shown first so that the checks below see Next hide it.
        game.answerToggle.performClick();
        game.nextButton.performClick();
        assertEquals(0, board.getPatternIndex());
        assertEquals(0, PrefsStore.getGameNumber());
        // The title and the panel count patterns from 1.
        assertEquals("Pattern Number: 1", game.getTitle().toString());
        assertEquals(1, game.numberPanel.getNumber());
        assertFalse(game.numberPanel.tutorialVisible);
        assertFalse(game.numberPanel.bricksVisible);
        assertFalse(game.answerToggle.isChecked());
    }

    @Test
    public void resetAfterSolveRebuildsBricksForTheSamePattern() {
        open(1);
        play(lastSolutionShape());
        assertSolved();
        game.resetButton.performClick();
        assertEquals(1, board.getPatternIndex());
        assertFalse(board.isSolved());
        assertFalse(board.getGameDone());
        play(lastSolutionShape());
        assertSolved();
    }

    @Test
    public void everyFourthNextOrResetShowsAdThenActs() {
        open(0);
        Button[] clicks = {game.nextButton, game.resetButton, game.nextButton};
        for (Button button : clicks) {
            button.performClick();
        }
        // Reset keeps the pattern, so the three clicks leave pattern 2 with three counted.
        assertEquals(3, PrefsStore.getAdCountdown());
        assertEquals(2, board.getPatternIndex());
        game.nextButton.performClick();
        // On the fourth click the count returns to 0 and the pattern still advances;
        // InterstitialAd.show() here calls onAdClosed at once.
        assertEquals(0, PrefsStore.getAdCountdown());
        assertEquals(3, board.getPatternIndex());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerToggleShowsSolutionInPanelAndHidesIt() {
        open(0);
        PuzzleView2 panel = game.numberPanel;
        game.answerToggle.performClick();
        assertTrue(panel.bricksVisible);
        // The test runs in native graphics mode, so draw paints real pixels for getPixel to read.
        Bitmap picture = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(picture));
        // Panel cells are half a brick wide, so cell (r, c) has its centre at (c + 0.5, r + 0.5)
        // half-widths.
        int half = panel.halfBrick;
        int j = 0;
        for (int cell = 0; cell < 48; cell++) {
            if (LevelData.patterns[0][cell] == 0) continue;
            int x = (cell % 8) * half + half / 2;
            int y = (cell / 8) * half + half / 2;
            // Each cell centre shows colour 0, and three eighths of a cell to its right shows the
            // answer brick's colour, indexed by the count of marked cells so far.
            assertEquals(panel.brickColors[0], picture.getPixel(x, y));
            assertEquals(panel.brickColors[LevelData.colorIndices[0][j++]], picture.getPixel(x + half * 3 / 8, y));
        }

        game.answerToggle.performClick();
        assertFalse(panel.bricksVisible);
        // With the answer hidden, the panel has a light grey background.
        assertEquals(Color.LTGRAY, ((ColorDrawable) panel.getBackground()).getColor());
    }

    @Test
    public void bannerSitsInAdStripThroughTheLifecycle() {
        open(0);
        RelativeLayout strip = game.findViewById(R.id.layout_ad);
        assertTrue(strip.getChildAt(0) instanceof AdView);
        // The whole lifecycle has to run without throwing, with the banner in place.
        controller.pause().resume().pause().stop().destroy();
    }
}

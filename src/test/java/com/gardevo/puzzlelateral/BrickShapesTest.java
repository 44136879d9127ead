/*
 * Compares the BrickShapes tables with the board and the level data. The first test turns
 * PuzzleView's four cells for each of the 32 shapes into a 5x5 grid and matches it against that
 * shape's grid. It then turns the cells a quarter and mirrors them, and matches those against the
 * shapes named by nextTypes and flipTypes. The second test checks each pattern's answer colours
 * against the types of its bricks.
 */
package com.gardevo.puzzlelateral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tables agree with the board's own rules: its shape cells, turns and brick colours. */
@RunWith(RobolectricTestRunner.class)
public class BrickShapesTest {

    /** The 5x5 grid of a shape as the board places it: 2 under the dot, 1 under each other cell. */
    private static int[] grid(Point[] cells) {
        int[] grid = new int[25];
        for (Point cell : cells) {
            // The grid is row-major with x as the row, so cell (-1, 2) lands at 1*5+4 = 9; offsets
            // outside -2..2 fall off the grid.
            grid[(2 + cell.x) * 5 + (2 + cell.y)] = 1;
        }
        // This is written after the loop, so the dot's own cell, index 2*5+2, ends as 2 rather
        // than 1.
        grid[12] = 2;
        return grid;
    }

    @Test
    public void drawnShapesTurnsAndMirrorsMatchTheBoardCells() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PuzzleView board = new PuzzleView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 32; i++) {
            Point[] cells = board.getShapeCells(i, new Point(0, 0));
            assertArrayEquals("shape " + i, grid(cells), BrickShapes.shapes[i].getCells());
            Point[] turned = new Point[4];
            Point[] mirrored = new Point[4];
            for (int c = 0; c < 4; c++) {
                // A quarter turn clockwise takes row offset r, column offset c to (c, -r).
                turned[c] = new Point(cells[c].y, -cells[c].x);
                mirrored[c] = new Point(cells[c].x, -cells[c].y);
            }
            assertArrayEquals("turn of " + i, grid(turned), BrickShapes.shapes[BrickShapes.nextTypes[i]].getCells());
            assertArrayEquals("mirror of " + i, grid(mirrored), BrickShapes.shapes[BrickShapes.flipTypes[i]].getCells());
        }
    }

    @Test
    public void answerColoursAreThoseOfBoardBricksOfTheSameType() {
        for (int k = 0; k < LevelData.patterns.length; k++) {
            Set<Integer> used = new HashSet<>();
            for (int j = 0; j < 12; j++) {
                int type = LevelData.shapeTypes[k][j] % 16 / 4 + 1;
                int colour = LevelData.colorIndices[k][j];
                // The type comes from shape % 16 / 4 + 1, so shape 22 gives 6 / 4 + 1 = 2. Its
                // band is 3t-2..3t, so type 2 takes colours 4 to 6.
                assertTrue(colour >= 3 * type - 2 && colour <= 3 * type);
                // Twelve distinct colours in 1..12 must use each one exactly once, so every
                // pattern has three bricks of each type.
                assertTrue(used.add(colour));
            }
        }
    }
}

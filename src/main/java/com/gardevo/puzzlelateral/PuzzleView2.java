/*
 * Draws a puzzle board: two tutorial lines or the current puzzle number, then, while bricksVisible
 * is true, a red 8 by 6 cell grid and twelve BrickViews. Each brick's shape, color and position
 * come from LevelData rows indexed by number minus 1, so number must be at least 1 and within the
 * tables. All sizes derive from halfBrick, which the SizedBoardView constructor computes from the
 * stored device size before this class's field initializers and constructor body run. The bricks
 * are rebuilt from the tables on every onDraw.
 */
package com.gardevo.puzzlelateral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;

public class PuzzleView2 extends SizedBoardView {

    /**
     * One-based; every LevelData lookup subtracts 1 from it.
     */
    int number = 1;                 // current number of the set of bricks
    int brickCount = 12;            // here we've got 12 bricks
    private BrickView bricks[] = new BrickView[brickCount];   // list of BrickViews
    /**
     * Entry 0 is the dot color and entries 1 to 12 are brick colors, so a colorIndices value of 0
     * paints a brick in the dot color.
     */
    int brickColors[] = {
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.dot_color),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_1),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_2),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_3),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_4),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_5),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_6),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_7),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_8),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_9),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_10),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_11),
            ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_12),
    };
    /**
     * Twelve reusable points that computeBrickPositions overwrites in place; the count matches
     * brickCount.
     */
    Point[] points = {new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0),};
    Boolean bricksVisible = false;
    Boolean tutorialVisible = true;

    Paint paint = new Paint();
    int textColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.text_color);

    public PuzzleView2(final Context context) {
        super(context);

        createBricks();
    }

    /**
     * halfBrick is already set here, because the superclass constructor runs first.
     */
    private void createBricks() {

        for (int i = 0; i < brickCount; i++) {
            bricks[i] = new BrickView(getContext());
            bricks[i].setBrickWidth(halfBrick);
            bricks[i].setCircleColor(brickColors[0]); // dot color
        }

    }

    /**
     * Reads pattern row index as 8 columns by 6 rows, row by row, and gives each nonzero cell the
     * next position, offset two cells left and up; for example cell 10 gives x = 3 and y = 2, so
     * (0, -halfBrick). Only twelve positions exist, so a row may hold at most twelve nonzero
     * cells.
     */
    private void computeBrickPositions(int index, Point positions[]) {

        int counter = 0; // index of the positions array
        for (int i = 0; i < 48; i++)
        {
            if (LevelData.patterns[index][i] != 0) {
                int x = (1 + i % 8);
                int y = (1 + i / 8);

                positions[counter].x = (x - 3) * halfBrick;
                positions[counter].y = (y - 3) * halfBrick;
                ++counter;
            }
        }
    }

    private void updateBricks() {

        for (int i = 0; i < brickCount; i++) {
            bricks[i].setShapeType(LevelData.shapeTypes[getNumber() - 1][i]);
            bricks[i].setBrickColor(brickColors[LevelData.colorIndices[getNumber()-1][i]]);

            computeBrickPositions(getNumber() - 1, points);
            bricks[i].setBrickOriginX(points[i].x);
            bricks[i].setBrickOriginY(points[i].y);
        }
    }

    /**
     * Draws xCells + 1 vertical and yCells + 1 horizontal lines, shifted one cell right and down
     * from the start; with xStart = -20, cellWidth = 20 and 8 by 6 cells, vertical lines fall at x
     * = 0, 20, up to 160 and run from y = 0 to 120.
     */
    public void drawGrid (int xStart, int yStart, int xCells, int yCells, int cellWidth, Paint paint, Canvas canvas) {

        int xMax = cellWidth * xCells + xStart;
        int yMax = cellWidth * yCells + yStart;

        for (int step = 1; step < xCells + 2; step++) {
            float x = cellWidth * step + xStart;
            canvas.drawLine(x, yStart + cellWidth, x, yMax + cellWidth, paint);
        }

        for (int step = 1; step < yCells + 2; step++) {
            float y = cellWidth * step + yStart;
            canvas.drawLine(xStart + cellWidth, y, xMax + cellWidth, y, paint);
        }
    }

    public void drawNumber (Canvas canvas, int value, int textSize, int x, int y) {

        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // The value is drawn with a leading space.
        canvas.drawText(" " + value, x, y, paint);
    }

    public int getNumber() {
        return number;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Starting one half brick up and left cancels drawGrid's one-cell shift, so the grid
        // begins at the view's origin.
        int xStart = -halfBrick;
        int yStart = -halfBrick;

        // draw the tutorial hints or the game number
        if (tutorialVisible) {
            // Text size is one twentieth of the stored device width.
            float textSize = PrefsStore.getDeviceWidth() / 20f;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            canvas.drawText("1: tap on the brick to select",8, 2 * halfBrick, paint);
            canvas.drawText("2: drag and move the brick",8, 4 * halfBrick, paint);
        } else {
            int textSize = 3 * halfBrick;
            // At 11 half bricks across, the number sits to the right of the 8-cell grid.
            drawNumber(canvas, getNumber(), textSize, 11 * halfBrick, 3 * halfBrick);
        }

        if (bricksVisible) {
            // rectangular grid: width = 8 cells, height = 6 cells
            paint.setColor(Color.RED);
            // drawGrid uses the shared paint, which was just set to red.
            drawGrid (xStart, yStart, 8, 6, halfBrick, paint, canvas);

            updateBricks();
            // draw bricks with use of a bricks array
            for (int i = 0; i < brickCount; i++) {
                bricks[i].draw(canvas);
            }
        }

    }

    /**
     * Only stores the number; the bricks change on the next onDraw.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}

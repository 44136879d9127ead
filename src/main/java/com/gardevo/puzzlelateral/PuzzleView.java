/*
 * Runs a tiling puzzle on one Android view: twelve four-cell bricks, in four groups of three, must
 * be dragged onto a 6-row by 8-column board so that each brick's anchor cell sits on a target dot
 * of the current pattern and together the bricks cover all 48 cells. resetBricks builds the bricks
 * and their starting pixel origins. onDraw paints the grid, the bricks, anchor lines for the
 * selected brick, the pattern's dots and the completion text. onTouchEvent selects a brick on
 * touch-down, drags it on move, and on touch-up snaps its origin to the cell grid before calling
 * isSolved. isSolved turns each pixel origin into a board row and column, expands it through
 * getShapeCells into four cells, and compares anchors and coverage with LevelData.patterns. The
 * bricks array, currentBrickNo, touchEnable and gameDone are shared by touch handling and drawing,
 * and brickWidth must be set before columnCount and any pixel math.
 */
package com.gardevo.puzzlelateral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;

/**
 * Puzzle board view: draws the grid, the target dots and the twelve draggable bricks.
 */
public class PuzzleView extends SizedBoardView {

    /**
     * Index of the brick last hit by a touch-down. It starts at 0, and a down that hits no brick
     * leaves it unchanged, so the following move and up events act on the previous selection.
     * onDraw draws this brick a second time so it sits above the others.
     */
    int currentBrickNo;
    /**
     * Cleared by resetBricks and set once isSolved passes on touch-up; while it is true, onDraw
     * paints the completion text.
     */
    private boolean gameDone = false;
    /**
     * Read only by the move case of onTouchEvent, so clearing it through deactivateAll stops
     * dragging while touch-down selection and touch-up snapping still run.
     */
    boolean touchEnable = true;

    /**
     * Vertical board offset in cells: the grid and the dots place board row r in pixel cell r +
     * boardRow, and isSolved's row conversion hard-codes the offset that matches the value 4.
     */
    int boardRow = 4;
    /**
     * Field initializers run after the SizedBoardView constructor, so this reads the brickSize
     * that it computed. columnCount below divides by it, so it must stay
     * declared first and be non-zero.
     */
    int brickWidth = getBrickWidthFromScreen();

    /**
     * Index into LevelData.patterns of the target that is drawn and checked; nextPattern keeps it
     * within 0 to patternCount - 1.
     */
    int patternIndex = 0;
    int patternCount = LevelData.patterns.length;

    /**
     * The value 12 is also built into resetBricks' origin and colour arrays and its per-group
     * loops, and isSolved's 48-entry arrays assume 12 bricks of four cells, so changing this alone
     * breaks those.
     */
    int brickCount = 12;
    private BrickView[] bricks = new BrickView[brickCount];

    /**
     * One Paint shared by every draw helper. Each helper sets its own colour, but only drawGrid
     * sets the stroke width, so anchor lines drawn later in onDraw use the grid's width.
     */
    Paint paint = new Paint();
    /**
     * Whole brick columns across the device width, by integer division: width 1080 with brickWidth
     * 120 gives 9. Touch-up snapping uses it to bound the column search and the right-edge park.
     */
    int columnCount = PrefsStore.getDeviceWidth() / brickWidth;

    /**
     * Horizontal board offset in cells, used by the grid, the dots and the starting origins;
     * isSolved's column conversion matches only the value 0.
     */
    int boardColumn = 0;


    /**
     * Field initializers have run by the time super returns, so resetBricks sees brickWidth,
     * brickCount and the bricks array already set.
     */
    public PuzzleView(Context context) {
        super(context);

        resetBricks();
    }

    /**
     * Replaces all twelve BrickView objects with new ones rather than resetting the old ones, so
     * state held by the previous bricks is discarded. It leaves touchEnable and patternIndex alone
     * and requests no redraw.
     */
    public void resetBricks(){
        setGameDone(false);

        // The three bricks of each group share one starting origin, so they start stacked. With
        // boardColumn 0 and brickWidth 100, the groups sit at (0, 100), (200, 100), (500, 0) and
        // (800, -100).
        Point[] brickOrigins = {new Point(brickWidth * boardColumn, brickWidth), new Point(brickWidth * boardColumn, brickWidth), new Point(brickWidth * boardColumn, brickWidth),
                new Point(brickWidth * (boardColumn + 2), brickWidth), new Point(brickWidth * (boardColumn + 2), brickWidth), new Point(brickWidth * (boardColumn + 2), brickWidth),
                new Point(brickWidth * (boardColumn + 5), 0), new Point(brickWidth * (boardColumn + 5), 0), new Point(brickWidth * (boardColumn + 5), 0),
                new Point(brickWidth * (boardColumn + 8), -brickWidth), new Point(brickWidth * (boardColumn + 8), -brickWidth), new Point(brickWidth * (boardColumn + 8), -brickWidth)
        };

        //Brickインスタンス生成
        for (int i = 0; i < brickCount; i++) {
            bricks[i] = new BrickView(getContext());
            bricks[i].setBrickWidth(brickWidth);
        }

        //ブロックTypeを指定
        for (int i = 0; i < 3; i++) {
            // Bricks 0-2, 3-5, 6-8 and 9-11 get brick types 1 to 4 and starting shape types 18,
            // 22, 26 and 30. Any shape type set here must be one that getShapeCells handles, 0 to
            // 31.
            bricks[i].setBrickType(1);
            bricks[i].setShapeType(18);
        }
        for (int i = 3; i < 6; i++) {
            bricks[i].setBrickType(2);
            bricks[i].setShapeType(22);
        }
        for (int i = 6; i < 9; i++) {
            bricks[i].setBrickType(3);
            bricks[i].setShapeType(26);
        }
        for (int i = 9; i < 12; i++) {
            bricks[i].setBrickType(4);
            bricks[i].setShapeType(30);
        }

        //ブロックの色を設定
        int[] brickColors = {ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_0), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_1),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_2), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_3),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_4), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_5),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_6), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_7),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_8), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_9),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_10), ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_11),
                ContextCompat.getColor(getContext().getApplicationContext(), R.color.brick_color_12)
        };
        for (int i = 0; i < brickCount; i++) {
            // Brick i takes colour i + 1, so the 13-entry colour array is read at indexes 1 to 12,
            // while the origins are read at 0 to 11.
            bricks[i].setBrickColor(brickColors[i + 1]);
            bricks[i].setBrickOriginX(brickOrigins[i].x);
            bricks[i].setBrickOriginY(brickOrigins[i].y);
        }


    }

    /**
     * Draws gridX + 1 vertical and gridY + 1 horizontal lines, starting one cell right of and
     * below (originX, originY). With origin (0, 400), cellSize 100 and an 8 by 6 grid, the lines
     * span x 100 to 900 and y 500 to 1100, which is exactly where drawDot puts rows 1 to 6 and
     * columns 1 to 8.
     */
    public void drawGrid(int originX, int originY, int gridX, int gridY, int cellSize, Canvas c) {
        // Line thickness is 0.5% of the device width, truncated: a width of 1080 gives 5 pixels.
        int lineWidth = (int) (PrefsStore.getDeviceWidth() * 0.005f);
        int gridColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.grid_color);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(gridColor);
        for (int i = 1; i < gridX + 2; ++i)
            c.drawLine(cellSize * i + originX, originY + cellSize, cellSize * i + originX, originY + cellSize * (gridY + 1), paint);
        for (int i = 1; i < gridY + 2; ++i)
            c.drawLine(originX + cellSize, originY + cellSize * i, originX + cellSize * (gridX + 1), originY + cellSize * i, paint);
    }

    /**
     * The column drives the horizontal pixel and the row the vertical one. Example: brickWidth 100,
     * row 1, column 1, origin (0, 4) gives a dot of radius 25 centred at (150, 550).
     */
    public void drawDot(int row, int column, int originX, int originY, Canvas c) {
        int dotColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.dot_color);
        paint.setColor(dotColor);
        c.drawCircle(brickWidth * (column + originX) + brickWidth / 2, brickWidth * (row + originY) + brickWidth / 2, brickWidth / 4, paint);
    }

    // Returns the four cells covered by the given shape type, starting from pos
    public Point[] getShapeCells(int shapeType, Point pos) {
        // Entry 0 is always pos itself: the anchor that isSolved also checks against the pattern.
        // As isSolved uses these points, x is a board row and y a board column.
        Point[] retPoints = new Point[4];
        int brickPosX = pos.x;
        int brickPosY = pos.y;
        // Each block of four cases (0-3, 4-7, and so on) turns the previous case's offsets by
        // mapping (x, y) to (y, -x). Case n + 16 reflects case n, negating y for even n and x for
        // odd n. A type outside 0 to 31 matches no case and leaves all four entries null, and
        // isSolved dereferences them, so callers must stay in range.
        switch (shapeType) {
            // Example: pos (3, 4) gives (3, 4), (3, 3), (4, 3), (5, 3): the anchor plus three
            // cells one column to its left, in rows 3 to 5.
            case 0: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY - 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY - 1);
                retPoints[3] = new Point(brickPosX + 2, brickPosY - 1);
                break;
            }
            case 1: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY);
                retPoints[2] = new Point(brickPosX - 1, brickPosY - 1);
                retPoints[3] = new Point(brickPosX - 1, brickPosY - 2);
                break;
            }
            case 2: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY + 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY + 1);
                retPoints[3] = new Point(brickPosX - 2, brickPosY + 1);
                break;
            }
            case 3: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY);
                retPoints[2] = new Point(brickPosX + 1, brickPosY + 1);
                retPoints[3] = new Point(brickPosX + 1, brickPosY + 2);
                break;
            }
            case 4: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY + 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY);
                retPoints[3] = new Point(brickPosX + 2, brickPosY);
                break;
            }
            case 5: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY);
                retPoints[2] = new Point(brickPosX, brickPosY - 1);
                retPoints[3] = new Point(brickPosX, brickPosY - 2);
                break;
            }
            case 6: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY - 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY);
                retPoints[3] = new Point(brickPosX - 2, brickPosY);
                break;
            }
            case 7: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY);
                retPoints[2] = new Point(brickPosX, brickPosY + 1);
                retPoints[3] = new Point(brickPosX, brickPosY + 2);
                break;
            }
            case 8: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY + 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY);
                retPoints[3] = new Point(brickPosX + 1, brickPosY);
                break;
            }
            case 9: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY + 1);
                retPoints[2] = new Point(brickPosX, brickPosY + 1);
                retPoints[3] = new Point(brickPosX, brickPosY - 1);
                break;
            }
            case 10: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY - 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY);
                retPoints[3] = new Point(brickPosX - 1, brickPosY);
                break;
            }
            case 11: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY - 1);
                retPoints[2] = new Point(brickPosX, brickPosY - 1);
                retPoints[3] = new Point(brickPosX, brickPosY + 1);
                break;
            }
            case 12: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 2, brickPosY + 1);
                retPoints[2] = new Point(brickPosX - 2, brickPosY);
                retPoints[3] = new Point(brickPosX - 1, brickPosY);
                break;
            }
            case 13: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY + 2);
                retPoints[2] = new Point(brickPosX, brickPosY + 2);
                retPoints[3] = new Point(brickPosX, brickPosY + 1);
                break;
            }
            case 14: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 2, brickPosY - 1);
                retPoints[2] = new Point(brickPosX + 2, brickPosY);
                retPoints[3] = new Point(brickPosX + 1, brickPosY);
                break;
            }
            case 15: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY - 2);
                retPoints[2] = new Point(brickPosX, brickPosY - 2);
                retPoints[3] = new Point(brickPosX, brickPosY - 1);
                break;
            }
            case 16: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY + 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY + 1);
                retPoints[3] = new Point(brickPosX + 2, brickPosY + 1);
                break;
            }
            case 17: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY);
                retPoints[2] = new Point(brickPosX + 1, brickPosY - 1);
                retPoints[3] = new Point(brickPosX + 1, brickPosY - 2);
                break;
            }
            // Starting shape of bricks 0-2: the anchor plus three cells one column to its left, in
            // its own row and the two rows above. For example, pos (4, 5) gives (4, 5), (4, 4),
            // (3, 4), (2, 4).
            case 18: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY - 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY - 1);
                retPoints[3] = new Point(brickPosX - 2, brickPosY - 1);
                break;
            }
            case 19: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY);
                retPoints[2] = new Point(brickPosX - 1, brickPosY + 1);
                retPoints[3] = new Point(brickPosX - 1, brickPosY + 2);
                break;
            }
            case 20: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY - 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY);
                retPoints[3] = new Point(brickPosX + 2, brickPosY);
                break;
            }
            case 21: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY);
                retPoints[2] = new Point(brickPosX, brickPosY - 1);
                retPoints[3] = new Point(brickPosX, brickPosY - 2);
                break;
            }
            // Starting shape of bricks 3-5: the anchor, the cell one column to its right, and the
            // two cells above it in its own column.
            case 22: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX, brickPosY + 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY);
                retPoints[3] = new Point(brickPosX - 2, brickPosY);
                break;
            }
            case 23: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY);
                retPoints[2] = new Point(brickPosX, brickPosY + 1);
                retPoints[3] = new Point(brickPosX, brickPosY + 2);
                break;
            }
            case 24: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY - 1);
                retPoints[2] = new Point(brickPosX - 1, brickPosY);
                retPoints[3] = new Point(brickPosX + 1, brickPosY);
                break;
            }
            case 25: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY + 1);
                retPoints[2] = new Point(brickPosX, brickPosY + 1);
                retPoints[3] = new Point(brickPosX, brickPosY - 1);
                break;
            }
            // Starting shape of bricks 6-8: the anchor, the cells directly above and below it, and
            // the cell below and one column to the right.
            case 26: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY + 1);
                retPoints[2] = new Point(brickPosX + 1, brickPosY);
                retPoints[3] = new Point(brickPosX - 1, brickPosY);
                break;
            }
            case 27: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY - 1);
                retPoints[2] = new Point(brickPosX, brickPosY - 1);
                retPoints[3] = new Point(brickPosX, brickPosY + 1);
                break;
            }
            case 28: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 2, brickPosY - 1);
                retPoints[2] = new Point(brickPosX - 2, brickPosY);
                retPoints[3] = new Point(brickPosX - 1, brickPosY);
                break;
            }
            case 29: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX - 1, brickPosY + 2);
                retPoints[2] = new Point(brickPosX, brickPosY + 2);
                retPoints[3] = new Point(brickPosX, brickPosY + 1);
                break;
            }
            // Starting shape of bricks 9-11: the anchor, the cell below it, the cell two rows
            // below, and the cell two rows below and one column to the right.
            case 30: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 2, brickPosY + 1);
                retPoints[2] = new Point(brickPosX + 2, brickPosY);
                retPoints[3] = new Point(brickPosX + 1, brickPosY);
                break;
            }
            case 31: {
                retPoints[0] = new Point(brickPosX, brickPosY);
                retPoints[1] = new Point(brickPosX + 1, brickPosY - 2);
                retPoints[2] = new Point(brickPosX, brickPosY - 2);
                retPoints[3] = new Point(brickPosX, brickPosY - 1);
                break;
            }
        }
        return retPoints;
    }

    /**
     * Called from touch-up once isSolved passes. It clears every selection so onDraw stops drawing
     * anchor lines, turns off dragging, and schedules a redraw.
     */
    public void deactivateAll(){
        for (int i = 0; i < brickCount; i++){
            if (bricks[i].getActive()){
                bricks[i].setActive(false);
            }
        }
        setTouchEnable(false);
        invalidate();
    }

    /**
     * Draws with the paint's current stroke width, which drawGrid sets earlier in the same onDraw
     * pass.
     */
    public void drawAnchorLine(int startX, int startY, int endX, int endY, Canvas c) {
        int anchorColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.anchor_color);
        paint.setColor(anchorColor);
        c.drawLine(startX, startY, endX, endY, paint);
    }

    public boolean isSolved(){

        // Dot配置済み 1, 判定済み 2
        // 判定のみに使う4点共通のPoint配列
        Point[] brickPoints = new Point[48];

        // One entry per board cell, row-major with 8 columns, at index (row - 1) * 8 + (column -
        // 1): row 2, column 3 is index 10. A value of 1 marks an anchor and 2 marks a covered
        // cell.
        int[] paintedDots = new int[48];

        // Copies of each brick's pixel origin, read once so every check below works from the same
        // positions.
        Point[] brickOrigins = {new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0)
        };

        for (int i = 0; i < brickCount; i++){
            brickOrigins[i].x = bricks[i].getBrickOriginX();
            brickOrigins[i].y = bricks[i].getBrickOriginY();
        }

        Point[] brickPositions = {new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0),
                new Point(0, 0), new Point(0, 0), new Point(0, 0)
        };

        // 変換
        for (int i = 0; i < brickCount; i++){
            // Pixel origin to board cell, with axes swapped: x becomes the row and y the column.
            // After touch-up snapping, an origin of (brickWidth * (c - 2), brickWidth * i) yields
            // column c and row i - 2, which is the cell the brick's centre was dropped in. Integer
            // division truncates toward zero, so with width 100 an unsnapped origin of 250 counts
            // as 2.
            brickPositions[i].x = brickOrigins[i].y / brickWidth - 2;
            brickPositions[i].y = brickOrigins[i].x / brickWidth + 2;
        }

        // 4点を取得
        for (int i = 0; i < brickCount; i++){
            //brickPointsにセット
            Point[] shapeCells = getShapeCells(bricks[i].getShapeType(), brickPositions[i]);
            // Brick i's cells fill entries 4i to 4i + 3, with the anchor first.
            for (int j = 0; j < 4; j++){
                brickPoints[i*4+j] = shapeCells[j];
            }
        }

        // 盤面の端に来ていたら終了
        for (int i = 0; i < brickCount; i++){
            // Each anchor must lie inside the 6-row, 8-column board, which keeps the index
            // computed below within 0 to 47.
            if (brickPositions[i].x < 1) return false;
            if (brickPositions[i].y < 1) return false;
            if (brickPositions[i].x > 6) return false;
            if (brickPositions[i].y > 8) return false;
        }

        //Dot配置済み 1,　判定済み 2
        //paintedDotsの初期化
        for (int i = 0; i < 48; i++){
            paintedDots[i] = 0;
        }

        for (int i = 0; i < brickCount; i++){
            // Two bricks anchored on the same cell mark it only once.
            int index = (brickPositions[i].x - 1) * 8 + (brickPositions[i].y - 1);
            if (index < 48){
                paintedDots[index] = 1;
            }
        }

        for (int i = 0; i < 48; i++){
            // The pattern must match cell for cell, so every target dot needs an anchor and no
            // anchor may sit off a dot. A pattern value other than 0 or 1 can never match here.
            if (LevelData.patterns[getPatternIndex()][i] != paintedDots[i]){
                return false;
            }
        }

        for (int i = 0; i < 48; i++){
            // Every covered cell, not only each anchor, must be on the board.
            if (brickPoints[i].x < 1) return false;
            if (brickPoints[i].y < 1) return false;
            if (brickPoints[i].x > 6) return false;
            if (brickPoints[i].y > 8) return false;
        }

        for (int i = 0; i < 48; i++){
            if (brickPoints[i].x < 1) return false;
            if (brickPoints[i].x > 6) return false;
            int index = brickPoints[i].x;
            if (brickPoints[i].y < 1) return false;
            if (brickPoints[i].y > 8) return false;
            // This overwrites the anchors' 1s with 2; a cell shared by two bricks is simply marked
            // twice.
            paintedDots[(index - 1) * 8 + (brickPoints[i].y - 1)] = 2;
        }

        for (int i = 0; i < 48; i++){
            // Marking 48 cells into 48 slots reaches all of them only if no two bricks overlap, so
            // passing this means the twelve bricks tile the board exactly.
            if (paintedDots[i] != 2) return false;
        }
        return true;
    }

    /**
     * Steps to the next target and wraps after the last: with 5 patterns, index 4 goes to 0.
     * Bricks and gameDone are left as they are; only a redraw is requested.
     */
    public void nextPattern(){
        setPatternIndex(getPatternIndex() + 1);
        if (getPatternIndex() > patternCount - 1){
            setPatternIndex(0);
        }
        this.invalidate();
    }

    /**
     * Acts on every active brick; touch-down deactivates all bricks before activating one. The
     * solve check is not rerun here, only on touch-up.
     */
    public void rotateActiveBrick(){
        for (int i = 0; i < brickCount; i++){
            if (bricks[i].getActive()) {
                bricks[i].rotate();
                this.invalidate();
            }
        }
    }

    /**
     * Like rotateActiveBrick, this changes only active bricks and leaves the solve check to the
     * next touch-up.
     */
    public void mirrorActiveBrick(){
        for (int i = 0; i < brickCount; i++){
            if (bricks[i].getActive()) {
                bricks[i].mirror();
                this.invalidate();
            }
        }
    }

    /**
     * Builds a new array on each call, indexed like bricks.
     */
    public int[] getBrickShapeType(){
        int[] shapeTypes = new int[brickCount];
        for (int i = 0; i < brickCount; i++){
            shapeTypes[i] = bricks[i].getShapeType();
        }
        return shapeTypes;
    }

    /**
     * Same indexing as getBrickShapeType; for bricks built by resetBricks, the values are 1 to 4.
     */
    public int[] getBrickType(){
        int[] types = new int[brickCount];
        for (int i = 0; i < brickCount; i++){
            types[i] = bricks[i].getBrickType();
        }
        return types;
    }

    public int getBrickWidthFromScreen(){
        return brickSize;
    }

    public int getCurrentBrickNo(){
        return currentBrickNo;
    }

    public boolean getGameDone() {
        return gameDone;
    }

    public int getPatternIndex() {
        return patternIndex;
    }

    public Boolean getTouchEnable(){
        return touchEnable;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order is grid, bricks, dots, then text, so the dots stay visible over the
        // bricks. The grid has 8 columns and 6 rows from origin (0, 4 * brickWidth).
        drawGrid(boardColumn * brickWidth, boardRow * brickWidth, 8, 6, brickWidth, canvas);

        for (int i = 0; i < brickCount; i++){

            //ブロック描画
            bricks[i].draw(canvas);

            //ブロック選択中の線描画
            if (bricks[i].getActive()) {
                // Lines run from the selected brick's anchor point out to x = scaleX along its row
                // and to y = scaleY along its column.
                drawAnchorLine(bricks[i].getBrickAnchorX(), bricks[i].getBrickAnchorY(), (int) scaleX, bricks[i].getBrickAnchorY(), canvas);
                drawAnchorLine(bricks[i].getBrickAnchorX(), bricks[i].getBrickAnchorY(), bricks[i].getBrickAnchorX(), (int) scaleY, canvas);
            }
        }

        //ドラッグ中のブロック描画(選択中のBrickNoで置き換え)
        bricks[getCurrentBrickNo()].draw(canvas);

        //Dot描画
        for (int i = 0; i < 48; i++){
            // Any non-zero pattern entry is drawn as a dot.
            int pointNo = LevelData.patterns[getPatternIndex()][i];
            if (pointNo != 0){
                // Inverse of isSolved's indexing: i = 10 gives row 2, column 3.
                int row = i / 8 + 1;
                int column = i % 8 + 1;
                drawDot(row, column, boardColumn, boardRow, canvas);
            }
        }

        //Draw Game done text
        if (gameDone){
            // Drawn last so it lies over everything, with a text size of two brick widths and its
            // baseline at two cells in and two cells down.
            paint.setTextSize(brickWidth *2);
            paint.setColor(Color.BLUE);
            canvas.drawText("Well Done ", brickWidth * 2, brickWidth * 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action, including touch-down, which Android requires in order to
        // keep delivering the gesture's move and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                // Every brick is tested, and each hit clears all others first. Among overlapping
                // bricks, such as a starting stack of three, the highest index therefore wins.
                for (int i = 0; i < brickCount; i++){
                    int centerOfX = bricks[i].getCenterX();
                    int centerOfY = bricks[i].getCenterY();
                    int widthOfBrick = bricks[i].getBrickWidth();
                    // The hit area is a square twice the brick's width across, centred on the
                    // brick and strict on all sides. A centre of (250, 350) with width 100 accepts
                    // x from 151 to 349 and y from 251 to 449.
                    if (touchX > centerOfX - widthOfBrick && touchX < centerOfX + widthOfBrick){
                        if (touchY > centerOfY - widthOfBrick && touchY < centerOfY + widthOfBrick){
                            for (int j = 0; j < brickCount; j++){
                                bricks[j].setActive(false);
                            }
                            bricks[i].setActive(true);
                            setCurrentBrickNo(i);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // These reuse the variables declared in the down case, since the whole switch is
                // one scope; they are assigned here before use.
                touchX = (int) event.getX();
                touchY = (int) event.getY();

                int brickNo = getCurrentBrickNo();

                int currentBrickOriginX = bricks[brickNo].getBrickOriginX();
                int currentBrickOriginY = bricks[brickNo].getBrickOriginY();

                // The drag follows only while the finger is inside the 3 by 3 cell box from the
                // brick's origin, edges included; a jump outside it leaves the brick where it is.
                if (!(touchEnable && (touchX >= currentBrickOriginX && touchX <= currentBrickOriginX + (brickWidth * 3)
                        && touchY >= currentBrickOriginY && touchY <= currentBrickOriginY + (brickWidth * 3)))){
                    break;
                }

                // Puts the origin one cell up and left of the finger, so the finger stays inside
                // the box on the next move. With width 100, origin (200, 100) and touch (250,
                // 180), the new origin is (150, 80).
                touchX -= brickWidth;
                touchY -= brickWidth;

                bricks[brickNo].setBrickOriginX(touchX);
                bricks[brickNo].setBrickOriginY(touchY);

                invalidate();

                // Returning here keeps a move from falling through into the touch-up snapping
                // below.
                return true;

            case MotionEvent.ACTION_UP:
                //【要点】ここでパズルの判定をする

                int currentBrickCenterX = bricks[getCurrentBrickNo()].getCenterX();
                // The centre is read once before any snapping, so both the horizontal and the
                // vertical snap decide from the drop position.
                int currentBrickCenterY = bricks[getCurrentBrickNo()].getCenterY();

                // Each band below is two half-cell ranges, halfBrick wide, meaning centre strictly
                // inside cell i. A centre exactly on a cell edge or cell midpoint matches no band
                // and keeps its dragged position.
                // A centre past column columnCount - 1 parks the brick at columnCount - 3 brick
                // widths, its centre in the last column. No band below reaches that far, so the park stands.
                if (currentBrickCenterX > brickWidth * (columnCount - 1)) bricks[getCurrentBrickNo()].setBrickOriginX(brickWidth * (columnCount - 3));
                // Snap the brick horizontally to the nearest column
                for (int i = 1; i < columnCount -1; i++){
                    // Example: with brickWidth 100 and halfBrick 50, a centre x of 345 matches i =
                    // 3 (300 to 350) and sets origin x to 100, which isSolved reads as column 3.
                    if ((currentBrickCenterX > halfBrick * 2 * i  && currentBrickCenterX < halfBrick * (i * 2 + 1)) ||
                            (currentBrickCenterX > halfBrick * (i*2 + 1) && currentBrickCenterX < halfBrick * (i*2 + 2))){
                        bricks[getCurrentBrickNo()].setBrickOriginX(brickWidth * (i - 2));
                    }
                }
                // A centre past 14 brick widths parks the origin at 12 widths, and one above the
                // first width parks it at -1 width. isSolved reads these as rows 10 and -3, both
                // off the board, so a parked brick can never count as placed.
                if (currentBrickCenterY > brickWidth * 14) bricks[getCurrentBrickNo()].setBrickOriginY(brickWidth * 12);
                else if (currentBrickCenterY < brickWidth) bricks[getCurrentBrickNo()].setBrickOriginY(-brickWidth);
                // Snap the brick vertically to the nearest row
                for (int i = 0; i < 12; i++){
                    // Bands for i = 0 to 11 cover centres from halfBrick * 4 to halfBrick * 28 and
                    // set origin y to i widths. With width 100, a centre y of 735 gives i = 5,
                    // origin 500 and board row 3.
                    if ((currentBrickCenterY > halfBrick * (2*i + 4)  && currentBrickCenterY < halfBrick * (i * 2 + 5)) ||
                            (currentBrickCenterY > halfBrick * (i*2 + 5) && currentBrickCenterY < halfBrick * (i*2 + 6))){
                        bricks[getCurrentBrickNo()].setBrickOriginY(brickWidth * i);
                    }
                }

                // invalidate only schedules a redraw, so the gameDone set below is already visible
                // when onDraw runs.
                invalidate();


                // The check runs on every touch-up, including one that hit no brick or fell
                // outside the drag box; touchEnable does not gate it.
                if (isSolved()){
                    deactivateAll();
                    setGameDone(true);
                    return true;
                }

        }
        return true;
    }

    //Methods for Getter and Setter

    public void setCurrentBrickNo(int currentBrickNo) {
        // No range check is made here; onDraw and the touch handlers index bricks with this value,
        // so it must stay within 0 to brickCount - 1.
        this.currentBrickNo = currentBrickNo;
    }

    public void setGameDone(boolean gameDone) {
        this.gameDone = gameDone;
    }

    /**
     * No range check is made here; onDraw and isSolved index LevelData.patterns with this value.
     */
    public void setPatternIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the boolean field.
     */
    public void setTouchEnable(Boolean touchEnable) {
        this.touchEnable = touchEnable;
    }
}

package com.gardevo.puzzlelateral;

import android.content.Context;
import android.view.View;

public class SizedBoardView extends View {

    int halfBrick;
    int brickSize; // brick size is equal to cells size
    public float scaleX;
    public float scaleY;

    public SizedBoardView(final Context context) {
        super(context);

        computeBrickSize();
    }

    /**
     * Fits a 13 by 15 brick board into the full width and 64% of the height. With the defaults of
     * 480x800: 480/13=36 and 512/15=34, so brickSize is 34 and halfBrick is 17. It reads
     * PrefsStore, so PrefsStore.init must run before any board view is built.
     */
    private void computeBrickSize() {

        float widthPercentage = 1f;
        float heightPercentage = 0.64f;

        // available screen width in pixels
        int width = (int) (PrefsStore.getDeviceWidth() * widthPercentage);
        // available screen height in pixels
        int height = (int) (PrefsStore.getDeviceHeight() * heightPercentage);

        float bricksInRow = 13f;    // 13 bricks width in the game board
        float bricksInColumn = 15f; // 15 bricks height in the game board

        int brickWidth = (int) (width / bricksInRow);
        int brickHeight = (int) (height / bricksInColumn);

        // take the smaller value to fit the board in both dimensions
        if (brickWidth > brickHeight) brickWidth = brickHeight;

        // Rounding down to an even number keeps 2 * halfBrick equal to brickSize.
        brickSize = (brickWidth % 2 == 0) ? brickWidth : brickWidth - 1;
        halfBrick = brickSize / 2;
    }
}

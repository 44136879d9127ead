package com.gardevo.puzzlelateral;

/**
 * Five patterns, each one tiling of the 6x8 board by the twelve bricks: three of each type, every
 * cell covered once. patterns[k] has 1 under each brick's dot, row by row (cell (row-1)*8 +
 * (col-1)). shapeTypes[k] and colorIndices[k] give each brick of the solution its shape type and
 * board colour, in the order of its dot cell.
 */
class LevelData {

    static final int[][] patterns = {
            {
                    0, 1, 0, 0, 0, 0, 0, 1,
                    1, 0, 0, 0, 0, 0, 0, 1,
                    0, 0, 0, 0, 1, 1, 0, 0,
                    1, 0, 0, 1, 0, 0, 0, 0,
                    0, 0, 0, 0, 1, 0, 0, 0,
                    1, 0, 1, 0, 0, 0, 1, 0
            },
            {
                    0, 1, 0, 0, 1, 1, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    1, 0, 0, 1, 0, 0, 1, 1,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    1, 0, 1, 1, 1, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 1, 0
            },
            {
                    0, 0, 0, 0, 0, 1, 0, 1,
                    1, 0, 1, 0, 1, 0, 0, 0,
                    0, 1, 1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 1, 0,
                    0, 0, 0, 1, 0, 0, 1, 0,
                    1, 0, 0, 0, 1, 0, 0, 0
            },
            {
                    0, 0, 0, 0, 0, 1, 0, 0,
                    1, 0, 0, 1, 1, 0, 0, 0,
                    0, 0, 1, 0, 0, 1, 0, 0,
                    1, 1, 0, 0, 0, 0, 1, 0,
                    0, 0, 0, 1, 0, 0, 0, 0,
                    0, 0, 1, 0, 0, 0, 0, 1
            },
            {
                    0, 0, 0, 0, 0, 0, 1, 0,
                    1, 0, 1, 0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0, 0, 1, 0,
                    1, 0, 0, 1, 0, 0, 0, 0,
                    0, 0, 0, 0, 1, 0, 0, 0,
                    1, 0, 0, 0, 1, 0, 0, 1
            },
    };

    static final int[][] boardLayouts = patterns;

    static final int[][] shapeTypes = {
            {13, 0, 7, 14, 26, 28, 19, 21, 23, 19, 25, 25},
            {20, 31, 13, 26, 7, 1, 14, 3, 6, 26, 19, 11},
            {9, 14, 4, 1, 11, 30, 13, 16, 24, 18, 7, 7},
            {13, 19, 8, 23, 24, 13, 8, 14, 17, 19, 7, 21},
            {5, 19, 0, 11, 23, 2, 26, 29, 29, 29, 11, 6},
    };

    static final int[][] colorIndices = {
            {10, 1, 4, 11, 7, 12, 2, 5, 6, 3, 8, 9},
            {4, 10, 11, 7, 5, 1, 12, 2, 6, 8, 3, 9},
            {7, 10, 4, 1, 8, 11, 12, 2, 9, 3, 5, 6},
            {10, 1, 7, 4, 8, 11, 9, 12, 2, 3, 5, 6},
            {4, 1, 2, 7, 5, 3, 8, 10, 11, 12, 9, 6},
    };
}

/*
 * Supplies fixed layouts of {x, y} coordinate pairs on a 0 to 100 scale, chosen by member count.
 * getInitialPositions and getDetailPositions pick a table with a switch and fall back to a default
 * table for any count without its own case, while the two featured-member methods return one
 * layout each regardless of count. Each count-specific initial table has one row per member, and
 * each count-specific detail table has one row fewer than its count.
 */
package com.syrino.android.models.configs;

public class FaceExploreConfig
{
    /**
     * Six rows for six members; the initial tables for 7 to 10 and 14 likewise hold as many rows
     * as their count.
     */
    public static final int[][] INITIAL_POSITIONS_6 =
    {
        {10, 30},
        {50, 15},
        {90, 30},
        {10, 55},
        {50, 70},
        {90, 55}
    };

    public static final int[][] INITIAL_POSITIONS_7 =
    {
        {10, 30},
        {50, 20},
        {90, 30},
        {10, 55},
        {50, 45},
        {90, 55},
        {50, 70}
    };

    public static final int[][] INITIAL_POSITIONS_8 =
    {
        {5, 15},
        {50, 31},
        {95, 15},
        {10, 45},
        {50, 61},
        {90, 45},
        {5, 75},
        {95, 75}
    };

    public static final int[][] INITIAL_POSITIONS_9 =
    {
        {5, 20},
        {50, 20},
        {95, 20},
        {5, 45},
        {50, 45},
        {95, 45},
        {5, 70},
        {50, 70},
        {95, 70}
    };

    public static final int[][] INITIAL_POSITIONS_10 =
    {
        {5, 20},
        {50, 10},
        {95, 20},
        {10, 45},
        {50, 33},
        {90, 45},
        {5, 70},
        {50, 56},
        {95, 70},
        {50, 79}
    };

    /**
     * Eleven rows, returned for 11 members and for any count with no case of its own, so a count
     * of 3 or 20 also receives exactly 11 positions.
     */
    public static final int[][] INITIAL_POSITIONS_DEFAULT =
    {
        {5, 15},
        {50, 25},
        {95, 15},
        {10, 38},
        {50, 50},
        {90, 38},
        {10, 61},
        {50, 75},
        {90, 61},
        {5, 84},
        {95, 84}
    };

    public static final int[][] INITIAL_POSITIONS_14 =
    {
        {5, 5},
        {50, 20},
        {95, 5},
        {10, 25},
        {50, 40},
        {90, 25},
        {5, 45},
        {50, 60},
        {95, 45},
        {10, 65},
        {50, 80},
        {90, 65},
        {5, 85},
        {95, 85},
    };

    /**
     * Five rows, returned by getDetailPositions for every count except 7 to 11 and 14, including
     * 6.
     */
    public static final int[][] DETAIL_POSITIONS_DEFAULT =
    {
        {0, 33},
        {100, 33},
        {0, 73},
        {100, 73},
        {50, 100},
    };

    /**
     * Six rows for seven members; each count-specific detail table is one row short of its count,
     * e.g. DETAIL_POSITIONS_14 has 13.
     */
    public static final int[][] DETAIL_POSITIONS_7 =
    {
        {0, 10},
        {100, 10},
        {0, 50},
        {100, 50},
        {0, 90},
        {100, 90},
    };

    public static final int[][] DETAIL_POSITIONS_8 =
    {
        {0, 0},
        {100, 0},
        {0, 37},
        {100, 37},
        {0, 74},
        {100, 74},
        {50, 100},
    };

    public static final int[][] DETAIL_POSITIONS_9 =
    {
        {0, 0},
        {100, 0},
        {0, 33},
        {100, 33},
        {0, 66},
        {100, 66},
        {0, 100},
        {100, 100},
    };

    public static final int[][] DETAIL_POSITIONS_10 =
    {
        {0, 0},
        {100, 0},
        {0, 33},
        {100, 33},
        {0, 66},
        {100, 66},
        {0, 100},
        {50, 100},
        {100, 100},
    };

    public static final int[][] DETAIL_POSITIONS_11 =
    {
        {0, 0},
        {50, 0},
        {100, 0},
        {0, 33},
        {100, 33},
        {0, 66},
        {100, 66},
        {0, 100},
        {50, 100},
        {100, 100},
    };

    public static final int[][] DETAIL_POSITIONS_14 =
    {
        {0, 0},
        {50, 0},
        {100, 0},
        {0, 21},
        {100, 21},
        {0, 42},
        {100, 42},
        {0, 63},
        {100, 63},
        {0, 84},
        {100, 84},
        {30, 100},
        {70, 100},
    };

    /**
     * Only 7 to 11 and 14 have detail tables; 6 has an initial table but no detail table, so it
     * falls to the five-row default.
     */
    public static int[][] getDetailPositions(int numMembers)
    {
        int[][] result = DETAIL_POSITIONS_DEFAULT;

        switch (numMembers)
        {
            case 14:
                result = DETAIL_POSITIONS_14;
                break;
            case 7:
                result = DETAIL_POSITIONS_7;
                break;
            case 8:
                result = DETAIL_POSITIONS_8;
                break;
            case 9:
                result = DETAIL_POSITIONS_9;
                break;
            case 10:
                result = DETAIL_POSITIONS_10;
                break;
            case 11:
                result = DETAIL_POSITIONS_11;
                break;
        }

        return result;
    }

    /**
     * Builds a new ten-row array on each call, one row short of the eleven rows from
     * getFeaturedMemberInitPositions.
     */
    public static int[][] getFeaturedMemberDetailPositions()
    {
        int[][] result =
        {
            {0, 0},
            {100, 0},
            {0, 26},
            {100, 26},
            {0, 54},
            {100, 54},
            {0, 80},
            {100, 80},
            {20, 100},
            {80, 100},
        };

        return result;
    }

    /**
     * Same x values as INITIAL_POSITIONS_DEFAULT with every y five lower, e.g. {50, 50} becomes
     * {50, 45}; a new array is built on each call.
     */
    public static int[][] getFeaturedMemberInitPositions()
    {
        int[][] result =
        {
            {5, 10},
            {50, 20},
            {95, 10},
            {10, 33},
            {50, 45},
            {90, 33},
            {10, 56},
            {50, 70},
            {90, 56},
            {5, 79},
            {95, 79},
        };

        return result;
    }

    /**
     * 6 through 10 and 14 have their own tables; 11 and every other count, including zero or
     * negative values, fall to the eleven-row default.
     */
    public static int[][] getInitialPositions(int membersSize)
    {
        int[][] result = INITIAL_POSITIONS_DEFAULT;

        switch (membersSize)
        {
            case 14:
                result = INITIAL_POSITIONS_14;
                break;
            case 6:
                result = INITIAL_POSITIONS_6;
                break;
            case 7:
                result = INITIAL_POSITIONS_7;
                break;
            case 8:
                result = INITIAL_POSITIONS_8;
                break;
            case 9:
                result = INITIAL_POSITIONS_9;
                break;
            case 10:
                result = INITIAL_POSITIONS_10;
                break;
        }

        return result;
    }

}

/*
 * Provides numeric helpers for aspect-ratio sizes, membership tests, lenient long parsing and
 * clamping.
 */
package com.syrino.android.presenters.utils;

public class MathUtil
{
    public static int getHeightFromAspectRatio(int width, float aspectRatio)
    {
        // Truncates toward zero: 1000 / 1.5 = 666.67 gives 666. A ratio of 0 yields Infinity,
        // which casts to Integer.MAX_VALUE.
        return (int) (width / aspectRatio);
    }

    public static float getRatioFromHeight(int width, int height)
    {
        // Float division, so 1920 and 1080 give about 1.778. A height of 0 yields Infinity, or NaN
        // when width is also 0.
        return width / ((float) height);
    }

    public static boolean isEqualToAny(int number, int... validOptions)
    {
        for(int option : validOptions)
        {
            if (number == option)
            {
                return true;
            }
        }
        return false;
    }

    public static long parseLongSafe(String num)
    {
        return parseLongSafe(num, 0L);
    }

    public static long parseLongSafe(String num, long defaultValue)
    {
        try
        {
            // parseLong throws NumberFormatException for null, empty, non-numeric or out-of-range
            // input, and each of these returns the default.
            long parsed = Long.parseLong(num);
            return parsed;
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public static int clamp(final int value, final int minimum, final int maximum)
    {
        // The minimum is applied last, so when minimum exceeds maximum the result is the minimum.
        return Math.max(minimum, Math.min(maximum, value));
    }

    public static long clamp(final long value, final long minimum, final long maximum)
    {
        return Math.max(minimum, Math.min(maximum, value));
    }

    public static float clamp(final float value, final float minimum, final float maximum)
    {
        return Math.max(minimum, Math.min(maximum, value));
    }
}

/*
 * Fixed snapshot of how much of a view is on screen, filled by ViewHelper.calculateVisibility. The
 * total sizes and shown sizes are in pixels. The percent fields hold fractions between 0 and 1
 * (for example 0.75) rather than values out of 100, and are all 0 when the view is off screen.
 */
package com.syrino.android.ui.utils;

public class ViewVisibility
{
    public final int totalWidth;
    public final int totalHeight;
    public final float widthPercent;
    public final int widthShown;
    public final float heightPercent;
    public final int heightShown;

    public ViewVisibility(final int viewTotalWidth,
                          final int viewTotalHeight,
                          final float widthPercent,
                          final int widthShown,
                          final float heightPercent,
                          final int heightShown)
    {
        this.totalWidth = viewTotalWidth;
        this.totalHeight = viewTotalHeight;
        this.widthPercent = widthPercent;
        this.widthShown = widthShown;
        this.heightPercent = heightPercent;
        this.heightShown = heightShown;
    }

    //<editor-fold desc="Getter Methods">
    public float getHeightPercent()
    {
        return heightPercent;
    }

    public int getHeightShown()
    {
        return heightShown;
    }

    public int getTotalHeight()
    {
        return totalHeight;
    }

    public int getTotalWidth()
    {
        return totalWidth;
    }

    public float getWidthPercent()
    {
        return widthPercent;
    }

    /**
     * Returns the integer widthShown widened to float, unlike getHeightShown, which returns int.
     */
    public float getWidthShown()
    {
        return widthShown;
    }
    //</editor-fold>
}

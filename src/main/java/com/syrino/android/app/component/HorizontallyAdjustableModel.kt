/*
 * Adds a horizontal anchor alignment to the width contract from WidthAdjustableModel.
 */
package com.syrino.android.app.component

interface HorizontallyAdjustableModel : WidthAdjustableModel
{
    var horizontalAnchor: HorizontalAlignment
}

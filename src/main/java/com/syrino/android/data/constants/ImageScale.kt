package com.syrino.android.data.constants

/**
 * How an image fills its bounds: FIT shows the whole image, CROP fills the bounds and cuts off
 * what does not fit.
 */
enum class ImageScale
{
    // FIT can leave empty space inside the bounds; CROP never does.
    FIT,
    CROP
}

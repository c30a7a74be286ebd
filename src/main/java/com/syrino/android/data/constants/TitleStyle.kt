/*
 * Two title layouts: the default one and an informative variant.
 */
package com.syrino.android.data.constants

enum class TitleStyle
{
    DEFAULT,
    INFORMATIVE
}

/*
 * Closed set of time format options in three families: relative, standard and smart. Because every
 * level is sealed, a when over a TimeFormat can cover all cases without an else branch.
 */
package com.syrino.android.app.time.format

sealed interface TimeFormat {
    sealed interface Relative : TimeFormat {
        data object Short : Relative

        data object Long : Relative
    }

    sealed interface Standard : TimeFormat {
        data object LongDate : Standard

        data object TimeWithTimeZone : Standard

        data object MediumDate : Standard

        data object ShortDate : Standard

        data object TinyDate : Standard

        data object Time : Standard
    }

    sealed interface Smart : TimeFormat {
        data object LongDate : Smart

        data object MediumDate : Smart

        data object ShortDate : Smart
    }
}

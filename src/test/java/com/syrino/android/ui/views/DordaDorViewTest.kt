/*
 * Checks under Robolectric that a DordaDorView, filled from a model whose color is DEFAULT, gives
 * its month text the grey_3 color as resolved against the tile itself.
 */
package com.syrino.android.ui.views

import android.app.Application
import android.view.ContextThemeWrapper
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DordaDorViewTest {
    @Test
    fun modelWithTheDefaultColorPaintsTheTileGrey() {
        val tile = DordaDorView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        tile.populateFromModel(DordaDorView.DordaDorModel(DordaDorView.Style.BORDER, ZonedDateTime.now(), color = DordaDorView.Color.DEFAULT))
        assertEquals(MNColor.grey_3.get(tile), tile.monthView.currentTextColor)
    }
}

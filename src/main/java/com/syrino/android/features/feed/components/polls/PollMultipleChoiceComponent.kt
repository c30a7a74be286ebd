/*
 * Renders a multiple-choice poll onto up to five pre-laid choice rows in a LinearLayout. Each
 * choice fills the next row with its text, a translucent background tint and a click handler. Once
 * the user has answered, a progress bar sized to the choice's vote share is drawn after layout and
 * tinted more strongly for the user's own pick. Rows past the last choice are hidden and lose
 * their handlers, so a reused component shows no stale choices.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper

class PollMultipleChoiceComponent(model: PollMultipleChoiceModel) : BasePollComponent<PollMultipleChoiceComponent, PollMultipleChoiceModel>(model)
{
    companion object
    {
        const val MAX_ITEMS_PUBLIC_POLLS = 3
        const val MAX_CHOICES_COUNT = 5

        // These are alpha factors passed to adjustColorAlpha: one for the plain row tint, one for
        // the chosen choice's bar and one for the other bars. The theme's isButtonColorLight picks
        // the light or dark set.
        const val LIGHT_COLOR_FACTOR = 0.1f
        const val LIGHT_SELECTED_PROGRESS_COLOR_FACTOR = 0.20f
        const val LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.10f
        const val DARK_COLOR_FACTOR = 0.15f
        const val DARK_SELECTED_PROGRESS_COLOR_FACTOR = 0.35f
        const val DARK_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.15f
    }

    override fun getLayoutResource() = R.layout.component_poll_multiple_choice
    override fun onInitializeLayout(view: View) = Unit
    override fun onRenderLayout() = Unit

    /**
     * The index is clamped to 0..4, so the layout must hold five children, and any index from five
     * up reuses the last row.
     */
    private fun bindChoice(index: Int): ComponentPollChoiceIndividualBinding =
        ComponentPollChoiceIndividualBinding.bind(
            (rootView as LinearLayout).getChildAt(index.coerceIn(0 until MAX_CHOICES_COUNT)))

    override fun onPopulateView()
    {
        var i = 0
        model.choicesList.forEach { choice ->
            val c = bindChoice(i)
            val backgroundColor = model.backgroundColor
            val root = c.root

            // render all to look the same
            c.root.setBackgroundResource(R.drawable.background_corner_radius_6)
            // Every row is tinted from the button text color at reduced alpha, so all rows look
            // the same before results are drawn.
            ColorPainter.paintColor(
                c.root.background,
                ViewHelper.adjustColorAlpha(
                    backgroundColor.get(root),
                    if (Network.current().theme.isButtonColorLight)
                        LIGHT_COLOR_FACTOR
                    else
                        DARK_COLOR_FACTOR
                )
            )

            c.choiceText.text = choice.text
            c.choiceText.setTextColor(model.foregroundColor)
            c.root.visible(true)
            // Taps are forwarded even while results are shown.
            c.root.setOnClickListener { choiceClickListener?.accept(this, choice) }

            // Deferred with post so the row has been measured first; a 40% share on a 300 px row
            // then sets the bar to 120 px.
            c.root.post {
                c.progressBar.visible(model.shouldShowDetail())
                if (model.shouldShowDetail())
                {
                    val percent = (model.getVotePercentage(choice).toFloat() / 100f).coerceIn(0f, 1f)
                    c.progressBar.updateLayoutParams {
                        width = (c.root.width * percent).toInt()
                    }
                    ColorPainter.paintColor(
                        c.progressBar.background,
                        ViewHelper.adjustColorAlpha(
                            model.foregroundColor.get(c.progressBar),
                            when (choice.id == model.userChoiceId)
                            {
                                true ->
                                    if (Network.current().theme.isButtonColorLight)
                                        LIGHT_SELECTED_PROGRESS_COLOR_FACTOR
                                    else
                                        DARK_SELECTED_PROGRESS_COLOR_FACTOR
                                else ->
                                    if (Network.current().theme.isButtonColorLight)
                                        LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR
                                    else
                                        DARK_UNSELECTED_PROGRESS_COLOR_FACTOR
                            }
                        )
                    )
                }
            }

            i++
        }

        // Hides every row from the choice count up to five and removes its click handler.
        for (j in model.choicesList.size until MAX_CHOICES_COUNT)
        {
            val c = bindChoice(j)
            c.root.visible(false)
            c.root.setOnClickListener(null)
        }
    }

    /**
     * Receives this component and the tapped choice.
     */
    private var choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>? = null

    fun setOnChoiceClickListener(choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>) =
        this.apply {this@PollMultipleChoiceComponent.choiceClickListener = choiceClickListener}
}

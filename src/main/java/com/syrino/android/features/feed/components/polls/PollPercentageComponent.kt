/*
 * Draws a percentage poll from a PollPercentageModel and sends the member's vote to the listener
 * given to setOnVoteListener. onInitializeLayout wires the slider once: dragging updates the value
 * label, and releasing sends a ChoiceBodyData holding the slider position. onPopulateView redraws
 * from the model on each render; once shouldShowDetail is true it locks the slider at the member's
 * value and shows the average.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.SeekBar

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * A "percentage" poll: before voting a slider from 0 to 100 that votes when released; after
 * voting, the member's own value and the average of all votes.
 */
class PollPercentageComponent(model: PollPercentageModel) :
    BasePollComponent<PollPercentageComponent, PollPercentageModel>(model)
{
    companion object
    {
        // Used as the SeekBar's max. Its min stays at the default 0, so votes range from 0 to 100.
        const val MAXIMUM_VALUE = 100
    }

    private val b by AutoComponentViewBinding(this) { ComponentPollPercentageLayoutBinding.bind(rootView) }

    private var voteListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>? = null

    override fun getLayoutResource() = R.layout.component_poll_percentage_layout
    override fun onRenderLayout() = Unit

    override fun onInitializeLayout(view: View)
    {
        b.percentageSeekBar.max = MAXIMUM_VALUE
        b.percentageSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
            {
                // fromUser is ignored, so the label also follows progress that onPopulateView sets
                // in code.
                b.percentageValueText.text = MNString.fromStringRes(R.string.poll_percentage_value, progress).get(seekBar.context)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            // Releasing the thumb is the vote; a poll already answered takes no second vote.
            override fun onStopTrackingTouch(seekBar: SeekBar)
            {
                if (model.shouldShowDetail()) return
                // The vote is dropped if no listener has been set yet.
                voteListener?.accept(this@PollPercentageComponent, ChoiceBodyData().apply {
                    value = seekBar.progress
                })
            }
        })
    }

    override fun onPopulateView()
    {
        b.percentageValueText.setTextColor(model.foregroundColor)
        b.percentageAverageText.setTextColor(model.foregroundColor)

        val voted = model.shouldShowDetail()
        b.percentageSeekBar.isEnabled = !voted
        // Before voting, every redraw puts the slider back to 0, discarding any drag that was not
        // released into a vote.
        b.percentageSeekBar.progress = if (voted) model.userChoiceValue else 0
        b.percentageValueText.text =
            MNString.fromStringRes(R.string.poll_percentage_value, b.percentageSeekBar.progress).get(b.root.context)
        b.percentageAverageText.visibility = if (voted) View.VISIBLE else View.GONE
        if (voted)
        {
            b.percentageAverageText.text =
                MNString.fromStringRes(R.string.poll_percentage_average, model.averageValue).get(b.root.context)
        }
    }

    /**
     * Returns the component for chaining; a later call replaces the earlier listener.
     */
    fun setOnVoteListener(voteListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>) =
        this.apply { this@PollPercentageComponent.voteListener = voteListener }
}

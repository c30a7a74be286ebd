/*
 * Shows a cycling loading message and, in countdown mode, counts down whole seconds, then shows an
 * end message and fires the model's finish callback. onPopulateView styles the view for the
 * current mode, restores the last shown text and starts one background loop. The loop paces itself
 * by joining the jobs from showMessageJob, each of which writes text on the main thread and then
 * waits. setLoadingMode changes the model and reruns onPopulateView, which flips countdownActive,
 * the flag the loop reads on its next pass. Detaching cancels the loop and clears the finish
 * callback.
 */
package com.syrino.android.features.live.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LiveBroadcastLoadingComponent(
    model: LiveBroadcastLoadingModel
) : BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {

    private val binding: ComponentLiveBroadcastLoadingBinding by AutoComponentViewBinding(this) {
        ComponentLiveBroadcastLoadingBinding.bind(it)
    }

    /**
     * Copied from the model once, at construction, so a later change to model.countDownSeconds has
     * no effect here; the loop lowers it by one per second.
     */
    var countdown = model.countDownSeconds
    private var countdownActive = false
    /**
     * Only the loop sets this, once countdown mode is running, so the first population in
     * COUNTDOWN keeps the progress circle and only a later population hides it.
     */
    private var progressGone = false
    /**
     * Kept between populations so the message cycle resumes where it stopped instead of restarting
     * at the first entry.
     */
    var messageIndex = 0
    private var messageJob: Job? = null
    /**
     * Written by showMessageJob and put back into the text view on every population, so a
     * re-render keeps the message that was on screen.
     */
    var currentMessage = String.empty()
    var messagesStopped = false
    var endMessageShown = false

    override fun getLayoutResource(): Int = R.layout.component_live_broadcast_loading

    override fun onInitializeLayout(view: View) {
    }

    override fun onRenderLayout() {
    }

    /**
     * Clearing onLoadingFinishes means a stopLoadingAndFinish that runs after detach finds no
     * callback to run.
     */
    override fun onComponentViewDetached() {
        messageJob?.cancel()
        model.onLoadingFinishes = null
        super.onComponentViewDetached()
    }

    override fun onPopulateView() {
        // loadingMode is a plain Int, so a value other than the two constants skips all styling
        // and only the text and loop steps below run.
        when (model.loadingMode) {
            LiveBroadcastLoadingModel.LoadingMode.COUNTDOWN -> {
                countdownActive = true
                // On the first COUNTDOWN population progressGone is still false and the circle
                // stays; after the loop has run a countdown step, a second population hides it and
                // switches to the smaller text style.
                if (progressGone) {
                    binding.progressCircle.gone()
                    binding.messageText.setTextAppearance(R.style.RobotoP12Regular)
                    binding.messageText.setTextColor(
                        ifDarkLight(
                            MNColor.grey_1,
                            MNColor.textPrimaryColor
                        )
                    )
                }
            }
            LiveBroadcastLoadingModel.LoadingMode.INFINITE -> {
                countdownActive = false
                binding.progressCircle.visible()
                binding.messageText.setTextAppearance(R.style.RobotoH5Regular)
                binding.messageText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_1,
                        MNColor.textPrimaryColor
                    )
                )
            }
        }

        binding.messageText.text = currentMessage

        // Start messages loop if it's needed
        if (messageJob?.isActive != true && messageJob?.isCancelled != true) {
            // Launched without a dispatcher, so it runs on the default background dispatcher and
            // touches the view only through showMessageJob.
            messageJob = GlobalScope.launch {
                // Cycles the messages, then counts down once the countdown mode is on
                while (isActive) {
                    if (countdownActive) {
                        progressGone = true
                        // With countDownSeconds = 3 the loop shows "3", "2" and "1" for 1000 ms
                        // each; when countdown reaches 0 it shows endMessage for endMessageMillis
                        // and then finishes.
                        if (countdown <= 0) {
                            showMessageJob(model.endMessage, model.endMessageMillis).join()
                            // This cancels the coroutine that is running it, but the callback
                            // still runs first; the loop then ends at the next isActive check.
                            stopLoadingAndFinish()
                        } else {
                            showMessageJob(countdown.toString(), 1000L).join()
                            countdown--
                        }
                    } else {
                        val messages = model.messagesList
                        // An empty list would make the modulo below divide by zero, so the loop
                        // waits one period and checks the list again.
                        if (messages.isEmpty()) {
                            delay(model.messageFrequencyMillis)
                            continue
                        }
                        // The modulo keeps the index in range if messagesList was replaced by a
                        // shorter list since the last step.
                        showMessageJob(
                            messages[messageIndex % messages.size],
                            model.messageFrequencyMillis
                        ).join()
                        // With 3 messages, index 2 wraps to 0, which marks a full round and runs
                        // onMessagesRoundComplete once per pass through the list.
                        messageIndex = (messageIndex + 1) % messages.size
                        if (messageIndex == 0) {
                            model.onMessagesRoundComplete?.run()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call starts its own main-thread job that is not a child of messageJob, and returns it
     * so the caller can join it to wait out durationMillis.
     */
    fun showMessageJob(text: String, durationMillis: Long): Job =
        GlobalScope.launch(Dispatchers.Main) {
            currentMessage = text
            binding.messageText.text = text
            delay(durationMillis)
        }

    /**
     * The loop is cancelled before the callback runs, so no further message step is scheduled.
     */
    fun stopLoadingAndFinish() {
        messageJob?.cancel()
        model.onLoadingFinishes?.run()
    }

    //region Public Methods

    /**
     * Switches the loading mode and re-renders the view on the main thread.
     * */
    fun setLoadingMode(mode: Int) {
        // The mode is stored on the calling thread right away, while the re-render that updates
        // countdownActive and the styling is posted to the main thread.
        model.loadingMode = mode
        GlobalScope.launch(Dispatchers.Main) { onPopulateView() }
    }

    //endregion
}

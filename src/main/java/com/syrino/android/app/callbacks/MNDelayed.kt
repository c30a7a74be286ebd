/*
 * Runs callback once after delay, on the UI thread through AppUtil. Each call to run cancels and
 * restarts the countdown, so repeated calls push the callback back until the calls stop for delay.
 */
package com.syrino.android.app.callbacks

import android.os.CountDownTimer
import com.syrino.android.app.managers.AppUtil

class MNDelayed(
    delay: Long,
    val callback: () -> Unit
)
{
    private val timer = object: CountDownTimer(delay, delay)
    {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish()
        {
            AppUtil.runOnUiThread { callback() }
        }
    }

    fun cancel()
    {
        timer.cancel()
    }

    fun run()
    {
        timer.cancel()
        timer.start()
    }
}

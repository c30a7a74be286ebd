/*
 * Times three onboarding steps, chosen by kind. Kind 0 receives whether boot was rerouted; if it
 * was not, it asks the app to finish boot with a kind 1 copy of itself carrying the same start
 * time and fragment. Kind 1 then keeps the splash up until two seconds have passed before
 * advancing. Any other kind hands name suggestions to the name screen no sooner than 1.5 seconds
 * after the start time. Kind 1 compares the start time with the uptime clock, but the last kind
 * compares it with server time, so callers must supply it on the clock that matches.
 */
package app.delay

import android.os.SystemClock
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.ui.fragments.MBFragment
import app.dispatch2.LazyValueProvider
import app.rum.DelayedScrollRunnable
import timber.log.Timber
import java.io.Serializable

class OnboardingStepConsumer<T : Any>(val startTime: Long, val fragment: MBFragment, val kind: Int) : MNConsumer<T>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(o: T) {
    when (this.kind) {
      0 -> {
          val rerouted = o as Boolean
          Timber.d("Continue Boot Completed...")
          if (rerouted) {
            Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
          } else {
            Timber.d("Boot Flow Continuing to Finish Boot...")
              // The cast fails here, before boot is finished, if the fragment is not the splash
              // screen.
              App.finishBoot(null, OnboardingStepConsumer(this.startTime, (this.fragment as ExternalSplashComposeFragment), 1))
          }
      }
      1 -> {
          val finishRerouted = o as Boolean
          Timber.d("Finish Boot Completed...")
          if (finishRerouted) {
            Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
          } else {
            val splashFragment = this.fragment as ExternalSplashComposeFragment
            // Remaining time until the splash has been shown for at least two seconds
            val msDelay = this.startTime + 2000L - SystemClock.elapsedRealtime()
            // Example: a start of 10000 checked at 11500 gives 500 ms of delay, while a check at
            // 12300 gives -300 and advances at once.
            if (msDelay <= 0) {
              Timber.d("Continuing Onboarding...")
              splashFragment.viewModel.strategy.goForward()
              return
            }
              Timber.d("Started delay of " + msDelay.toString() + "ms before continuing onboarding.")
              // Once the delay ends, it runs the provider built on the splash fragment instead of
              // calling goForward directly.
              MNDelayed(msDelay) { LazyValueProvider(splashFragment, 27)() }.run()
          }
      }
      else -> {
          val nameSuggestions = o as NameSuggestionData
          // A reading 1500 ms or more past the start takes the zero-delay branch below.
          if (TimeKeeper.getInstance().getServerTimeMillis() - this.startTime < 1500) {
            val nameFragment = this.fragment as ExternalNetworkNameFragment
              // Example: 400 ms elapsed leaves 1100 ms of delay; at 1500 ms or more it runs with
              // no delay.
              nameFragment.runWithDelay(DelayedScrollRunnable(nameFragment, nameSuggestions, 8), 1500 - (TimeKeeper.getInstance().getServerTimeMillis() - this.startTime))
          } else {
            val nameFragment = this.fragment as ExternalNetworkNameFragment
            nameFragment.runWithDelay(DelayedScrollRunnable(nameFragment, nameSuggestions, 8), 0)
          }
      }
    }
  }
}

/*
 * Reacts to a callback result in a way chosen by the integer kind fixed at construction. Each
 * branch casts the result to the type its kind expects, so a result of any other type throws
 * ClassCastException. Only kinds 0, 5, 14 and 24 and the fallback branch do more than cast. Kind 0
 * publishes a Space, kind 5 shows the web UI, kind 14 shows an info dialog, kind 24 logs an error,
 * and the fallback logs a Boolean.
 */
package callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.net.URISyntaxException
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ResultConsumer<T>(
  val kind: Int,
) : MNConsumer<T>, Serializable {
  // Most kinds only accept the result and ignore it.
  @Throws(URISyntaxException::class)
  override fun acceptThrows(result: T) {
    // Kinds below 0 or above 28 reach the else branch, which accepts a nullable Boolean and logs
    // it at debug level.
    when (kind) {
      0 -> {
        val space = result as Space
        // Publishes the received space as the current one; every collector of currentSpace
        // sees the change.
        Spaces._currentSpace.update { space }
      }
      1 -> result as CommandError
      2 -> result as ChimeMeetingData
      3 -> result as ChimeMeetingData
      4 -> result as CommandError
      5 -> {
        result as IconGutterModel
        // The IconGutterModel is only type-checked; its contents do not affect what is shown.
        WebUiNavigator.inNetwork().talriNor().show()
      }
      6 -> result as List<*>
      7 -> result as CommandError
      8 -> result as CommandError
      9 -> result as CommandError
      10 -> result as CommandError
      11 -> result as CommandError
      12 -> result as CommandError
      13 -> result as CommandError
      14 -> {
        result as CheckBoxModel
        DialogUtil.showInfo(2131952945)
      }
      15 -> result as CommandError
      16 -> result as ChimeMeetingData
      17 -> result as ChimeMeetingData
      18 -> result as CommandError
      19 -> result as ChimeMeetingData
      20 -> result as CommandError
      21 -> result as Boolean
      22 -> result as ChimeMeetingData
      23 -> result as CommandError
      // Kind 24 is the only kind that logs a CommandError; every other error kind casts it and
      // drops it.
      24 -> Timber.e(result as CommandError)
      25 -> result as CommandError
      26 -> result as CommandError
      27 -> result as CommandError
      28 -> result as Boolean
      else -> Timber.d("Handle URL Success: %s", result as Boolean?)
    }
  }
}

/*
 * Holds the drawer's state: item lists, network name and images, feature flags, and click
 * handlers. Lists and scalar fields are backed by Compose snapshot state, so composables that read
 * them recompose on change. Handlers are plain vars that the header reads at tap time, so a
 * replaced handler takes effect on the next tap without recomposition.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState

class NavigationDrawerState {
  /**
   * The lists are typed as MutableList but backed by state lists, so callers mutate them in place
   * and readers such as the link column update.
   */
  val globalFeatures: MutableList<GlobalFeatureState> = mutableStateListOf()
  val solmeBexCollections: MutableList<SolmeBexCollectionState> = mutableStateListOf()
  val linkItems: MutableList<LinkItemState> = mutableStateListOf()
  /**
   * Null means there is no green room item.
   */
  var greenRoomState: SolmeBexItemState? by mutableStateOf(null)

  var networkName: MNString by mutableStateOf(MNString.EMPTY)
  var networkAvatarUrl by mutableStateOf(String.empty())
  var networkBannerUrl by mutableStateOf(String.empty())

  /**
   * All flags start false, so the header begins with no switch row and no banner.
   */
  var isNetworkSettingsEnabled by mutableStateOf(false)
  var isNetworkSwitchEnabled by mutableStateOf(false)
  var isBannerEnabled by mutableStateOf(false)
  var isQuickCreateEnabled by mutableStateOf(false)
  var isGoLiveNetworkEnabled by mutableStateOf(false)

  /**
   * Each handler defaults to a no-op, so a tap before wiring does nothing.
   */
  var quickCreateCollectionClickHandler: () -> Unit = {}
  var quickCreateSolmeBexClickHandler: () -> Unit = {}
  var personalSettingsClickHandler: () -> Unit = {}
  var networkSettingsClickHandler: () -> Unit = {}
  var networkDetailsClickHandler: () -> Unit = {}
  var switchNetworkClickHandler: () -> Unit = {}
  var goLiveNetworkClickHandler: () -> Unit = {}
}

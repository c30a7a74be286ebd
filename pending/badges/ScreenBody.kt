@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package badges

import R.ComposeNodeHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListScreenModel

/** Scaffold body of the badge list screen: the badge list inside a padded, themed box. */
class ScreenBody(
  private val screenModel: BadgeListScreenModel,
  private val onBadgeClick: (Any?) -> Unit
) : (PaddingValues, Composer, Int) -> Unit {

  override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
    var dirty = changed
    // When the caller gives no stability info for innerPadding, it is compared here: 4 marks it
    // changed, 2 unchanged.
    if ((dirty and 6) == 0) {
      dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
    }
    // Masking with 0x13 and getting 18 means the padding is unchanged and no forced recomposition
    // is set, so the body may be skipped.
    if ((dirty and 0x13) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -58870478,
          dirty,
          -1,
          "com.syrino.android.features.badges.screens.BadgeListScreen.<anonymous> (BadgeListFragment.kt:209)"
        )
      }
      val modifier = Modifier.padding(innerPadding).fillMaxSize()
        .background(MNTheme.getColors(composer, 6).background)
      val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      val currentCompositeKeyHash = composer.compoundKeyHash
      val currentCompositionLocalMap = composer.currentCompositionLocalMap
      val modifier1 = composer.materializeModifier(modifier)
      val companion1 = ComposeUiNode.Companion
      val constructor = companion1.Constructor
      // A node can only be emitted when an applier exists; otherwise invalidApplier throws.
      if (composer.applier == null) {
        invalidApplier()
      }
      composer.startReusableNode()
      // A new node is created on first insertion; later passes reuse the existing node.
      if (composer.inserting) {
        composer.createNode(constructor)
      } else {
        composer.useNode()
      }
      val composer1 = Updater<ComposeUiNode>(composer).composer
      val function = ComposeNodeHelper.setPolicyAndLocals(
        companion1,
        composer1,
        policy,
        composer1,
        currentCompositionLocalMap
      )
      // The key hash is written only on insertion or when it differs from the stored one, which
      // avoids redundant node updates.
      if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
        ComposeNodeHelper.applyCompositeKeyHash(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
      }
      // The modifier is set after policy and locals so the node holds all of them before layout.
      Updater<ComposeUiNode>(composer1).set(modifier1, companion1.SetModifier)
      val modifier2 = Modifier.fillMaxSize()
      val badgeListModel = screenModel.badgeListModel
      composer.startReplaceGroup(1759830481)
      val onBadgeClick = this.onBadgeClick
      // The adapter is rebuilt only when the click callback changes, keeping a stable lambda for
      // BadgeListComponent.
      val clickChanged = composer.changed(onBadgeClick)
      var clickHandler = composer.rememberedValue()
      if (clickChanged || clickHandler == Composer.Empty) {
        // Mode 0 forwards the clicked badge's id and requires a non-null callback.
        clickHandler = ItemClickAdapter(onBadgeClick, 0)
        composer.updateRememberedValue(clickHandler)
      }
      @Suppress("UNCHECKED_CAST")
      val function1 = clickHandler as (Any?) -> Unit
      composer.endReplaceGroup()
      BadgeListComponent(badgeListModel, modifier2, null, function1, composer, 48, 4)
      // This closes the node opened by startReusableNode; the calls must stay paired.
      composer.endNode()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

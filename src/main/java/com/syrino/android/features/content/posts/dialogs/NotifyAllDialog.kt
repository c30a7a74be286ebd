/*
 * Asks whether to notify everyone in a space and reports the answer through a callback carried in
 * the arguments. The dialog builds two actions. Each dismisses the dialog, then calls onDismiss
 * with true for notify all or false for back. The inner fragment stores its title, subtitle and
 * those actions in its own arguments. It also shows a badge naming the community or the silo, and
 * the badge loads the notify-all count.
 */
package com.syrino.android.features.content.posts.dialogs

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BadgeWithCountModel
import com.syrino.android.ui.dialogs.SmallContainerDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class NotifyAllDialog : SmallContainerDialog()
{
  private val space: Tag by lazy { requireArguments().getSerializable("space") as Tag }

  @Suppress("UNCHECKED_CAST")
  internal val onDismiss by lazy { requireArguments().getSerializable("onDismiss") as MNConsumer<Boolean> }

  override fun onCreateInitialContainer(): BaseComponentFragment
  {
    val dismissActions = ArrayList<ActionWithTitle>()
    dismissActions.add(ActionWithTitle(R.string.notify_all) {
      dismiss()
      onDismiss.accept(true)
    })
    dismissActions.add(ActionWithTitle(R.string.back) {
      dismiss()
      onDismiss.accept(false)
    })

    return NotifyAllFragment(space, dismissActions)
  }

  companion object
  {
    @JvmStatic
    fun createForSpace(
        space: Tag,
        onDismiss: MNConsumer<Boolean>
    ): NotifyAllDialog
    {
      val dialog = NotifyAllDialog()
      val arguments = dialog.arguments ?: Bundle()
      val map = LinkedHashMap<String, Any>()
      map["space"] = space
      map["onDismiss"] = onDismiss
      for ((key, value) in map)
      {
        arguments.putSerializable(key, value as Serializable)
      }
      dialog.arguments = arguments
      return dialog
    }
  }

  class NotifyAllFragment(
      private val space: Tag,
      private val dismissActions: List<ActionWithTitle>
  ) : SmallDialogFragment()
  {
    val badge: BadgeWithCountComponent

    init
    {
      val bundle = arguments ?: Bundle()
      val map = LinkedHashMap<String, Any>()
      map["title"] = MNString.fromStringRes(R.string.whats_your_notify_all_strategy)
      map["subtitle"] = MNString.fromStringRes(R.string.notify_all_lots_of_people)
      // This cast holds because onCreateInitialContainer passes an ArrayList.
      map["gutter_actions"] = dismissActions as Serializable
      for ((key, value) in map)
      {
        bundle.putSerializable(key, value as Serializable)
      }
      arguments = bundle

      val spaceType = space.toSpaceType()
      badge = BadgeWithCountComponent(BadgeWithCountModel()
          .setTitle(if (spaceType == "Network")
          {
            MNString.fromStringRes(R.string.whole_community)
          }
          else
          {
            MNString.fromStringRes(R.string.this_silo, Network.current()
                .getSiloName(spaceType))
          })
      )
    }

    override fun onSetupComponents()
    {
      super.onSetupComponents()
      this.addComponent(GROUP_BODY, badge, 0)
      // The badge stays busy until one of the callbacks below marks it idle. A failed count fetch
      // shows 0 instead of leaving the badge busy.
      badge.getModel().markBusy()

      NetworkPresenter.getNotifyAllCount(this, Network.current().id, space.id,
          { result -> badge.model.setCount(result.count).markIdle().markDirty() },
          { badge.model.setCount(0).markIdle().markDirty() })
    }
  }
}

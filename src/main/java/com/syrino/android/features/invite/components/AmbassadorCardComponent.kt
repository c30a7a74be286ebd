package com.syrino.android.features.invite.components

import android.view.View
import android.widget.TextView
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Member card asking the current user to invite people, naming the next ambassador level when
 * there is one. Its invite button runs [callback], then opens the invite screen.
 */
class AmbassadorCardComponent(
  model: AmbassadorSummaryModel,
  val callback: MNConsumer<AmbassadorCardComponent>? = null
) : BaseComponent<AmbassadorCardComponent, AmbassadorSummaryModel>(model) {

  override fun getLayoutResource(): Int = R.layout.component_ambassador_card

  override fun onInitializeLayout(view: View) {
    // The invite tap goes through the shared click handler's mode 18, which is handed this
    // component.
    view.findViewById<View>(R.id.ambassador_card_invite_button).setOnClickListener(ClickActionHandler(this, 18))
  }

  /**
   * Nothing to populate here; the title is set in onRenderLayout.
   */
  override fun onPopulateView() {

  }

  override fun onRenderLayout() {
    val nextLevelName = model.getNextLevelName()
    // An empty next level name means there is no level left to name, so the title uses the current
    // network's name instead.
    rootView.findViewById<TextView>(R.id.ambassador_card_title).text =
      if (nextLevelName.isNotEmpty()) rootView.context.getString(R.string.ambassador_card_title, nextLevelName)
      else rootView.context.getString(R.string.ambassador_card_title_no_level, Network.current().name)
  }
}

/*
 * Renders a row of tag badges for a feed card from a TagModel. On each populate the container is
 * emptied and, for event cards, an event badge may be added first. Then one badge is added for
 * each remaining tag, each badge followed by a spacer, and the row is hidden when nothing was
 * added.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class TagComponent(
    model: TagModel,
) : BaseComponent<TagComponent, TagModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentTagBinding.bind(rootView) }
    override fun getLayoutResource(): Int = R.layout.component_tag

    override fun onInitializeLayout(view: View) = Unit
    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking new badges onto the previous ones.
        binding.tagContainer.removeAllViews()

        (model.card as? EventCard)?.also {
            // The event badge has no click action and always comes before the tag badges.
            if (it.shouldShowBadge(model.isDetailMode)) {
                addBadge(it.getEventBadge()) { }
            }
        }

        model.tagList.forEach { tag ->
            if (tag.type.isEqualAny(arrayOf("Article", "Poll", "Question", "Event"))) return@forEach
            if (!tag.isVisible) return@forEach
            // Client-side-only tags are shown only while composing.
            if (!model.composerMode && tag.isClientSideOnly()) return@forEach

            // Ownable space tags are marked as placeholders for the current composer mode, and the
            // SolmeBex type is also made read-only before its badge is built.
            if (tag.isOwnableSpaceType()) {
                tag.markAsSpacePlaceholder(model.composerMode)

                if (tag.isType("SolmeBex")) {
                    tag.markAsReadOnly()
                }
            }

            val badgeModel = BadgeModel.createFeedCardTag(tag, 0, model.contrastStyle, model.themeContext, 2)

            addBadge(badgeModel) { model.signalTagClick(tag) }
        }

        // Every added badge brings a spacer, so three shown tags give six children; the count is
        // zero only when no badge was added, and the component is then hidden.
        model.toggleGone(binding.tagContainer.childCount <= 0)
    }

    private fun addBadge(model: BadgeModel?, click: MNAction) {
        // A null badge model adds nothing, not even the spacer.
        if (model == null) return

        BadgeView(binding.tagContainer.context).apply {
            setBadgeModel(model)
            setOnClickListener { click.run() }
            binding.tagContainer.addView(this)
        }

        // Spacing after each badge
        binding.tagContainer.apply {
            addView(Space(context).apply {
                minimumWidth = resolveDimen(R.dimen.badge_item_spacing)
            })
        }
    }
}

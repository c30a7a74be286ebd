/*
 * Renders one live space card: a video plus collapsed and expanded layouts that show the
 * abbreviated attendance count. A data-binding callback on the current LiveSpace refreshes that
 * count when attendanceCount changes. The callback is registered on attach, moved to a replacement
 * LiveSpace in onPopulateView, and removed on detach, and observedLiveSpace records which object
 * holds it. onPopulateView sizes the card from the number of online spaces and reloads video
 * properties only when the model's dirty flag is set. It then switches between the collapsed and
 * expanded layouts.
 */
package com.syrino.android.features.live.components

import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Observable
import com.syrino.android.BR
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Component for a Global Live video item
 */
@StabilityInferred(parameters = 0)
class GlobalLiveItemComponent(model: GlobalLiveItemModel)
        : BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model) {

    override fun getLayoutResource(): Int =
        R.layout.component_global_live_item
    val binding by AutoComponentViewBinding(this) { ComponentGlobalLiveItemBinding.bind(it) }

    private val observer =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The property change may arrive off the main thread, so the view update is posted
                // to the UI thread; every other property id is ignored.
                AppUtil.runOnUiThread {
                    if (propertyId == BR.attendanceCount) updateMemberCount()
                }
            }
        }

    /**
     * The object the observer is registered on, or null while detached. Removal must target this
     * object, because the binder can replace model.liveSpace after attach.
     */
    private var observedLiveSpace: Observable? = null

    override fun onInitializeLayout(view: View) {
        // isMuted starts true, so the first tap unmutes; the new value is pushed to the video at
        // once.
        model.onClickHandler = MNConsumer { _ ->
            model.isMuted = !model.isMuted
            binding.liveVideo.mute = model.isMuted
        }

        binding.collapsedChevronButton.apply {
            // White in the dark theme, placeholder colour in the light theme.
            setColorFilter(ifDarkLight(MNColor.white, MNColor.semantic_placeholder).get(this))
            // The collapsed chevron expands (passes false); the expanded chevron below collapses
            // (passes true).
            setOnClickListener { model.toggleCollapsed(false) }
        }

        binding.expandedChevronButton.apply {
            setColorFilter(ifDarkLight(MNColor.white, MNColor.semantic_placeholder).get(this))
            setOnClickListener { model.toggleCollapsed(true) }
        }
    }

    override fun onRenderLayout() {}

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        model.liveSpace.addOnPropertyChangedCallback(observer)
        observedLiveSpace = model.liveSpace
    }

    override fun onComponentViewDetached() {
        // The null check covers a detach with no prior registration.
        observedLiveSpace?.removeOnPropertyChangedCallback(observer)
        observedLiveSpace = null
        super.onComponentViewDetached()
    }

    fun updateMemberCount() {
        // Both labels are set whichever one is visible, so switching layouts shows a current
        // value.
        binding.collapsedLivePresence.setText(model.liveSpace.abbreviatedCount)
        binding.expandedLivePresence.setText(model.liveSpace.abbreviatedCount)
    }

    override fun onPopulateView() {
        val observed = observedLiveSpace
        // Applies only while attached. The comparison is by identity, so a distinct LiveSpace
        // object with equal contents still moves the observer.
        if (observed != null && observed !== model.liveSpace) {
            observed.removeOnPropertyChangedCallback(observer)
            model.liveSpace.addOnPropertyChangedCallback(observer)
            observedLiveSpace = model.liveSpace
        }

        binding.root.apply {
            val itemCount = Network.current().onlineLiveSpaces.count
            // A single online space fills the row; with two or more, each card wraps its content.
            setLayoutParamsWidth(if (itemCount == 1) MATCH_PARENT else WRAP_CONTENT)
            setLayoutParamsHeight(WRAP_CONTENT)
        }

        binding.cardContainer.apply {
            // Example: if the HD ratio times the resolved carousel height gives 400 and small_gap
            // resolves to 16, one space gets 384 and several get 360, truncated by toInt.
            val videoWidth = AspectRatio.HD.ratio * resolveDimen(R.dimen.giant_carousel_height)
            val paddedSingleSpaceWidth = videoWidth - resolveDimen(R.dimen.small_gap)
            val paddedMultiSpaceWidth = (videoWidth * 0.9)
            val itemCount = Network.current().onlineLiveSpaces.count
            val paddedWidth = if (itemCount == 1) paddedSingleSpaceWidth else paddedMultiSpaceWidth
            setLayoutParamsWidth(paddedWidth.toInt())
        }

        // The flag is set only by a url change in the model, so rebinding a space with the same
        // url leaves the video's source and settings as they were.
        if (model.liveSpaceDataDirty) {
            binding.liveVideo.apply {
                aspectRatio = model.liveSpace.aspectRatio
                mediaUri = Uri.parse(model.liveSpace.url)
                livespaceId = model.liveSpace.id
                fallbackAvatar = model.liveSpace.creator.avatarUrl
                shouldUseLowDefinition = true
                surfaceBackgroundColor = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                mute = model.isMuted
            }
            // Cleared here, because the model only ever sets it.
            model.liveSpaceDataDirty = false
        }

        binding.liveVideo.apply {
            // The height follows the collapsed state on every populate, not only when data is
            // dirty.
            fixedHeight = model.height.get(viewContext)
            updateLayout()
            visible(!model.isCollapsed)
        }

        // Each layout toggle passes updateMemberCount as its action.
        binding.collapsedLayout.toggleVisibilityWithAction(model.isCollapsed,
            { updateMemberCount() })

        binding.liveVideo.visible(!model.isCollapsed)

        binding.expandedTopLayout.toggleVisibilityWithAction(!model.isCollapsed,
            { updateMemberCount() })

        binding.expandedBottomLayout.toggleVisibilityWithAction(!model.isCollapsed,
            { updateMemberCount() })
    }

    companion object
}

package com.syrino.android.ui.components.todo.base

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.AnimRes
import androidx.annotation.FloatRange
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isApproxEqual
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.HackUtil

/**
 * Base model that defines properties that are managed by a Components' [BaseComponent.model].
 * These properties include data model, ids, click handlers, data tags, enabled/disabled state, and
 * visibility state. Every model should always inherit from this class.
 *
 *
 */
@Suppress("propertyName", "UNCHECKED_CAST")
open class BaseComponentModel<T> {

    var id : String = IdFactory.generate()
        private set

    /**
     * Allows model state associated with a Component to be stored with that Component instance.
     * Can be any object.
     *
     */
    var dataTag : Any? = null
        private set
    /**
     * Optional child analytics event model to be logged when the onClickHandler is triggered.
     *
     */    var clickAnalyticsEventModel : ClickAnalyticsEventModel? = null
    /**
     * If a change in the model should cause an update
     *
     */
    var eventsSuspended: Boolean = false
        private set

    /**
     * Click handler
     *
     */
    var onClickHandler : MNConsumer<T>? = null

    /**
     * Long click handler
     *
     */
    var onLongClickHandler : MNConsumer<T>? = null
        private set

    /**
     * Defaults to the current network's theme at construction, so a model built before the network
     * changes keeps the older theme until a setThemeContext call.
     */
    var themeContext : ThemeData = Network.current().theme
        private set

    /**
     * Building block for analytics
     *
     */
    val analyticsContext = AnalyticsContext()

    /**
     * If data represented by this Component will need to be updated
     *
     */
    var dirty  = false
        private set(value) {
            field = value
        }

    var dirtyHandlers = arrayListOf<MNConsumer<Boolean>>()
        private set

    /**
     * If some operation is ongoing that should deactivate this Component for the time being
     *
     */
    var busy = false
        private set

    var busyHandlers = arrayListOf<MNConsumer<Boolean>>()
        private set

    /**
     * If the model should leverage the enabled/disabled state
     *
     */
    var enabled = true
        private set

    var enabledHandlers = arrayListOf<MNConsumer<Boolean>>()
        private set

    /**
     * Background alpha of the given component
     *
     */
    @FloatRange(from = 0.0, to = 1.0) var transparency = 1f
        private set

    var alphaChangedHandlers = arrayListOf<MNConsumer<Float>>()
        private set

    /**
     * How the component is to be displayed
     *
     */
    var visibilityFlag : Int = View.VISIBLE
        private set

    var visibilityChangedHandlers = arrayListOf<MNConsumer<Int>>()
        private set

    /**
     * Flag used to aide in the attaching of any Animations that are to be associated with this Component
     *
     */
    @AnimRes var animation : Int = 0
        private set

    /**
     * A flag denoting if this Component is currently animating or not
     *
     */
    var animationPlaying = false
        private set

    var animationChangedHandlers = arrayListOf<MNConsumer<Int>>()
        private set

    var propertyChangedHandlers = arrayListOf<MNConsumer<String>>()
        private set

    /**
     * Called when any requirements are met to indicate that the Component should receive focus.
     * Can be set and attached to the touchFeedbackView in onContentViewAttached.
     *
     */
    var requestFocusHandlers = arrayListOf<MNAction>()
        private set

    /**
     * The ratio that should be applied to a collapsable Component
     *
     */
    @FloatRange(from = 0.0, to = 1.0) var expansionRatio = FULLY_EXPANDED

    // <editor-fold desc="Dirty Methods">
    fun addOnDirtyHandler(onDirtyHandler : MNConsumer<Boolean>) : T = apply {
        dirtyHandlers.add(onDirtyHandler)
    } as T

    fun removeOnDirtyHandler(onDirtyHandler : MNConsumer<Boolean>) : T = apply {
        dirtyHandlers.remove(onDirtyHandler)
    } as T
    // </editor-fold>

    // <editor-fold desc="Enabled Methods">
    fun markDisabled() : T = markEnabled(false)

    @JvmOverloads
    fun markEnabled(enable : Boolean = true) : T = apply {
        // Handlers fire only on a real change; repeating the same state is a no-op and notifies
        // nobody.
        if(enabled == enable) return@apply

        enabled = enable

        HackUtil.forEach(enabledHandlers) { handler -> handler.accept(enable) }
    } as T

    fun addOnEnabledHandler(onEnabledHandler : MNConsumer<Boolean>) : T = apply {
        enabledHandlers.add(onEnabledHandler)
    } as T

    fun removeOnEnabledHandler(onEnabledHandler : MNConsumer<Boolean>) : T = apply {
        enabledHandlers.remove(onEnabledHandler)
    } as T
    // </editor-fold>

    // <editor-fold desc="Busy Methods">
    @JvmOverloads
    fun markBusy(busy : Boolean = true) : T = apply {
        // Same guard as markEnabled: busy handlers see only actual transitions.
        if(this.busy == busy) return@apply
        this.busy = busy

        HackUtil.forEach(busyHandlers) { handler -> handler.accept(busy) }
    } as T

    // Sugar method
    fun markIdle() : T = markBusy(false)

    fun addOnBusyHandler(onBusyHandler : MNConsumer<Boolean>) : T = apply {
        busyHandlers.add(onBusyHandler)
    } as T

    fun removeOnBusyHandler(onBusyHandler : MNConsumer<Boolean>) : T = apply {
        busyHandlers.remove(onBusyHandler)
    } as T
    // </editor-fold>

    // <editor-fold desc="Alpha Methods">
    fun addOnAlphaChangedHandler(onAlphaChangedHandler : MNConsumer<Float>) : T = apply {
        alphaChangedHandlers.add(onAlphaChangedHandler)
    } as T

    fun removeOnAlphaChangedHandler(onAlphaChangedHandler : MNConsumer<Float>) : T = apply {
        alphaChangedHandlers.remove(onAlphaChangedHandler)
    } as T
    // </editor-fold>

    // <editor-fold desc="Visibility Methods">
    fun addOnVisibilityChangedHandler(onVisibilityChangedHandler : MNConsumer<Int>) : T = apply {
        visibilityChangedHandlers.add(onVisibilityChangedHandler)
    } as T

    fun removeOnVisibilityChangedHandler(onVisibilityChangedHandler : MNConsumer<Int>) : T = apply {
        visibilityChangedHandlers.remove(onVisibilityChangedHandler)
    } as T
    // </editor-fold>

    // <editor-fold desc="Animation Methods">
    /**
     * Basic option for any Component that requires simple animations
     *
     */
    fun hasAnimation() = animation != 0

    /**
     * Unlike the busy and enabled setters, this always notifies, even when the same animation id
     * is set again, so replaying works.
     */
    fun playAnimation(@AnimRes animation : Int) : T = apply {
        this.animation = animation
        HackUtil.forEach(animationChangedHandlers) { handler -> handler.accept(animation) }
    } as T

    /**
     * Should always be triggered from an Animation's listener onStart event, don't need to know
     * which animation, or any other information
     *
     */
    fun markAnimationPlaying() : T = apply { animationPlaying = true } as T

    /**
     * Should always be triggered from an Animation's listener onEnd event, don't need to know which
     * animation, or any other information
     *
     */
    fun markAnimationStopped() : T = apply { animationPlaying = false } as T

    fun addOnAnimationChangedHandler(onAnimationChanged : MNConsumer<Int>) : T = apply {
        animationChangedHandlers.add(onAnimationChanged)
    } as T

    fun removeOnAnimationChangedHandler(onAnimationChanged : MNConsumer<Int>) : T = apply {
        animationChangedHandlers.remove(onAnimationChanged)
    } as T
    // </editor-fold>

    fun addOnPropertyChangedHandler(onPropertyChanged : MNConsumer<String>) : T = apply {
        propertyChangedHandlers.add(onPropertyChanged)
    } as T

    fun removeOnPropertyChangedHandler(onPropertyChanged : MNConsumer<String>) : T = apply {
        propertyChangedHandlers.remove(onPropertyChanged)
    } as T

    fun addOnRequestFocusHandler(onRequestFocus : MNAction) : T = apply {
        requestFocusHandlers.add(onRequestFocus)
    } as T

    fun removeOnRequestFocusHandler(onRequestFocus : MNAction) : T = apply {
        requestFocusHandlers.remove(onRequestFocus)
    } as T

    /**
     * Notifies any handler that requested focus
     *
     */
    fun requestFocus() : T = apply {
        // Iterates the list directly rather than through HackUtil.forEach, so a handler that adds
        // or removes focus handlers during the loop may fail with a concurrent modification.
        requestFocusHandlers.forEach { handler -> handler.run() }
    } as T

    // <editor-fold desc="Setter Methods">
    fun setId(id : String) : T = apply { this.id = id } as T

    fun setDataTag(data : Any?) : T = apply {
        this.dataTag = data
        // Stores the tag and then notifies dirty handlers, so the holding Component rerenders with
        // the new tag.
        markDirty()
    } as T

    /**
     * Also takes a handler of a wider type (e.g. of T?), since it only ever receives this model.
     */
    fun setOnClickHandler(onClickHandler: MNConsumer<in T>?) : T = apply {
        this.onClickHandler = onClickHandler as MNConsumer<T>?
    } as T

    fun setOnLongClickHandler(onLongClickHandler: MNConsumer<T>?) : T = apply {
        this.onLongClickHandler = onLongClickHandler
    } as T

    @JvmOverloads
    fun setThemeContext(
        themeContext : ThemeData,
        fallBackToCurrent : Boolean = true
    ) : T = apply {
        var themeToUse = themeContext

        // An empty theme is replaced by the current network theme, or by a blank ThemeData when
        // fallBackToCurrent is false.
        if(themeToUse.isEmpty()) {
            themeToUse = if(fallBackToCurrent) {
                Network.current().theme
            } else {
                ThemeData()
            }
        }

        this.themeContext = themeToUse
    } as T

    fun setThemeContext(themeContext : Space?) : T = apply {
        // A null or invalid space falls back to the current network theme rather than leaving the
        // previous theme in place.
        this.themeContext = if (themeContext == null || !themeContext.isValid) {
            Network.current().theme
        } else {
            themeContext.theme
        }
    } as T

    fun setThemeContext(themeContext: Tag?) : T = apply {
        // Both a null tag and a tag without a theme fall back to the current network theme.
        this.themeContext = themeContext?.theme ?: Network.current().theme
    } as T

    /**
     * Sets the background/foreground alpha
     *
     */
    fun setTransparency(@FloatRange(from = 0.0, to = 1.0) alpha : Float) : T = apply {
        // No clamping is done here; a value outside 0 to 1 is stored and passed to handlers
        // unchanged.
        this.transparency = alpha
        HackUtil.forEach(alphaChangedHandlers) { handler -> handler.accept(alpha) }
    } as T

    fun setVisibilityFlag(
        flag : Int,
        triggerEvent : Boolean
    ) : T = apply {
        // The flag is always stored; triggerEvent only decides whether visibility handlers hear
        // about it.
        visibilityFlag = flag
        if (triggerEvent) HackUtil.forEach(visibilityChangedHandlers) { handler -> handler.accept(flag) }
    } as T

    fun show() : T = setVisibilityFlag(View.VISIBLE, true)

    fun invisible() : T = setVisibilityFlag(View.INVISIBLE, true)

    fun gone() : T = setVisibilityFlag(View.GONE, true)
    // </editor-fold>

    // <editor-fold desc="Getter Methods">
    fun hasDataTag() = dataTag != null
    fun hasClickHandler() = onClickHandler != null
    fun hasLongClickHandler() = onLongClickHandler != null
    fun areEventsSuspended() = eventsSuspended
    fun isDirty() = dirty
    fun isBusy() = busy
    fun isEnabled() = enabled
    /**
     * Only INVISIBLE counts as hidden; GONE is reported by isGone and not here.
     */
    fun isHidden() = visibilityFlag == View.INVISIBLE
    fun isGone() = visibilityFlag == View.GONE
    fun isAnimationPlaying() = animationPlaying
    /**
     * Approximate comparison, since the ratio is a float that may have been reached by arithmetic
     * and miss 1 or 0 exactly.
     */
    fun isFullyExpanded() = expansionRatio.isApproxEqual(FULLY_EXPANDED)
    fun isFullyCollapsed() = expansionRatio.isApproxEqual(FULLY_COLLAPSED)
    // </editor-fold>

    // <editor-fold desc="Action Methods">
    @SuppressLint("MissingSuperCall")
    open fun copy(other: T) {
        // The handler lists are assigned by reference, so after a copy both models share the same
        // lists, and adding a handler to one adds it to the other. Theme, analytics and expansion
        // ratio are not copied.
        val otherModel = other as BaseComponentModel<T>
        id = otherModel.id
        dataTag = otherModel.dataTag
        eventsSuspended = otherModel.eventsSuspended
        onClickHandler = otherModel.onClickHandler
        onLongClickHandler = otherModel.onLongClickHandler
        dirty = otherModel.dirty
        dirtyHandlers = otherModel.dirtyHandlers
        busy = otherModel.busy
        busyHandlers = otherModel.busyHandlers
        enabled = otherModel.enabled
        enabledHandlers = otherModel.enabledHandlers
        transparency = otherModel.transparency
        alphaChangedHandlers = otherModel.alphaChangedHandlers
        visibilityFlag = otherModel.visibilityFlag
        visibilityChangedHandlers = otherModel.visibilityChangedHandlers
        animation = otherModel.animation
        animationPlaying = otherModel.animationPlaying
        animationChangedHandlers = otherModel.animationChangedHandlers
        propertyChangedHandlers = otherModel.propertyChangedHandlers
        requestFocusHandlers = otherModel.requestFocusHandlers
    }

    @JvmOverloads
    fun collapseFully(rerender: Boolean = false) : T = apply {
        // Passes rerender through, so by default only the dirty flag is set and no dirty handler
        // runs; pass true to redraw at once.
        this.expansionRatio = FULLY_COLLAPSED
        markDirty(rerender)
    } as T

    @JvmOverloads
    fun expandFully(rerender: Boolean = false) : T = apply {
        this.expansionRatio = FULLY_EXPANDED
        markDirty(rerender)
    } as T

    /**
     * By default, marks this model as dirty and triggers the [dirtyHandlers] which in most cases
     * will cause the [BaseComponent] that holds this model to be rerendered.
     *
     * @param rerender If true, then [dirtyHandlers] will also be triggered. Otherwise those are not.
     *
     * @return This model for chaining
     */
    @JvmOverloads
    fun markDirty(rerender: Boolean = true) : T = apply {
        // The flag is always set; rerender only controls whether dirty handlers are called, so a
        // caller can batch changes and rerender once.
        dirty = true

        if(rerender) HackUtil.forEach(dirtyHandlers) { handler -> handler.accept(true) }
    } as T

    fun markClean() : T = apply {
        // Clears the flag without notifying any handler.
        dirty = false
    } as T

    @JvmOverloads
    fun toggleVisible(visible: Boolean = true) : T = apply {
        // Handlers always fire here, even when the flag is unchanged.
        this.visibilityFlag = if (visible) View.VISIBLE else View.GONE
        HackUtil.forEach(visibilityChangedHandlers) { handler -> handler.accept(visibilityFlag) }
    } as T

    @JvmOverloads
    fun toggleHidden(hidden: Boolean = true) : T = apply {
        // Hidden maps to INVISIBLE, which keeps layout space; passing false always restores
        // VISIBLE, even when the model was GONE.
        this.visibilityFlag = if (hidden) View.INVISIBLE else View.VISIBLE
        HackUtil.forEach(visibilityChangedHandlers) { handler -> handler.accept(visibilityFlag) }
    } as T

    @JvmOverloads
    fun toggleGone(gone: Boolean = true) : T = apply {
        // Passing false always restores VISIBLE, even when the model was INVISIBLE.
        this.visibilityFlag = if (gone) View.GONE else View.VISIBLE
        HackUtil.forEach(visibilityChangedHandlers) { handler -> handler.accept(visibilityFlag) }
    } as T

    fun setFullyTransparent() : T = setTransparency(0f)

    fun setHalfTransparent() : T = setTransparency(0.5f)

    fun setNonTransparent() : T = setTransparency(1f)

    fun suspendEvents() : T = apply {
        eventsSuspended = true
    } as T

    /**
     * Runs the block with eventsSuspended set, then clears it. A nested call clears the flag as it
     * finishes, leaving the rest of the outer block unsuspended.
     */
    fun suspendedActions(onWhileSuspended: MNConsumer<T>?) : T = apply {
        suspendEvents()
        // resumeEvents follows this call directly with no try/finally, so if the callback throws,
        // the model stays suspended.
        MNCallback.safeInvoke(onWhileSuspended, this as T)
        resumeEvents()
    } as T

    fun generateId() : T = setId(IdFactory.generate())

    /**
     * Empties the lists in place; a model that shares the lists through copy loses its handlers
     * too.
     */
    fun resetAllHandlers() {
        dirtyHandlers.clear()
        busyHandlers.clear()
        enabledHandlers.clear()
        alphaChangedHandlers.clear()
        visibilityChangedHandlers.clear()
        animationChangedHandlers.clear()
        propertyChangedHandlers.clear()
        requestFocusHandlers.clear()
    }

    fun signalClick() {
        // The analytics event is logged even when no click handler is set.
        clickAnalyticsEventModel?.logEvent()
        MNCallback.safeInvoke(onClickHandler, this as T)
    }

    fun signalLongClick() {
        MNCallback.safeInvoke(onLongClickHandler, this as T)
    }

    fun resumeEvents() : T = apply {
        eventsSuspended = false
    } as T

    fun markPropertyChanged(property: String) : T = apply {
        // Plain iteration as in requestFocus, so changing the handler list inside a handler is not
        // guarded.
        propertyChangedHandlers.forEach { handler -> handler.accept(property) }
    } as T

    /**
     * Resets the Component animation to 0 and, if [triggerEvent] is set, fires an event
     *
     */
    @JvmOverloads
    fun stopAnimation(triggerEvent: Boolean = true) : T = apply {
        // Zero is the no-animation value that hasAnimation checks for.
        this.animation = 0
        if (triggerEvent) HackUtil.forEach(animationChangedHandlers) { handler -> handler.accept(0) }
    } as T
    // </editor-fold>

    companion object {
        const val INVALID_RESOURCE_ID = 0
        const val INVALID_STRING = ""
        /**
         * Integer.MIN_VALUE marks an unset value because zero and negatives can be valid data.
         */
        const val INVALID_VALUE = Integer.MIN_VALUE

        const val FULLY_EXPANDED = 1f
        const val FULLY_COLLAPSED = 0f
    }
}

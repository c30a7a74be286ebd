/*
 * Describes a screen-view analytics event that logs at most once until its lockout is cleared. The
 * two factory methods build the model and then apply one of the base class's visitor-id modes.
 * Calling the constructor directly applies neither mode. The event name joins the VIEW action's
 * past tense with the screen name, and objectId defaults to that same screen name.
 */
package com.syrino.android.app.analytics

class ViewScreenAnalyticsEventModel @JvmOverloads constructor(
    viewScreenEvent: ViewScreenEvent,
    override val objectType: ObjectType,
    override val objectId: String? = viewScreenEvent.screenName
) : AnalyticEventModel() {

    companion object {
        /**
         * Creates a [ViewScreenAnalyticsEventModel] with no user session included, using only
         * [withUuidOnlyVisitorId] as the visitor id.
         */
        fun createEventModelNoUserSession(
            viewScreenEvent: ViewScreenEvent,
            objectType: ObjectType
        ): ViewScreenAnalyticsEventModel {
            return ViewScreenAnalyticsEventModel(
                viewScreenEvent = viewScreenEvent,
                objectType = objectType
            ).apply {
                withUuidOnlyVisitorId()
            }
        }

        /**
         * Creates a [ViewScreenAnalyticsEventModel] that will end up including an "intermediate" network
         * visitor id.
         */
        fun createEventModelWithIntermediateNetwork(
            viewScreenEvent: ViewScreenEvent,
            objectType: ObjectType
        ): ViewScreenAnalyticsEventModel {
            return ViewScreenAnalyticsEventModel(
                viewScreenEvent = viewScreenEvent,
                objectType = objectType
            ).apply {
                withUuidAndIntermediateNetworkVisitorId()
            }
        }
    }

    override val action: Action = Action.VIEW
    override val eventName = "${action.pastTenseAction} ${viewScreenEvent.screenName}"
    /**
     * Set by the first logEvent call; while it is true, logEvent does nothing until
     * clearEventLockout resets it.
     */
    private var eventLockout: Boolean = false

    fun clearEventLockout() {
        eventLockout = false
    }

    //region AnalyticsEventModel overrides
    override fun logEvent() {
        if(!eventLockout) {
            // Set before calling super.logEvent, so a call that re-enters during logging is also
            // blocked.
            eventLockout = true
            super.logEvent()
        }
    }
    //endregion
}

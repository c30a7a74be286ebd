package com.syrino.android.app.analytics

/**
 * A click on a UI element; the default event name reads e.g. "clicked sign_up" and the default
 * objectId is the click event's name.
 */
open class ClickAnalyticsEventModel(
    clickEvent: ClickEvent,
    override val action: Action = Action.CLICK,
    override val eventName: String = "${action.pastTenseAction} ${clickEvent.clickEventName}",
    override val objectType: ObjectType?,
    override val objectId: String? = clickEvent.clickEventName,
    override val targetType: ObjectType? = null,
    override val targetId: String? = null
) : AnalyticEventModel() {

    companion object {
        /**
         * Creates a [ClickAnalyticsEventModel] that will end up including an "intermediate" network
         * visitor id.
         */
        @JvmStatic
        fun createEventModelWithIntermediateNetwork(
            clickEvent: ClickEvent,
            objectType: ObjectType
        ): ClickAnalyticsEventModel {
            // Only clickEvent and objectType are set, so action, eventName and objectId take their
            // defaults: CLICK, "clicked <name>", the click's name.
            return ClickAnalyticsEventModel(
                clickEvent = clickEvent,
                objectType = objectType
            ).apply {
                // The visitor id is fixed here at creation, from the UUID and network current now,
                // not at logging.
                withUuidAndIntermediateNetworkVisitorId()
            }
        }
    }
}

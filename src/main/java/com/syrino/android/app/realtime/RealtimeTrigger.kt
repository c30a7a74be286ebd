package com.syrino.android.app.realtime

/**
 * Subclasses supply the event name and the serialized payload that triggerEvent sends.
 */
abstract class RealtimeTrigger {
  /**
   * Outlines the name of the event to be triggered
   */
  abstract fun getEventName(): String

  /**
   * Serialized payload of the data that needs to be sent
   */
  abstract fun serializePayload(): String
}

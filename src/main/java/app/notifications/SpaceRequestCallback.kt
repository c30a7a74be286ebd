package app.notifications

/**
 * The space notification callbacks (kinds 1 and 2 log a failed notification setting update), under
 * the package its settings callers import.
 */
typealias SpaceRequestCallback = notifications.SpaceRequestCallback

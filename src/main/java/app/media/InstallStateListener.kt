package app.media

/**
 * The install state listener that AppUpdateFlowProducer registers on the AppUpdateManager, under
 * the name its unregistering callers use.
 */
typealias InstallStateListener = DisposingStateListener

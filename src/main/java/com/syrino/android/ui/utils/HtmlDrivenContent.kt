package com.syrino.android.ui.utils

import com.syrino.android.app.callbacks.MNAction

/**
 * Implementations must call onWebViewWindowLoaded once parsing finishes; a null callback is
 * permitted.
 */
interface HtmlDrivenContent {

    /**
     *  Callback to be triggered by implementations once the web view content has been parsed
     *  and is ready to display.
     */
    var onWebViewWindowLoaded: MNAction?
}

package com.syrino.android.data.json.webui.payloads

/**
 * The id of a post as the web UI sends it back to the app.
 */
typealias PostId = Long

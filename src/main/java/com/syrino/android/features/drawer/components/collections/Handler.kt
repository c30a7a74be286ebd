package com.syrino.android.features.drawer.components.collections

/**
 * What a drawer entry does when it is tapped, expanded or selected again.
 */
typealias Handler = () -> Unit

package com.syrino.android.ui.fragments.compose

import androidx.lifecycle.ViewModel

/**
 * View model of a [BaseComposeFragment]; [M] is the model's own type.
 */
abstract class BaseComposeFragmentModel<M : BaseComposeFragmentModel<M>> : ViewModel()

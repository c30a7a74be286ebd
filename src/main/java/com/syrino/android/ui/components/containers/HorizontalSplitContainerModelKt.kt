package com.syrino.android.ui.components.containers

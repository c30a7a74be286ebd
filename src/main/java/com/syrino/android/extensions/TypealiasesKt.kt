package com.syrino.android.extensions

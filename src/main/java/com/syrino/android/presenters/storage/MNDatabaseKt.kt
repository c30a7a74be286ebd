package com.syrino.android.presenters.storage

/*
 * Each entry holds a string resource id, and asString resolves it for the current configuration.
 */
package com.syrino.android.features.migration.screens

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/**
 * The texts of the verification email popups.
 */
enum class LocalizedStrings(@StringRes val resId: Int)
{
    VALIDATE_NEW_EMAIL2(R.string.validate_new_email2),
    RESEND_EMAIL(R.string.resend_email);

    /**
     * It is Composable because stringResource can only be called during composition.
     */
    @Composable
    fun asString(): String = stringResource(resId)
}

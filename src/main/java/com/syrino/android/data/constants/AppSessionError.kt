/*
 * Integer error codes for the app session, checked by IntDef. Generic failures take 0 to 40 in
 * steps of ten, account existence and verification 110 and 120, external authentication and
 * terminated authorization 100 and 200, and network or user lookups and payment the 300 and 400
 * codes. The network-specific account and password codes fill 130 to 143. Declaration order does
 * not follow numeric order, so ranges of numbers do not line up with the groups.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AppSessionError.NONE,
    AppSessionError.GENERAL_FAILURE,
    AppSessionError.UNEXPECTED_RESULT,
    AppSessionError.INVALID_STATE,
    AppSessionError.INVALID_PRECONDITION,
    AppSessionError.INVALID_ARGUMENT,
    AppSessionError.INVALID_SESSION,
    AppSessionError.ACCOUNT_ALREADY_EXISTS,
    AppSessionError.ACCOUNT_NOT_VERIFIED,
    AppSessionError.EXTERNAL_AUTH_FAILURE,
    AppSessionError.AUTHORIZATION_TERMINATED,
    AppSessionError.NETWORK_NOT_FOUND,
    AppSessionError.USER_NOT_FOUND,
    AppSessionError.PAYMENT_REQUIRED,
    AppSessionError.ACCOUNT_NOT_FOUND,
    AppSessionError.ACCOUNT_MUST_EXIST,
    AppSessionError.ACCOUNT_WITHOUT_PASSWORD,
    AppSessionError.ACCOUNT_PASSWORD_REQUIRED,
    AppSessionError.ACCOUNT_PASSWORD_WRONG,
    AppSessionError.ACCOUNT_PASSWORD_WARNING
)
annotation class AppSessionError
{
    companion object
    {
        const val NONE = 0
        const val GENERAL_FAILURE = 1
        const val UNEXPECTED_RESULT = 2
        const val INVALID_STATE = 10
        const val INVALID_PRECONDITION = 20
        const val INVALID_ARGUMENT = 30
        const val INVALID_SESSION = 40

        // 110 and 120 sit between EXTERNAL_AUTH_FAILURE at 100 and the network-specific codes from
        // 130, so a test over the range 100 to 199 takes in all three groups.
        const val ACCOUNT_ALREADY_EXISTS = 110
        const val ACCOUNT_NOT_VERIFIED = 120

        const val EXTERNAL_AUTH_FAILURE = 100
        const val AUTHORIZATION_TERMINATED = 200

        const val NETWORK_NOT_FOUND = 300
        const val USER_NOT_FOUND = 301
        const val PAYMENT_REQUIRED = 400

        /* These are network specific errors */
        const val ACCOUNT_NOT_FOUND = 130
        const val ACCOUNT_MUST_EXIST = 131
        // The password cases run 140 to 143, apart from the 130 and 131 account lookup pair above.
        const val ACCOUNT_WITHOUT_PASSWORD = 140
        const val ACCOUNT_PASSWORD_REQUIRED = 141
        const val ACCOUNT_PASSWORD_WRONG = 142
        const val ACCOUNT_PASSWORD_WARNING = 143
    }
}

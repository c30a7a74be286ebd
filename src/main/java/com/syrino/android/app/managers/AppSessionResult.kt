package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/**
 * The outcome of a session step (sign in, sign up, restore, refresh). Codes: 0 success,
 * 1 a non-fatal fetch problem (retry later), 2 a general failure, 3 an invalid argument,
 * 4 an unmet precondition, 5 an invalid state, 6 no valid session, 7 a failed session injection
 * (MUAT), 100 a failed external authorization, 110 an account that already exists,
 * 200 a rejected authorization, 300 a user or network that was not found.
 */
class AppSessionResult(val errorCode: Int, val originalError: CommandError)
{
    /**
     * Codes with no server error carry CommandError.NONE.
     */
    constructor(errorCode: Int) : this(errorCode, CommandError.NONE)

    val isSuccess: Boolean
        get() = errorCode == SUCCESS

    companion object
    {
        // Only these codes are named; codes 3 to 7 are written out in their factory functions
        // below.
        private const val SUCCESS = 0
        private const val FETCH_PROBLEM = 1
        private const val GENERAL_FAILURE = 2
        private const val EXTERNAL_AUTHORIZATION_FAILURE = 100
        private const val ACCOUNT_EXISTS = 110
        private const val AUTHORIZATION_FAILURE = 200
        private const val NOT_FOUND = 300

        @JvmStatic fun success() = AppSessionResult(SUCCESS)
        @JvmStatic fun invalidArgument() = AppSessionResult(3)
        @JvmStatic fun invalidPrecondition() = AppSessionResult(4)
        @JvmStatic fun invalidState() = AppSessionResult(5)
        @JvmStatic fun invalidSession() = AppSessionResult(6)
        @JvmStatic fun generalFailure(error: CommandError) = AppSessionResult(GENERAL_FAILURE, error)
        @JvmStatic fun muatFailure(error: CommandError) = AppSessionResult(7, error)

        /** 200 when the token was rejected, 300 when the network is gone, else 1. */
        @JvmStatic fun networkFetchFailure(error: CommandError) = AppSessionResult(fetchCode(error), error)

        /** 200 when the token was rejected, 300 when the user is gone, else 1. */
        @JvmStatic fun userFetchFailure(error: CommandError) = AppSessionResult(fetchCode(error), error)

        /**
         * 100 when external credentials were refused, 200 when the password was, else 2.
         */
        @JvmStatic
        fun signInFailure(error: CommandError, hasPassword: Boolean, hasExternalCredentials: Boolean): AppSessionResult
        {
            val code = when
            {
                // External credentials win over everything else: such a sign in gives 100 whatever
                // the status, even with a password.
                hasExternalCredentials -> EXTERNAL_AUTHORIZATION_FAILURE
                // On a password sign in, 401, 403 or 498 gives 200. Any other status, or no
                // password, gives 2.
                hasPassword && isAuthorizationStatus(error) -> AUTHORIZATION_FAILURE
                else -> GENERAL_FAILURE
            }
            return AppSessionResult(code, error)
        }

        /**
         * 100 when an external sign up failed, 110 when the account exists (HTTP 409), else 2.
         */
        @JvmStatic
        fun signUpFailure(error: CommandError, isExternal: Boolean): AppSessionResult
        {
            val code = when
            {
                // An external sign up gives 100 even on a 409, so 110 only comes from a
                // non-external sign up.
                isExternal -> EXTERNAL_AUTHORIZATION_FAILURE
                error.isStatus(409) -> ACCOUNT_EXISTS
                else -> GENERAL_FAILURE
            }
            return AppSessionResult(code, error)
        }

        // These are the statuses read as a rejected token or password.
        private fun isAuthorizationStatus(error: CommandError) = error.isAnyOfStatus(401, 403, 498)

        // The authorization statuses are checked before 404. For example, 403 gives 200, 404 gives
        // 300, and 500 gives 1 (retry later).
        private fun fetchCode(error: CommandError) = when
        {
            isAuthorizationStatus(error) -> AUTHORIZATION_FAILURE
            error.isStatus(404) -> NOT_FOUND
            else -> FETCH_PROBLEM
        }
    }
}

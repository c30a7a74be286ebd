package com.syrino.android.data.constants

/**
 * Policy chosen per request for how server errors surface: snackbar, queued session or payment
 * handling, silent logging, or an UNHANDLED result.
 */
enum class ServerErrorPolicy
{
    /* Will not show an error message if one is available.

       Bubble and handle any session generated errors.
       Ignore any database error messages.
       Return UNHANDLED for any payment errors. */
    DEFAULT,

    /* Will be the most permissive policy, will not snackbar error, and will silently log the error.

       This will not still bubble for session errors. */
    IGNORE,

    /* Will only snackbar errors classified as "Critical".

       If there is an active session, such as an auth token expiration, will queue a BUBBLE_AND_HANDLE.
       Otherwise, this will pass through to the Logger instance.

       Returns UNHANDLED for payment errors. */
    BUBBLE_CRITICAL,

    /* Will queue an action to handle a session-based error (usually an Auth Token).
       This will return an UNHANDLED access error.

       Ignore any database error messages.
       Return UNHANDLED for any payment errors. */
    BUBBLE_SESSION,

    /* Will queue any payment errors from the server and return the given payment error.

       Will queue a BUBBLE_AND_HANDLE event for a session issue.

       Will return an UNHANDLED access error, and Ignore any database error messages. */
    BUBBLE_PAYMENT,

    /* Will queue a BUBBLE_AND_HANDLE session error, but not snackbar errors.
       Will queue any payment errors from the server and return the given payment error.

       Will not handle database errors, returning UNHANDLED access errors for those. */
    BUBBLE_AND_HANDLE,

    /* Will queue a BUBBLE_AND_HANDLE session error, and snackbar errors.
       Will queue any payment errors from the server and return the given payment error.

       Returns UNHANDLED for any error. */
    BUBBLE_ALL;
}

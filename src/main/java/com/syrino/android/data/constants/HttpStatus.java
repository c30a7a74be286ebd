/*
 * Named HTTP status codes for comparing against response codes. The entries are not in numeric
 * order, so find codes by name. Because they are int constants, they can be used directly as
 * switch case labels.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HttpStatus
{
    /**
     * Integer.MIN_VALUE cannot be a real status code, so it marks the case where there is no
     * response code.
     */
    int NONE                    = Integer.MIN_VALUE;
    int NOT_EXTENDED            = 510;
    int FORBIDDEN               = 403;
    int PAYMENT_REQUIRED        = 402;
    int PRECONDITION_FAIL       = 412;
    int LOOP_DETECTED           = 508;
    int LOCKED                  = 423;
    /**
     * A switch cannot contain two case labels with the same value, so each new entry needs a
     * number that is not used yet.
     */
    int ENHANCE_CALM            = 420;
    int HTTP_VERSION_UNSUPPORTED= 505;
    int BAD_GATEWAY             = 502;
    int EXPECTATION_FAIL        = 417;
    int BAD_REQUEST             = 400;
    int INSUFFICIENT_STORAGE    = 507;
    int INTERNAL_SERVER_ERROR   = 500;
    int OK_NO_CONTENT           = 204;
    int SERVICE_UNAVAILABLE     = 503;
    int NOT_FOUND               = 404;
    int OK                      = 200;
    int FAILED_DEPENDENCY       = 424;
    int NOT_IMPLEMENTED         = 501;
    int CIRCULAR_REFERENCE      = 506;
    int NOT_ACCEPTABLE          = 406;
    int NETWORK_TIMEOUT         = 599;
    int GATEWAY_TIMEOUT         = 504;
    int NETWORK_AUTH_REQUIRED   = 511;
    int UNVERIFIED              = 432;
    int UPGRADE_REQUIRED        = 426;
    int TOKEN_EXPIRED           = 498;
    int UNAUTHORIZED            = 401;
    int UNPROCESSABLE           = 422;

    int GONE                    = 410;
}

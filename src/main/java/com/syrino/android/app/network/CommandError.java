/*
 * Error type passed along Rx error paths. It carries an ErrorCode, a user-facing message, an
 * optional HTTP status and an optional id of the space where the error originated. Constructors
 * chain down to the (code, message) form, so every instance has a code. String resource ids are
 * resolved through TechDebt when the error is created. The static factories build the app's
 * standard errors. fromResponse() turns a failed Retrofit response into an error that carries the
 * server's message. When the body is missing or unreadable, it falls back to a generic error
 * without a status.
 */
package com.syrino.android.app.network;

import androidx.annotation.StringRes;

import com.google.gson.JsonSyntaxException;
import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.constants.ErrorCode;
import com.syrino.android.data.json.ErrorData;
import com.syrino.android.extensions.IntKt;
import com.syrino.android.presenters.utils.JsonConverter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class CommandError extends Throwable
{
    //region Properties
    public static CommandError NONE = new CommandError(ErrorCode.NONE, "");

    private ErrorCode mErrorCode;
    /**
     * Integer.MIN_VALUE marks "no HTTP status"; only the status constructors overwrite it.
     */
    private int mStatus = Integer.MIN_VALUE;
    /**
     * -1 means no originating space; hasOriginatingSpaceId() treats any value of 0 or more as
     * present.
     */
    private long mOriginSpaceId = -1;
    //endregion

    //region Constructors
    public CommandError(ErrorCode code, @StringRes int message)
    {
        // The message text is fixed in the current resources when the error is built, not when it
        // is shown.
        this(code, TechDebt.resolveString(message));
    }

    public CommandError(ErrorCode code, String message)
    {
        super(message);
        mErrorCode = code;
    }

    public CommandError(int status, ErrorCode code, String message)
    {
        this(code, message);
        mStatus = status;
    }

    public CommandError(int status, ErrorCode code, String message, long originSpaceId)
    {
        this(status, code, message);
        mOriginSpaceId = originSpaceId;
    }
    //endregion

    //region Accessors
    public ErrorCode getCode()
    {
        return mErrorCode;
    }

    public long getOriginatingSpaceId()
    {
        return mOriginSpaceId;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public boolean hasOriginatingSpaceId()
    {
        return mOriginSpaceId > -1;
    }

    /**
     * Delegates to IntKt.isEqualAny with the stored status and the given values; an error with no
     * status holds Integer.MIN_VALUE here.
     */
    public boolean isAnyOfStatus(int... status)
    {
        return IntKt.isEqualAny(mStatus, status);
    }

    public boolean isCode(ErrorCode code)
    {
        return this.mErrorCode == code;
    }

    public boolean isOriginatingSpaceCurrentNetwork()
    {
        // Compares the current network's id with the stored origin, even when no origin was set
        // and the stored value is -1.
        return Network.current().getId() == this.getOriginatingSpaceId();
    }

    public boolean isPlaceholder()
    {
        return this.mErrorCode == ErrorCode.NONE;
    }

    public boolean isStatus(int status)
    {
        return this.mStatus == status;
    }
    //endregion

    //region Static Factories
    public static CommandError badApplicationState()
    {
        return new CommandError(ErrorCode.BAD_APPLICATION_STATE, R.string.error_bad_app_state);
    }

    public static CommandError badResponse()
    {
        return new CommandError(ErrorCode.BAD_RESPONSE, R.string.error_no_results);
    }

    public static CommandError canceledOperation()
    {
        return new CommandError(ErrorCode.CANCELED_OPERATION, R.string.error_canceled_operation);
    }

    public static CommandError deepLinkFailure()
    {
        return deepLinkFailure(TechDebt.resolveString(R.string.error_deep_link));
    }

    public static CommandError deepLinkFailure(String message)
    {
        return new CommandError(ErrorCode.DEEP_LINK_FAIL, message);
    }

    public static CommandError fileSizeExceeded()
    {
        return fileSizeExceeded(false);
    }

    public static CommandError fileSizeExceeded(boolean isVideo)
    {
        // Chooses the limit that matches the media type and formats it into the message, so the
        // text names the limit that was exceeded.
        String maxSize = isVideo
            ? AppConfig.getMaximumVideoSizeHuman()
            : AppConfig.getMaximumFileSizeHuman();

        return new CommandError(ErrorCode.FILE_SIZE_EXCEEDED,
                TechDebt.resolveString(R.string.error_file_too_large, maxSize)
        );
    }

    public static CommandError fromResponse(ErrorCode code, Response response)
    {
        // The error body is read only once; on a null body the result keeps the given code but has
        // no status.
        ResponseBody responseBodyData = response.errorBody();
        if (responseBodyData == null)
        {
            Timber.e("Error Response Body was NULL!");
            return genericError(code);
        }

        try
        {
            // Reading the body consumes it, so it cannot be read again after this call.
            String rawJson = responseBodyData.string();
            ErrorData errorData = JsonConverter.deserializeErrorMessage(rawJson);
            // Uses the HTTP status, the server's error text and the space id from the parsed JSON,
            // so the caller can tell which space failed.
            return new CommandError(response.code(), code, errorData.getError(), errorData.getSpaceId());
        }
        catch (IOException | JsonSyntaxException ex )
        {
            Timber.e("Unable to parse the error response body data: %s", ex.getMessage());
            // A read failure or malformed JSON loses the server message and status; the code
            // passed in is kept.
            return genericError(code);
        }
    }

    public static CommandError genericClientError(String error)
    {
        return new CommandError(ErrorCode.GENERIC_CLIENT_ERROR, error);
    }

    public static CommandError genericError()
    {
        // Uses the generic client code with the shared "no results" message.
        return genericError(ErrorCode.GENERIC_CLIENT_ERROR);
    }

    public static CommandError genericError(ErrorCode code)
    {
        return new CommandError(code, R.string.error_no_results);
    }

    public static CommandError internalOnboardingLaunchWithBadBundle()
    {
        return new CommandError(ErrorCode.UNPURCHASABLE_BUNDLE, 2131953459);
    }

    public static CommandError networkError()
    {
        return new CommandError(ErrorCode.NETWORK_ERROR, R.string.error_network);
    }

    public static CommandError retrofitError()
    {
        return new CommandError(ErrorCode.RETROFIT_ERROR, R.string.error_server_request);
    }

    public static CommandError ssoFailure()
    {
        return new CommandError(ErrorCode.SSO_FAIL, R.string.error_sso_failed);
    }
    //endregion
}

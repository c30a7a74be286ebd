/*
 * Receives a result from a started activity. accept gets the received request code, the result
 * code and the intent. For actionId 0, 1 or 2, it treats consumer as an MNConsumer and hands it a
 * LocalFileInfo built from the intent's Uri. That happens only when the request code matches and
 * the result code is -1, which is Activity.RESULT_OK. For any other actionId, it treats consumer
 * as an MNTriConsumer and forwards all three values when the request codes match, and only logs
 * when they differ. Every branch logs the result it received.
 */
package com.syrino.android.features.chat.fragments;

import android.content.Intent;
import android.net.Uri;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.extensions.IntentUtil;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.models.utils.StringUtil;

import java.io.Serializable;

import kotlin.Unit;

import timber.log.Timber;

import strings.StringConcat;

public final class ActivityResultConsumer implements MNTriConsumer, Serializable
{
    /**
     * The real type depends on actionId: an MNConsumer for 0 to 2 and an MNTriConsumer otherwise.
     */
    public final Serializable consumer;
    public final int          actionId;
    /**
     * The request code this handler was registered for, compared against each incoming one.
     */
    public final int          requestCode;

    public ActivityResultConsumer(int requestCode, Serializable consumer, int actionId)
    {
        this.actionId = actionId;
        this.requestCode = requestCode;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object requestCodeArg, Object resultCodeArg, Object data)
    {
        Serializable consumer = this.consumer;
        int expectedRequestCode = this.requestCode;
        int actionId = this.actionId;

        // May be null; cases 0 to 2 check for that, while the default branch unboxes it.
        Integer receivedRequestCode = (Integer) requestCodeArg;

        // actionId selects which screen registered for the activity result
        switch (actionId)
        {
            case 0:
                Integer resultCode = (Integer) resultCodeArg;
                Intent intent = (Intent) data;

                Timber.Forest forest = Timber.Forest;
                String debugString = IntentUtil.toDebugString(intent);
                forest.d("Got Activity Result: " + receivedRequestCode + ", " + resultCode + ", " + debugString);

                // All five checks must pass. For example, with expected code 5, a received 5,
                // result -1 and an intent, the Uri is read; a received 6 or a result of 0 ends at
                // the log line.
                if (receivedRequestCode != null && receivedRequestCode.intValue() == expectedRequestCode && resultCode != null && resultCode.intValue() == -1 && intent != null)
                {
                    Uri uri = intent.getData();
                    if (uri != null)
                    {
                        // fromUri may give null, in which case the consumer is not called and
                        // nothing more is logged.
                        LocalFileInfo localFileInfo = LocalFileInfo.Companion.fromUri(uri);
                        if (localFileInfo != null)
                        {
                            MNCallback.safeInvoke((MNConsumer) consumer, localFileInfo);
                        }
                    }
                }
                return;
            // Behaves the same as case 0.
            case 1:
                resultCode = (Integer) resultCodeArg;
                intent = (Intent) data;

                forest = Timber.Forest;
                debugString = IntentUtil.toDebugString(intent);
                forest.d("Got Activity Result: " + receivedRequestCode + ", " + resultCode + ", " + debugString);

                if (receivedRequestCode != null && receivedRequestCode.intValue() == expectedRequestCode && resultCode != null && resultCode.intValue() == -1 && intent != null)
                {
                    Uri uri = intent.getData();
                    if (uri != null)
                    {
                        LocalFileInfo localFileInfo = LocalFileInfo.Companion.fromUri(uri);
                        if (localFileInfo != null)
                        {
                            MNCallback.safeInvoke((MNConsumer) consumer, localFileInfo);
                        }
                    }
                }
                return;
            case 2:
                resultCode = (Integer) resultCodeArg;

                intent = (Intent) data;
                forest = Timber.Forest;
                debugString = IntentUtil.toDebugString(intent);
                forest.d("Got Activity Result: " + receivedRequestCode + ", " + resultCode + ", " + debugString);
                // Unlike cases 0 and 1, a null intent does not fail this check; it falls through
                // to the log line instead.
                if (receivedRequestCode != null && receivedRequestCode.intValue() == expectedRequestCode && resultCode != null && resultCode.intValue() == -1)
                {
                    Unit unit;
                    if (intent != null)
                    {
                        Uri uri = intent.getData();
                        if (uri != null)
                        {
                            LocalFileInfo localFileInfo = LocalFileInfo.Companion.fromUri(uri);
                            if (localFileInfo != null)
                            {
                                MNCallback.safeInvoke((MNConsumer) consumer, localFileInfo);
                            }
                            else
                            {
                                localFileInfo = null;
                            }

                            if (localFileInfo != null)
                            {
                                // Leaves the switch once the consumer has been called, so the
                                // message below is logged only when the intent, its Uri or the
                                // file info is null.
                                break;
                            }
                        }
                    }
                    forest.d("Cannot create LocalFileInfo from null Uri");
                    unit = Unit.INSTANCE;
                }
                return;
            default:
                // These unboxing calls throw NullPointerException if either code is null, before
                // any comparison is made.
                receivedRequestCode.intValue();
                resultCode = (Integer) resultCodeArg;
                resultCode.intValue();
                Intent activityIntent = (Intent) data;

                MNTriConsumer handler = (MNTriConsumer)consumer;
                // The Integer is unboxed, so this compares values, not references.
                if (receivedRequestCode == expectedRequestCode)
                {
                    Timber.Forest.d(StringConcat.concat("Got Result from Activity: ", IntentUtil.toDebugString(activityIntent), ", notifying handler: ", StringUtil.toStringOrNullText(handler)));

                    // The expected code is passed on; it equals the received one here.
                    MNCallback.safeInvoke(handler, Integer.valueOf(expectedRequestCode), resultCode, activityIntent);
                }
                else
                {
                    // On a mismatch, the handler is never called.
                    Timber.Forest.d("Got Result from activity: " + IntentUtil.toDebugString(activityIntent) + ", for handler: " + handler + ", but the request codes don't match: " + expectedRequestCode + ", " + receivedRequestCode);
                }
        }
    }
}

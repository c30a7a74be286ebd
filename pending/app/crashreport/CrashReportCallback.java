/*
 * Graph API request callback that forwards the completed response, together with the list it was
 * built with, to one of two handlers picked by an int code.
 */
package app.crashreport;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

public final class CrashReportCallback implements GraphRequest.Callback {

    public final int kinematic;
    public final List comparator;

    public CrashReportCallback(List comparator, int kinematic) {
        this.kinematic = kinematic;
        this.comparator = comparator;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        // Code 0 goes to ANRHandler; any other value takes the CrashHandler branch.
        switch (kinematic) {
            case 0:
                ANRHandler.b(comparator, graphResponse);
                return;
            default:
                ((CrashHandler.Companion) null).a(comparator, graphResponse);
        }
    }
}

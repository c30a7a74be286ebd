package com.syrino.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syrino.android.testing.AppHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app in its host: takes the launcher intent from the manifest (MAIN/LAUNCHER), starts
 * that activity under Robolectric with the manifest's Application and prints what it shows.
 * Run: mvn -B test -Dtest=LaunchApp (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * Asserts only that a launcher activity exists; everything else is printed for reading, so it
     * passes whatever the app shows.
     */
    @Test
    public void launch() throws Exception {
        // The app's server stand-in (stubs/server/) and its realtime service, with the app's settings pointed at them.
        AppHarness.startServer();
        // What the app asks the server (and with -Dsyrino.app.log=true the app's own log)
        System.setProperty("syrino.server.log", "true");

        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, which the next line turns
        // into a failure.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        // Class.forName gives Class<?>; a non-Activity class fails only when built.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Frames come only as the clock moves: the splash screen's animations never end.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("LAUNCHED " + cls.getName() + " in " + context.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        // The boot asks the server for its configuration: let it answer, then show what the first start shows.
        AppHarness.settle(Long.getLong("syrino.launch.seconds", 8));
        System.out.println("AFTER THE BOOT:");
        dump(activity.getWindow().getDecorView(), "  ");
        for (String text : AppHarness.INSTANCE.texts(activity)) System.out.println("  shows: " + text);
        // Assumes a FragmentActivity; any other activity fails with ClassCastException.
        printFragments(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "  ");
        // composeNodes gives SemanticsNode items, cast to read their configuration.
        for (Object node : AppHarness.INSTANCE.composeNodes(activity.getWindow().getDecorView())) System.out.println("  node: " + node + " " + ((androidx.compose.ui.semantics.SemanticsNode) node).getConfig());
    }

    /**
     * Recurses into child managers, two spaces deeper per level.
     */
    private static void printFragments(androidx.fragment.app.FragmentManager fm, String indent) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            System.out.println(indent + "fragment " + f + " added=" + f.isAdded() + " view=" + f.getView() + " parent=" + (f.getView() == null ? null : f.getView().getParent()) + " state=" + f.getLifecycle().getCurrentState());
            printFragments(f.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

/*
 * Holds the arguments of one deferred step and acts on them later through the MNAction or the
 * MNConsumer entry point. A navigation step acts in runThrows: showFragmentNow routes the fragment
 * to the full-screen popup, to the main screen's current tab, or to an activity-level replace
 * transaction, and it parks itself in the navigator's pending list while the activity is inactive.
 * A command step acts in acceptThrows: it clears the command's active flag and passes the value to
 * its delegate. forCommand, not type, tells the two apart, because navigation and command success
 * share the type value 0.
 */
package handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment;
import com.syrino.android.app.network.Command;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;

import timber.log.Timber;

/**
 * Deferred steps of navigation and of commands, told apart by the last constructor argument:
 * <ul>
 * <li>fragment navigation (0): the transaction that FragmentNavigator.showFragment runs once the
 * screen context is resolved;</li>
 * <li>the result of a {@link Command} (0 success, 1 error): marks the command as no longer active
 * and hands the value on to the caller's consumer.</li>
 * </ul>
 * MNConsumer is implemented raw because Command keeps one wrapper for any result type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DeferredStep implements MNAction, MNConsumer
{
    // The codes overlap between the two families, so a code means something only together with
    // forCommand.
    private static final int NAVIGATION = 0;
    private static final int COMMAND_SUCCESS = 0;
    private static final int COMMAND_ERROR = 1;

    private final int type;
    private final boolean forCommand;

    // navigation
    private final MBFragment fragment;
    private final boolean clearStack;
    private final int animationType;
    private final int containerViewId;
    private final boolean skipOnBack;
    private final boolean forceShow;
    private final OnDialogDismissListener dismissListener;

    // command result
    private final Command command;
    private final MNConsumer delegate;

    public DeferredStep(MBFragment fragment, boolean clearStack, int animationType,
                                      int containerViewId, boolean skipOnBack, boolean forceShow,
                                      OnDialogDismissListener dismissListener, int type)
    {
        this.type = type;
        this.forCommand = false;
        this.fragment = fragment;
        this.clearStack = clearStack;
        this.animationType = animationType;
        this.containerViewId = containerViewId;
        this.skipOnBack = skipOnBack;
        this.forceShow = forceShow;
        this.dismissListener = dismissListener;
        this.command = null;
        this.delegate = null;
    }

    public DeferredStep(Command command, MNConsumer delegate, int type)
    {
        this.type = type;
        this.forCommand = true;
        this.fragment = null;
        this.clearStack = false;
        this.animationType = 0;
        this.containerViewId = 0;
        this.skipOnBack = false;
        this.forceShow = false;
        this.dismissListener = null;
        this.command = command;
        this.delegate = delegate;
    }

    @Override
    public void runThrows() throws Exception
    {
        // A command step, or a navigation step with any other type, does nothing here.
        if (!forCommand && type == NAVIGATION)
        {
            showFragmentNow();
        }
    }

    @Override
    public void acceptThrows(Object value) throws Exception
    {
        // Navigation steps ignore values. A command step whose type is neither 0 nor 1 falls
        // through the switch and leaves the command active.
        if (!forCommand) return;
        switch (type)
        {
            case COMMAND_SUCCESS:
            case COMMAND_ERROR:
                // The request has answered, one way or the other.
                command.active = false;
                // The flag is cleared before the delegate runs, so the delegate already sees the
                // command as inactive. With no delegate, the value is dropped.
                if (delegate != null)
                {
                    delegate.accept(value);
                }
                break;
        }
    }

    private void showFragmentNow()
    {
        MainActivity activity = MBApplication.getMainActivity();
        activity.closeDrawer(true);

        // Popup screens go to the full-screen popup, on top of whatever shows.
        if (fragment.isPopupNavigation())
        {
            FullScreenContainerDialog.showFragment(fragment);
            if (dismissListener != null)
            {
                // Pending transactions are flushed only while the activity is active, before the
                // dialog is looked up. If getInstance then returns null, the dismiss listener is
                // not attached.
                if (activity.isActive())
                {
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
                FullScreenContainerDialog dialog = FullScreenContainerDialog.getInstance();
                if (dialog != null)
                {
                    dialog.addOnDismissListener(dismissListener);
                }
            }
            return;
        }

        // Any other screen closes the popup so it becomes visible.
        FullScreenContainerDialog.dismissIfShowing();

        // Feed and profile screens open in the current tab of the main screen.
        MainFragment mainFragment = FragmentNavigator.INSTANCE.getMainFragment();
        // All four conditions must hold: the step targets the activity's own container, the screen
        // asks for the main screen, and that screen is both showing and reachable.
        if (containerViewId == R.id.activity_fragment_container
            && fragment.shouldDisplayInMainFragment()
            && FragmentNavigator.INSTANCE.isMainFragmentShowing()
            && mainFragment != null)
        {
            ContainerFragment container = mainFragment.currentContainer();
            // Without a current container, the step falls through to the activity-level
            // transaction below, which is still aimed at the activity container.
            if (container != null)
            {
                FragmentNavigator.showFragment(container, fragment, clearStack, animationType, skipOnBack);
                return;
            }
        }

        // A saved state allows no transaction: the screen waits until the activity resumes
        // (FragmentNavigator.resumeCachedActivityUIActions); only a forced show goes ahead now.
        if (!activity.isActive() && !forceShow)
        {
            Timber.w("Activity is not active, deferring %s", FragmentNavigator.getFragmentTag(fragment));
            // The step itself is stored as the MNAction, so running it later repeats this whole
            // method with the same arguments, routing included.
            FragmentNavigator.INSTANCE.getPendingActivityActions().add(this);
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        // Once the state is saved no pop may run; the commit below still goes ahead.
        if (manager.isStateSaved())
        {
            Timber.w("State already saved, keeping the stack for %s", FragmentNavigator.getFragmentTag(fragment));
        }
        else if (clearStack)
        {
            // With a null name and the inclusive flag, every back-stack entry is popped before the
            // new screen is added.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        else if (fragment.isSingleBackstackInstance())
        {
            // Only one instance of this screen stays in the stack: the older one goes with
            // everything above it.
            for (Fragment existing : manager.getFragments())
            {
                // The classes must match exactly, so a subclass instance does not count, and only
                // the first match found is popped.
                if (existing != null && existing.getClass() == fragment.getClass())
                {
                    // The pop finds the entry by its tag, the same name the replace below gives
                    // every screen's back-stack entry, and removes it along with everything above
                    // it.
                    manager.popBackStackImmediate(FragmentNavigator.getFragmentTag(existing),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
        }

        FragmentNavigator.INSTANCE.updateSkipOnBackParent(fragment, skipOnBack);

        String tag = FragmentNavigator.getFragmentTag(fragment);
        Timber.d("Showing %s (animation %d)", tag, animationType);
        FragmentTransaction transaction = manager.beginTransaction();
        AnimationHelper.setFragmentAnimation(transaction, animationType);
        transaction.replace(containerViewId, fragment, tag).addToBackStack(tag);
        // An inactive activity reaches this point only with forceShow. Because commit throws
        // IllegalStateException once the state has been saved, that case commits with state loss
        // allowed.
        if (activity.isActive())
        {
            transaction.commit();
        }
        else
        {
            transaction.commitAllowingStateLoss();
        }
    }
}

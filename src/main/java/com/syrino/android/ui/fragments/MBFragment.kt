/*
 * Base Android fragment that replays each lifecycle callback into an Rx subject so streams can be
 * bound to fragment events. It also holds view updates until the view is available and passes
 * results between fragments by request ID. For a result, a fragment registers an ID with
 * prepareForFragmentResult, which adds it to its own list and to the shared companion list. Some
 * other code then calls postResult, which moves the ID into the shared result map. The waiting
 * fragment hands the value to onFragmentResult the next time it resumes or runs
 * onUpdateFragmentView. The companion lists are static, so every instance in the process shares
 * them.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider

import butterknife.Unbinder

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.app.observable.ObservableObserver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.hasAnnotation
import com.syrino.android.extensions.simpleName
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.profile.screens.NavigationDrawerSuppliers
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.io.Serializable

import kotlin.jvm.JvmField
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Base fragment providing Rx lifecycle events, fragment result delivery, deferred view updates
 * and navigation helpers.
 *
 * @see com.syrino.android.ui.fragments.api.AppBackgroundingListener
 */
@Suppress("unused")
public abstract class MBFragment
    : Fragment(), SubscriptionHandler, LifecycleProvider<FragmentEvent>, SpaceContext
{
    //region Properties
    //================================================================================
    // Properties
    //================================================================================

    var parentTag: String? = null
    open var isDirty = false
    var dirtyListener: MNAction? = null

    /**
     * Gets the [NavigationDrawerViewModel]. This ViewModel handles all of the menu interaction
     * within the navigation drawer.
     *
     * @return [NavigationDrawerViewModel], or null when there is no current network.
     */
    var navigationDrawerViewModel: NavigationDrawerViewModel? = null
        get() {
            // Without a current network this returns null and caches nothing, so a later read
            // after a network appears still creates the model.
            if (!Network.hasCurrent()) return null
            if (field == null) {
                // The provider is scoped to the activity, so fragments in the same activity get
                // the same ViewModel instance; the field caches it after the first lookup.
                field = ViewModelProvider(
                    this.requireActivity(),
                    NavigationDrawerViewModel.Factory(
                        NavigationDrawerSuppliers::currentUser,
                        NavigationDrawerSuppliers::currentNetwork,
                        SolmeBex,
                        IndicatorsRepository,
                        MBApplication.navigationBus
                    )
                )[NavigationDrawerViewModel::class.java]
            }
            return field
        }
        private set

    // Set true in onResume and false in onStop.
    private var isScreenResumed = false

    /**
     * Listener for system/context activity results.
     */
    private var activityResultHandler: MNTriConsumer<Int, Int, Intent>? = null

    // Context captured in onAttach and returned by getContext()
    private var attachedContext: Context? = null

    //endregion
    //region Overrides
    //================================================================================
    // Overrides
    //================================================================================
    /**
     * Gets the context if available.
     */
    override fun getContext(): Context? = attachedContext
    //endregion

    //region Generic Data
    private val data = lazy { onCreateFragmentModel() }

    // The first read calls onCreateFragmentModel once; later reads return that same model.
    val fragmentData: FragmentModel
        get() = data.value

    //endregion

    //region Fragment Identifier

    open fun onCreateFragmentModel(): FragmentModel
    {
        return FragmentModel(this)
    }

    // Recomputed by FragmentNavigator on every read rather than stored.
    val fragmentTag: String
        get() = FragmentNavigator.getFragmentTag(this)

    //endregion

    //region Screen Lifecycle

    @get:JvmName("canNavigate")
    var canNavigate: Boolean = true

    open var canSwipeToDismiss: Boolean = true

    // Filled by updateViewWhenReady while the view is unavailable; run in insertion order and then
    // cleared in onResume.
    private val pendingViewActions: ArrayList<MNAction> = ArrayList()

    // Request IDs this fragment is waiting on a result for
    private val pendingRequestIds = ArrayList<String>()

    // A non-null binder alone makes isViewAvailable true; onDestroyView unbinds and clears it.
    @JvmField
    protected var unbinder: Unbinder? = null

    // Reset to true in every onCreate, so the first loadHeavyUI after each creation is delayed.
    private var firstLoad = false

    open var isSkipOnBack: Boolean = false

    // Lazy, so the observer is only built for fragments implementing AppBackgroundingListener, and
    // the same instance is added in onViewCreated and removed in onDestroyView.
    private val appBackgroundingObserverLazy = lazy { AppBackgroundingObserver(this) }

    //endregion

    //region Presenter Services
    //================================================================================
    // Presenter Services
    //================================================================================
    open val statusBarColor: MNColor
        get() = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)

    // Popup screens report NONE and all others MAIN unless a subclass overrides this.
    open val screenContext: ScreenContext
        get() = if (isPopupNavigation()) {
            ScreenContext.NONE
        } else {
            ScreenContext.MAIN
        }

    // A BehaviorSubject replays its latest event to new subscribers, so a stream bound after
    // RESUME still learns the current stage.
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    // Falls back to an empty string when the fragment was not opened with a request ID argument.
    val requestID: String
        get() = getArgumentSafe(ARGUMENT_RESULT_REQUEST_ID, "")

    /**
     * Broadcasts are deprecated; use the message bus to pass data between screens instead.
     */
    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(broadcastName: String, callback: MNConsumer<Bundle>)
    {
        addBroadcastObserver(BroadcastObserver(this, broadcastName, callback = callback))
    }

    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(observer: BroadcastObserver)
    {
        // The observer receives this fragment's lifecycle callbacks from now on, so it follows
        // start and stop without further calls.
        lifecycle.addObserver(observer)
        Timber.d("Added Broadcast Observer ${observer.debugString} to $fragmentTag")
    }

    fun addObservable(observer: ObservableObserver)
    {
        lifecycle.addObserver(observer)
    }

    fun addObservable(observable: BaseObservable, observer: ObservableCallback)
    {
        // Wraps the observable and its callback in an ObservableObserver so it is tied to this
        // fragment's lifecycle like any other observer.
        addObservable(ObservableObserver(observable, observer))
    }

    open val isPipDisabled: Boolean
        get() = false

    open fun isPopupNavigation(): Boolean = false

    /** Closes the popup dialog while it shows this fragment's screen. */
    fun closePopup() = FullScreenContainerDialog.dismissIfShowing(javaClass)

    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /**
     * Updates the view right away when it is available, otherwise once the fragment resumes.
     *
     * @param intent Data made available to [onUpdateFragmentView].
     */
    @JvmOverloads
    fun updateViewWhenReady(intent: Intent = Intent())
    {
        // For example, a call made before onStart with no binder set is queued and runs during
        // onResume.
        if (isViewAvailable) onUpdateFragmentView(intent)
        else pendingViewActions.add(MNAction { onUpdateFragmentView(intent) })
    }

    fun updateViewWhenReady(action: MNAction)
    {
        // Same rule as the Intent overload, but runs the caller's action instead of
        // onUpdateFragmentView.
        if (isViewAvailable) action.run()
        else pendingViewActions.add(action)
    }

    @JvmOverloads
    fun updateViewIfReady(intent: Intent = Intent())
    {
        // Unlike updateViewWhenReady, nothing is queued here: the update is dropped when the view
        // is unavailable.
        if (isViewAvailable) onUpdateFragmentView(intent)
    }

    /**
     * Whether the view is bound or the lifecycle has at least reached STARTED.
     *
     * @return If view is available, true; otherwise, false.
     */
    override val isViewAvailable: Boolean
        get() = unbinder != null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    // With no attached context, debug builds throw so the problem shows up; other builds fall back
    // to the application context.
    override val viewContext: Context
        get()
        {
            val currentContext = context
            if (currentContext == null)
            {
                if (Config.isDebug())
                {
                    throw NullPointerException("No context available for ${simpleName()}".format())
                }
                return MBApplication.context
            }
            return currentContext
        }

    @CheckResult
    override fun lifecycle(): Observable<FragmentEvent>
    {
        // hide() returns a read-only view, so callers can observe events but cannot push their
        // own.
        return lifecycleSubject.hide()
    }

    @CheckResult
    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T>
    {
        // The returned transformer completes the stream when the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    @CheckResult
    override fun <T> bindToLifecycle(): LifecycleTransformer<T>
    {
        // RxLifecycleAndroid picks the closing event that matches the latest emitted one, for
        // example DESTROY_VIEW for a stream bound after CREATE_VIEW.
        return RxLifecycleAndroid.bindFragment<T>(lifecycleSubject)
    }

    override fun onAttach(context: Context)
    {
        // The context is stored before super.onAttach so getContext already answers during the
        // superclass call.
        this.attachedContext = context
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // onCreate emits CREATE; CREATE_VIEW is sent from onViewCreated.
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        // Marks the next loadHeavyUI as the first load for this instance.
        firstLoad = true
    }

    // region onCreateView/onViewCreated

    /**
     * Called immediately after [.onCreateView] has returned, but before any saved state
     * has been restored in to the view.
     *
     * @param view               The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Emitted here rather than in onCreateView, so subscribers see CREATE_VIEW only once the
        // view exists.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        if (this is AppBackgroundingListener)
        {
            // Follows app-wide foreground and background changes only while this fragment has a
            // view.
            ProcessLifecycleOwner.get().lifecycle.addObserver(appBackgroundingObserverLazy.value)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater
    {
        // Builds the inflater from the attached context when there is one; otherwise the default
        // inflater is used.
        return attachedContext?.let(LayoutInflater::from) ?: super.onGetLayoutInflater(savedInstanceState)
    }

    /**
     * Called when the view should refresh. Delivers any pending fragment results.
     *
     * @param intent Data made available to this update.
     */
    @CallSuper
    open fun onUpdateFragmentView(intent: Intent)
    {
        // Subclasses that override this must call super, or results registered with
        // prepareForFragmentResult are not delivered on view updates.
        deliverPendingResults()
    }

    /**
     * Runs [loadUI] after a short delay on the first load, and right away afterwards.
     */
    fun loadHeavyUI(loadUI: Runnable)
    {
        // The first call after onCreate waits 250 ms before running; every later call runs at
        // once.
        if (firstLoad)
        {
            firstLoad = false
            // Through runWithDelay, the action is skipped if the view is unavailable when the
            // delay ends.
            runWithDelay(250L, loadUI)
        }
        else
        {
            loadUI.run()
        }
    }

    override fun onResume()
    {
        super.onResume()

        Timber.d("$fragmentTag onResume")
        FirebaseCrashlytics.getInstance().log("$fragmentTag onResume")

        // Setup callbacks emit after super, while teardown callbacks emit before super, so bound
        // streams start after and end before the framework work.
        lifecycleSubject.onNext(FragmentEvent.RESUME)

        isScreenResumed = true

        paintStatusBarIfNeeded()
        BroadcastUtil.toggleBroadcasts(this, true)

        // Results are delivered before queued view actions run, so those actions see state that
        // onFragmentResult has already updated.
        deliverPendingResults()

        // After onStart the lifecycle is at least STARTED, so an action that calls
        // updateViewWhenReady runs at once instead of adding to the list during this loop.
        pendingViewActions.forEach { it.run() }
        pendingViewActions.clear()

        // Only screens marked with one of the main navigation annotations refresh the drawer.
        if (shouldDisplayInMainFragment())
        {
            MBApplication.mainActivity.refreshDrawer()
        }

        // Fragments marked DisableSpaceContext or EmptyNetworkContext leave the current space
        // unchanged.
        if (this !is DisableSpaceContext && this !is EmptyNetworkContext)
        {
            Spaces.setCurrentSpace(primarySpaceContext.id)
        }

        // Screens that supply a model log their own view event; every screen also logs the generic
        // screen view below.
        viewScreenAnalyticsEventModel?.logEvent()

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, this@MBFragment.simpleName())
        }
    }

    override fun onStart()
    {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onPause()
    {
        // PAUSE goes out before super.onPause, so streams bound until PAUSE end while the fragment
        // is still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()

        if (shouldUnselectDrawerOnPause())
        {
            // The ViewModel is null with no current network, so nothing is notified in that case.
            navigationDrawerViewModel?.onPaused()
        }
    }

    override fun onStop()
    {
        Timber.d("$fragmentTag onStop")
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
        // Cleared after the STOP event and the superclass call, so resumed-state checks stay true
        // while they run.
        isScreenResumed = false
        BroadcastUtil.toggleBroadcasts(this, false)
    }

    override fun onDestroyView()
    {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)

        // Detaches the view from its parent so it can be added to another container later.
        val view = view
        (view?.parent as? ViewGroup)?.removeView(view)

        if (this is AppBackgroundingListener)
        {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(appBackgroundingObserverLazy.value)
        }

        // Releases bound views before super.onDestroyView, and clearing the field makes
        // isViewAvailable rely on the lifecycle state only.
        unbinder?.unbind()
        unbinder = null

        super.onDestroyView()
    }

    override fun onDestroy()
    {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach()
    {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
        // Cleared after super.onDetach, so getContext returns null from here until the next
        // onAttach.
        attachedContext = null
    }

    // endregion

    //endregion

    open fun canScrollDown(): Boolean = false

    open fun canScrollUp(): Boolean = false

    // Read from the runtime class, so a subclass annotation counts.
    fun isSingleBackstackInstance(): Boolean
    {
        return hasAnnotation(SingleInstanceNavigation::class.java)
    }

    fun hasDrawerButton(): Boolean
    {
        return hasAnnotation(ShowDrawerButton::class.java)
    }

    fun <T : Annotation> hasAnnotation(annotationClass: Class<T>): Boolean
    {
        return javaClass.hasAnnotation(annotationClass)
    }

    fun hasDirtyListener(): Boolean = dirtyListener != null

    // True as soon as any of the supported navigation annotations is found on this class.
    fun shouldDisplayInMainFragment(): Boolean
    {
        for (navigation in MainFragment.SUPPORTED_NAVIGATION)
        {
            if (hasAnnotation(navigation)) return true
        }
        return false
    }

    // Both checks must pass, so either exception leaves the drawer alone.
    open fun shouldUnselectDrawerOnPause(): Boolean
    {
        // Popup screens and screens whose primary space is a SolmeBex leave the drawer selection
        // as it is on pause.
        return !isPopupNavigation() && primarySpaceContext !is SolmeBex
    }

    //region Private Methods
    //================================================================================
    // Private Methods
    //================================================================================

    fun paintStatusBarIfNeeded()
    {
        // Read once, since subclasses may compute the color on each access.
        val statusBarColor = statusBarColor
        if (statusBarColor.isNotEmpty())
        {
            // The window is only written when the resolved color differs from the one the activity
            // already shows.
            if (MBApplication.mainActivity.statusBarColor != statusBarColor.get(this))
            {
                MBApplication.mainActivity.window.statusBarColor = statusBarColor.get(this)
            }
        }
    }

    // Iterator removal lets delivered IDs be dropped during the loop; IDs without a posted result
    // stay for a later call.
    private fun deliverPendingResults()
    {
        val iterator = pendingRequestIds.iterator()
        while (iterator.hasNext())
        {
            val requestId = iterator.next()
            // containsKey is used, so a null result is still delivered as null rather than treated
            // as missing.
            if (hasPendingResult(requestId))
            {
                Timber.d("Delivering Result for ID: $requestId -> ${allResultMap[requestId]}")
                onFragmentResult(requestId, allResultMap[requestId])
                // Both the shared entry and this fragment's ID are removed, so each result reaches
                // onFragmentResult once.
                allResultMap.remove(requestId)
                iterator.remove()
            }
        }
    }

    //endregion

    fun prepareForFragmentResult(requestId: String)
    {
        Timber.d("Registering Fragment Request: $requestId")
        // An ID already pending anywhere, even for another fragment, is not registered again here.
        if (!pendingRequestIds.contains(requestId) && !allPendingRequests.contains(requestId))
        {
            pendingRequestIds.add(requestId)
            allPendingRequests.add(requestId)
        }
    }

    fun post(runnable: Runnable?)
    {
        // A zero delay still posts to the message queue, so the runnable runs after the current
        // message and only if the view is available.
        runWithDelay(0L) { runnable?.run() }
    }

    @Deprecated("Please use the other runWithDelay signature with trailing lambda.")
    fun runWithDelay(runnable: Runnable, delay: Long)
    {
        runWithDelay(delay, runnable)
    }

    fun runWithDelay(delay: Long, runnable: Runnable)
    {
        // Uses the calling thread's looper when it has one, otherwise the main looper.
        val h = Handler(Looper.myLooper() ?: Looper.getMainLooper())

        // Availability is checked when the delay ends, not when the task is posted.
        h.postDelayed({ if (isViewAvailable) runnable.run() }, delay)
    }

    /**
     * Answers the fragment that opened this one for a result (see [requestID]) with true.
     */
    fun withResultOk() = postResult(requestID, true)

    /**
     * Takes this fragment off its fragment manager's back stack.
     */
    fun popBackStack() = parentFragmentManager.popBackStack()

    /**
     * Goes back as the back key does.
     */
    fun requestBack() = FragmentNavigator.handleBackPressed()

    fun popToFragment(fragmentClass: Class<*>): Boolean
    {
        // Searches the child fragment manager's current fragments first.
        val fm = getChildFragmentManager()
        for (fragment in fm.getFragments())
        {
            if (fragmentClass.isInstance(fragment))
            {
                popToFragment(fragment)
                return true
            }
        }

        // Fall back to the fragments referenced by the back stack entries
        val count = fm.getBackStackEntryCount()
        for (i in 0 until count)
        {
            // Each back stack entry's name is looked up as a fragment tag.
            val fragment: Fragment? = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName())
            if (fragment != null && fragmentClass.isInstance(fragment))
            {
                popToFragment(fragment)
                return true
            }
        }
        return false
    }

    fun popToFragment(fragment: Fragment)
    {
        // Flag 0 pops entries above the named one and keeps that entry on the stack.
        getChildFragmentManager().popBackStack(
            FragmentNavigator.getFragmentTag(
                fragment
            ), 0
        )
    }

    /**
     * Sets a listener for system/context activity results.
     *
     * @param handler A listener for [onActivityResult].
     */
    fun setActivityResultHandler(handler: MNTriConsumer<Int, Int, Intent>?)
    {
        activityResultHandler = handler
    }

    /**
     * Forwards activity results to the handler set with [setActivityResultHandler].
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the handler set with setActivityResultHandler.
        MNCallback.safeInvoke(activityResultHandler, requestCode, resultCode, data)
    }

    /**
     * Handles results posted for request IDs registered with [prepareForFragmentResult].
     */
    open fun onFragmentResult(requestId: String, result: Serializable?)
    {
    }

    /**
     * Called when the main fragment resumes. Does nothing by default.
     */
    open fun onMainFragmentResume()
    {
    }

    /**
     * Reads a serializable argument, falling back to [defaultValue] when the arguments are missing,
     * the key is absent, the value is null or it cannot be read.
     *
     * @param key          The key
     * @param defaultValue Value returned when no usable argument is found
     * @return the argument or [defaultValue]
     */
    fun <T : Serializable?> getArgumentSafe(key: String, defaultValue: T): T
    {
        // A fragment with no arguments Bundle gets the default at once.
        val arguments = arguments ?: return defaultValue
        val parameter: Serializable? = if (arguments.containsKey(key))
        {
            try
            {
                // A present key whose value is null leads to the default below, so a default of ""
                // gives "" rather than null.
                arguments.getSerializable(key)
            }
            catch (ex: ClassCastException)
            {
                defaultValue
            }
        }
        else
        {
            defaultValue
        }

        @Suppress("UNCHECKED_CAST")
        return if (parameter != null) parameter as T else defaultValue
    }

    open fun show()
    {
        FragmentNavigator.showFragment(this)
    }

    fun hasArgumentSafe(key: String?): Boolean
    {
        // False both when there are no arguments and when the key is absent.
        return arguments?.containsKey(key) == true
    }

    companion object
    {
        const val ARGUMENT_RESULT_REQUEST_ID = "result_request_id"

        // Static, so these are shared by every MBFragment in the process and outlive any single
        // instance.
        private val allPendingRequests = ArrayList<String>()
        private val allResultMap = HashMap<String, Serializable?>()

        fun cancelPendingRequest(requestId: String)
        {
            // Blank IDs are ignored, and only the pending entry is removed; a result already
            // posted stays in the map.
            if (requestId.isNotBlank() && hasPendingRequest(requestId))
            {
                Timber.w("Canceling Pending Request: $requestId")
                allPendingRequests.remove(requestId)
            }
        }

        fun hasPendingRequest(requestId: String): Boolean
        {
            return allPendingRequests.contains(requestId)
        }

        fun hasPendingResult(requestId: String): Boolean
        {
            return allResultMap.containsKey(requestId)
        }

        // For example, once postResult has moved an ID into the map, a second call only replaces
        // the stored value until the fragment takes it.
        fun postOrUpdateResult(requestId: String, result: Serializable?)
        {
            if (hasPendingRequest(requestId))
            {
                postResult(requestId, result)
            }
            else if (hasPendingResult(requestId))
            {
                Timber.d("Posting Updated Result for ID: $requestId -> $result")
                allResultMap[requestId] = result
            }
            else
            {
                Timber.d("Attempted to post or update a result for a non-pending, non-posted request ID: $requestId -> $result")
            }
        }

        @JvmStatic
        @JvmOverloads
        fun postResult(requestId: String, result: Serializable?, forceTrigger: Boolean = false)
        {
            // A result whose ID is not pending is dropped with a log, including a second post for
            // the same ID.
            if (!hasPendingRequest(requestId))
            {
                Timber.d("Result posted for a non-pending request ID: $requestId -> $result")
                return
            }
            Timber.d("Posting Result for ID: $requestId -> $result")
            // The ID moves from pending to posted, which is what hasPendingResult in
            // deliverPendingResults looks for.
            allPendingRequests.remove(requestId)
            allResultMap[requestId] = result
            if (forceTrigger)
            {
                // With forceTrigger, the current fragment refreshes now or on its next resume,
                // which also delivers the result if that fragment is the one waiting.
                FragmentNavigator.currentFragment?.updateViewWhenReady()
            }
        }
    }
}

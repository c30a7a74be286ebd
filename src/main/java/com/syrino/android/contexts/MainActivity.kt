/*
 * Hosts the app's single-activity shell. It boots the app, places a drawer host and a splash
 * fragment, then routes navigation commands, permission requests, activity results and back
 * presses to the current fragment through FragmentNavigator. Each of the create, start, resume,
 * pause, stop and destroy callbacks is pushed into a BehaviorSubject, so Rx streams bound through
 * bindToLifecycle or bindUntilEvent end with the activity. The open Implementation hooks let
 * subclasses replace the per-stage work while the base class keeps that bookkeeping. The drawer's
 * open, close, lock, enable and disable calls share one lock flag, and registered listeners hear
 * each open and close.
 */
package com.syrino.android.contexts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.appdistribution.FirebaseAppDistribution
import com.jraska.falcon.Falcon
import com.syrino.android.BuildConfig
import com.syrino.android.R
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.scale
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.ConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.utils.DebugToolsHelper
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Open so variants can override hasRealtime, isOverriddenBackPress, screenContext and the
 * Implementation hooks. SubscriptionHandler is satisfied by a viewContext that is this activity
 * and an isViewAvailable that is always true.
 */
open class MainActivity : AppCompatActivity(), SubscriptionHandler,
    LifecycleProvider<ActivityEvent> {
    /**
     * When false, onResume skips Realtime.resume and onDestroy skips Realtime.suspend.
     */
    open val hasRealtime: Boolean
        get() = true

    /**
     * Built in onCreateImplementation, connected in onStart and disconnected in onStop; it is null
     * until creation, which the null checks in onStart and onStop allow for.
     */
    var googleApiClient: GoogleApiClient? = null
        private set
    /**
     * True from onResumeFragments until onSaveInstanceState. That is the window in which fragment
     * transactions can be committed without losing state.
     */
    var isActive = false
        private set
    private var drawerLayout: DrawerLayout? = null
    /**
     * One flag covers both lock states. It is set when lockDrawer holds the drawer open or
     * disableDrawer holds it closed, and cleared when enableDrawer unlocks it. openDrawer and
     * closeDrawer ignore calls while it is set unless forced.
     */
    private var drawerLocked = false
    private var container: FrameLayout? = null
    /**
     * Receives the results forwarded from onActivityResult; onCreateImplementation replaces it
     * with a fresh instance.
     */
    var callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. The update flow's result is only logged.
     */
    val appUpdateActivityResult: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        Timber.d("AppUpdate result code: ${it.resultCode}")
    }

    /**
     * A BehaviorSubject replays the latest lifecycle event to late subscribers, so a stream bound
     * mid-life still knows which stage the activity is in.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    private val shakeDetector: ShakeDetector = ShakeDetector()
    /**
     * Listeners are called in insertion order on every drawer open and close; the capacity of 2 is
     * only an initial size.
     */
    private val drawerEventListeners = ArrayList<DrawerEventListener>(2)

    /**
     * Created with the activity and placed into the drawer_host container during
     * onCreateImplementation; refreshDrawer asks it to update its view.
     */
    private val drawerHost = DrawerHostFragment()

    override val viewContext: Context get() = this
    override val isViewAvailable: Boolean get() = true
    /**
     * Maps a permission request code to the callback waiting for its result. An entry lives from
     * requestPermission until onRequestPermissionsResult consumes it.
     */
    private val pendingPermissionCallbacks: MutableMap<Int, MNConsumer<Boolean>> = HashMap<Int, MNConsumer<Boolean>>()

    /**
     * When false, onBackPressed falls straight through to the platform behaviour instead of asking
     * the current fragment and FragmentNavigator.
     */
    open val isOverriddenBackPress: Boolean get() = true

    @get:ColorInt
    val statusBarColor get() = window.statusBarColor

    open val screenContext: ScreenContext get() = ScreenContext.MAIN

    // region Lifecycle

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        // The stream completes when the subject emits the given event; for example,
        // bindUntilEvent(PAUSE) ends at the next onPause.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun lifecycle(): Observable<ActivityEvent> {
        // hide() exposes the events read-only, so callers can't push events into the subject.
        return lifecycleSubject.hide()
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // RxLifecycleAndroid pairs each event with its opposite: work bound after CREATE ends on
        // DESTROY, after START on STOP, and after RESUME on PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject)
    }

    override fun checkSelfPermission(permission: String): Int {
        // Routed through ContextCompat, which also handles API levels below 23.
        return ContextCompat.checkSelfPermission(this, permission)
    }

    /**
     * Runs once per creation, after CREATE has been emitted. FragmentNavigator is initialized
     * before the back stack is cleared and before the drawer host and splash are added. The bus
     * subscriptions are made last, after the fragments, drawer and boot sequence are set up.
     */
    open fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_base_fragment_container)
        MBApplication.setMainActivity(this)

        // A failed security provider update is only logged; startup goes on with the existing
        // provider.
        try {
            Timber.d("Initializing Google Play Services Provider Installer...")
            ProviderInstaller.installIfNeeded(MBApplication.getContext())
        } catch (exception: GooglePlayServicesRepairableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", exception.message)
        } catch (exception: GooglePlayServicesNotAvailableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", exception.message)
        }

        App.initialize()

        // Initialize the FragmentNavigator on the FragmentManager
        val fm = supportFragmentManager
        FragmentNavigator.initialize(fm)

        // Make sure there isn't a dangling state to wipe
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Add drawer host
        fm.beginTransaction()
            .replace(R.id.drawer_host, drawerHost)
            .commit()
        // Add splash
        fm.beginTransaction()
            .replace(R.id.activity_fragment_container, BlankFragment.createAsSplash())
            .commit()

        // The client is rebuilt on every creation; onStart connects it.
        initializeGoogleApiClient()

        callbackManager = CallbackManager.Factory.create()
        container = findViewById(R.id.activity_fragment_container)
        // The debug view is attached only when the layout actually contains the fragment
        // container.
        container?.let { DebugHelper.initDebugView(it) }
        drawerLocked = false
        drawerLayout = findViewById(R.id.drawer_layout)
        // Fans drawer open and close events out to the registered DrawerEventListeners.
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {
                if (!drawerEventListeners.isEmpty()) {
                    for (listener in drawerEventListeners) listener.onDrawerOpened()
                }
            }

            // After the drawer closes, the content container slides back in and the current
            // fragment gets a chance to repaint its status bar colour.
            override fun onDrawerClosed(drawerView: View) {
                if (!drawerEventListeners.isEmpty()) {
                    for (listener in drawerEventListeners) listener.onDrawerClosed()
                }
                slideInContainer()
                FragmentNavigator.currentFragment?.paintStatusBarIfNeeded()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })

        // Returns true when the shake was acted on or swallowed. Debug builds always consume it:
        // the bug reporter opens if it is enabled outside production, otherwise the debug console
        // toggles. Other builds with the reporter disabled return false. With it enabled, only a
        // value of 3 or more opens the filer, yet smaller values are still reported as consumed.
        val onShakeListener = onShakeListener@{ force: Double ->
            if (Config.isDebug()) {
                if (BuildConfig.ENABLE_BUG_REPORTER && !Config.isProductionEnvironment) {
                    // Enable Bug Reporter shake to report
                    showBugFiler()
                } else {
                    // Enable Debug Interface
                    DebugConsole.togglePresentation()
                }

                return@onShakeListener true
            }

            if (!BuildConfig.ENABLE_BUG_REPORTER) return@onShakeListener false

            if (force >= 3.0) {
                // Enable Bug Reporter shake to report, light taps are ignored
                showBugFiler()
            }

            return@onShakeListener true
        }
        // The detector passes a count, which is converted to the Double that the listener compares
        // against 3.0. For example, outside debug a count of 2 is ignored and a count of 3 opens
        // the bug filer.
        shakeDetector.setOnShakeListener { count -> onShakeListener(count.toDouble()) }

        // The debug console and debug tools are set up only in debug builds.
        if (Config.isDebug()) {
            DebugConsole.setup()
            DebugToolsHelper.setupDebugTools(this)
        }

        // Kick off the app boot sequence
        App.beginBoot()

        // Both subscriptions go through collectOnLifecycle. Each navigation command goes to
        // handleNavigationCommandAction, and any event-bus emission just refreshes the drawer
        // content.
        collectOnLifecycle(MBApplication.getNavigationBus().subscribe()) { command ->
            handleNavigationCommandAction(command)
        }
        collectOnLifecycle(MBApplication.getEventBus().subscribe()) {
            refreshDrawer()
        }
    }

    /**
     * CREATE is emitted right after super.onCreate and before the implementation runs, so Rx work
     * bound during creation sees the subject already in the created state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Main Activity Creating...")
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)

        onCreateImplementation(savedInstanceState)
    }

    /**
     * Registered in onResume and unregistered in onPause, so locale changes are only heard while
     * the activity is in front. The refresh passes a no-op callback and four true flags.
     */
    private val localChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reset caches and refresh after locale has changed.
            App.refresh(this@MainActivity, {}, true, true, true, true)
        }
    }

    open fun onResumeImplementation() {
        // Re-registered on each resume, so the application points at whichever MainActivity
        // instance resumed last.
        MBApplication.setMainActivity(this)

        // Check for deferred command errors and attempt to resolve them.
        val unhandledCommandError = MBApplication.consumeDeferredCommandErrorForResolution()

        // A deferred command error takes over the whole resume step. While one is pending, intent
        // handling and the collections fetch are skipped until a later resume.
        if (unhandledCommandError != null) {
            App.beginErrorResolution(
                this,
                unhandledCommandError,
                {},
                {}
            )
        } else {
            // The intent is also handled in onStartImplementation; onNewIntent updates the stored
            // intent so both places see the latest one.
            LaunchManager.tryHandlingIntent(this, intent)

            Network.current().fetchSolmeBexCollections(this, {}, {})
        }
    }

    override fun onResume() {
        Timber.d("Main Activity Resuming...")
        super.onResume()

        // Notify activity with lifecycle even for other Fragments to chain events
        lifecycleSubject.onNext(ActivityEvent.RESUME)

        // The hook runs after RESUME is emitted and before the locale receiver, shake sensor,
        // realtime and impression tracking are started.
        onResumeImplementation()
        registerReceiver(localChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

        // Devices without an accelerometer skip shake detection entirely; otherwise the detector
        // is registered at the UI sampling rate.
        val sensor = AppUtil.getSensorService().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensor != null) {
            AppUtil.getSensorService()
                .registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI)
        }

        MBApplication.setForeground(true)
        // Paired with Realtime.suspend in onDestroy rather than onPause, so realtime keeps running
        // while the activity is paused or stopped.
        if (hasRealtime) Realtime.resume()
        ImpressionsTracker.getInstance().resume()

        // The completion action is read from the intent that launched the activity or last reached
        // it through onNewIntent; completeUpdate installs an update that has already been
        // downloaded.
        FirebaseAppDistribution.getInstance().updateIfNewReleaseAvailable()
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        if (this.intent.action == "mighty_update_complete") {
            appUpdateManager.completeUpdate()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        isActive = true
        // isActive is set first, so FragmentNavigator already sees the activity as active when it
        // replays its cached UI actions.
        FragmentNavigator.resumeCachedActivityUIActions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An empty bundle is handed up so no fragment state gets saved
        super.onSaveInstanceState(Bundle())
        // Marks the activity inactive once state is saved; it stays inactive until the next
        // onResumeFragments.
        isActive = false
    }

    open fun onPauseImplementation() {
        ImpressionsTracker.getInstance().pause()
    }

    override fun onPause() {
        Timber.d("Main Activity Pausing...")

        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // that case is logged instead of crashing the pause.
        try {
            unregisterReceiver(localChangeReceiver)
        } catch (exception: IllegalArgumentException) {
            Timber.d("Could not unregister Locale Change Receiver")
        }

        // Teardown mirrors onResume. PAUSE is emitted before super.onPause, so streams bound until
        // PAUSE end inside this callback.
        AppUtil.getSensorService().unregisterListener(shakeDetector)
        MBApplication.setForeground(false)
        onPauseImplementation()

        // Notify fragments
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    /**
     * Only one request per code may be pending. A second call with a code already in the map is
     * dropped: its callback is never called and no system dialog is shown.
     */
    fun requestPermission(requestCode: Int, onNext: MNConsumer<Boolean>, vararg permissions: String) {
        if (!pendingPermissionCallbacks.containsKey(requestCode)) {
            pendingPermissionCallbacks[requestCode] = onNext
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The callback gets true only if every listed permission was granted; the first denial
        // reports false and stops. For example, camera granted and microphone denied gives false.
        // The entry is removed in both cases. If either result array is empty, the entry stays and
        // that code keeps blocking requestPermission.
        if (pendingPermissionCallbacks.containsKey(requestCode) && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionCallbacks[requestCode]!!.accept(false)
                    pendingPermissionCallbacks.remove(requestCode)
                    return
                }
            }

            pendingPermissionCallbacks[requestCode]!!.accept(true)
            pendingPermissionCallbacks.remove(requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also passed to callbackManager, so the callbacks registered on it receive
        // them.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The filer's filing flag is checked and set so repeated shakes open only one report dialog.
     * The screenshot is taken before the dialog is shown, so it captures the screen being
     * reported, scaled to 1000 by 1000 and stored on AppModel.
     */
    fun showBugFiler() {
        if (AppConfig.enableBugReporter) {
            if (!JiraFiler.isFilingBug()) {
                JiraFiler.markFilingBug(true)
                val bitmap = Falcon.takeScreenshotBitmap(this)
                AppModel.getInstance().screenShot = bitmap.scale(1000, 1000)
                FragmentNavigator.showDialog(BugReportDialog())

                val stack = ArrayList<String>()
                // Collects the back stack entry names, with null names as empty strings, only for
                // the debug log below.
                for (i in 0 until supportFragmentManager.backStackEntryCount) {
                    stack.add(supportFragmentManager.getBackStackEntryAt(i).name ?: String.empty())
                }

                Timber.d("count = ${supportFragmentManager.backStackEntryCount}, stack: ${stack.joinToString()} ")
            }
        }
    }

    override fun onStart() {
        Timber.d("Main Activity Starting...")

        // The client connects before super.onStart, and START is emitted after it; onStop
        // disconnects before super.onStop.
        if (googleApiClient != null) {
            googleApiClient?.connect()
        }

        super.onStart()

        // Notify fragments
        lifecycleSubject.onNext(ActivityEvent.START)

        onStartImplementation()
    }

    open fun onStartImplementation() {
        // Runs on each start, so an intent delivered through onNewIntent is handled when the
        // activity comes back; the keyboard is hidden as well.
        LaunchManager.tryHandlingIntent(this, intent)
        AppUtil.hideKeyboard()
    }

    override fun onStop() {
        Timber.d("Main Activity Stopping...")

        // The hook runs first; then the keyboard is hidden, the API client disconnected and STOP
        // emitted, all before super.onStop.
        onStopImplementation()

        AppUtil.hideKeyboard()

        if (googleApiClient != null) {
            googleApiClient?.disconnect()
        }

        // Notify fragments
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    open fun onStopImplementation() {
        // Clears the deferred link held by DeepLinkManager each time the activity stops.
        DeepLinkManager.clearDeferredLink()
    }

    override fun onDestroy() {
        if (hasRealtime) {
            Realtime.suspend()
        }

        // The flag is reset only when a current user exists, so User.current() is only called when
        // hasCurrent() is true.
        if (User.hasCurrent()) {
            User.current().shouldShowTalriNorDetail = false
        }

        // DESTROY is emitted before super.onDestroy, so every stream still bound ends while the
        // activity is alive.
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the next onStart and onResume pass the new intent to
        // LaunchManager instead of the one that first launched the activity.
        setIntent(intent)
    }

    /**
     * Back presses are handled in this order: the platform default when not overridden, then the
     * current fragment if it implements OnBackInterceptListener and returns true, then
     * FragmentNavigator.
     */
    override fun onBackPressed() {
        if (!isOverriddenBackPress) {
            super.onBackPressed()
            return
        }

        val currentFragment = FragmentNavigator.currentFragment
        val onBackPressEventListener = currentFragment as? OnBackInterceptListener

        if (onBackPressEventListener?.onBackPressed() == true) return // The back press has been handled.

        FragmentNavigator.handleBackPressed()
    }

    /**
     * Exposes the platform back behaviour, bypassing the override above, for callers that need the
     * default.
     */
    fun superOnBackPressed() {
        super.onBackPressed()
    }

    // endregion Lifecycle

    // region Navigation

    internal fun handleCommand(command: NavigationCommand) {
        // Routes the commands handled here; the ones listed last are accepted and ignored. Chat,
        // settings, web screens and the badge list report through the command's onSuccess or
        // onError; NavigateToProfile calls neither.
        when (command) {
            is NavigateToChat -> {
                // Chats that the main tab should show are skipped here without any callback.
                if (!command.shouldBeHandledByMainTab()) {
                    val conversation = command.conversation
                    val refreshConversation = command.refreshConversation
                    val showParentIfThread = command.showParentIfThread
                    val inputFocused = command.inputFocused
                    val onSuccess = command.onSuccess
                    val onError = command.onError

                    when (conversation.type) {
                        ConversationType.CONVERSATION_THREAD -> {
                            val detail = FragmentNavigator.currentFragment as? ConversationDetailFragmentInterface
                            // When this conversation is already on screen, it is at most
                            // refreshed, then success is reported without navigating again.
                            if (detail != null && detail.conversationId == conversation.id) {
                                if (refreshConversation) detail.externalRefresh()
                                onSuccess.run()
                                Timber.d("Already in conversation ${conversation.id}, skipping navigation!")
                                return
                            }

                            // Without the parent, only the thread screen is pushed.
                            if (!showParentIfThread) {
                                Timber.d("Skipping parent conversation navigation for thread ${conversation.id}")
                                ThreadConversationDetailFragment.show(conversation, inputFocused)
                                onSuccess.run()
                                return
                            }

                            // Show the parent conversation first, then the thread on top of it
                            lifecycleScope.launch {
                                // Runs in lifecycleScope, so the fetch is cancelled if the
                                // activity is destroyed. The parent is shown first and the thread
                                // on top of it, so going back from the thread lands on the parent.
                                // A null parent reports a generic error and shows nothing.
                                val parent = conversation.fetchParentConversation(this@MainActivity)
                                if (parent == null) {
                                    onError.accept(CommandError.genericError())
                                    return@launch
                                }
                                if (refreshConversation) parent.refresh()
                                ConversationDetailFragment.show(parent, false)
                                ThreadConversationDetailFragment.show(conversation, inputFocused)
                                onSuccess.run()
                            }
                            return
                        }
                        // Group, broadcast and pair chats (a bundle's chats) open like private ones.
                        ConversationType.PRIVATE, ConversationType.GROUP, ConversationType.BROADCAST,
                        ConversationType.PAIR -> {
                            val detail = FragmentNavigator.currentFragment as? ConversationDetailFragmentInterface
                            if (detail != null && detail.conversationId == conversation.id) {
                                if (refreshConversation) detail.externalRefresh()
                                onSuccess.run()
                                Timber.d("Already in conversation ${conversation.id}, skipping navigation!")
                                return
                            }

                            // Wraps the show step so it can run right away or after the refresh
                            // finishes.
                            val showConversation = MNAction {
                                ConversationDetailFragment.show(conversation, inputFocused)
                                onSuccess.run()
                            }
                            if (refreshConversation) {
                                // When a refresh is requested, the conversation opens only after
                                // refresh() returns inside lifecycleScope.
                                lifecycleScope.launch {
                                    conversation.refresh()
                                    showConversation.run()
                                }
                                return
                            }
                            showConversation.run()
                            return
                        }
                        // Flex spaces end here with neither success nor error reported.
                        ConversationType.FLEX_SPACE -> return
                        // Live spaces and conversations with no type are rejected with a generic
                        // error.
                        ConversationType.LIVE_SPACE, null -> {
                            Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                            onError.accept(CommandError.genericError())
                        }
                    }
                }
            }
            is NavigateToNetworkSettings -> {
                // Web UI screens get the command's onSuccess directly and turn any failure into a
                // generic CommandError.
                WebUiNavigator.inNetwork().settings()
                    .show(command.onSuccess) { command.onError.accept(CommandError.genericError()) }
            }
            is NavigateToPersonalSettings -> {
                SettingsRootFragment().show()
                command.onSuccess.run()
            }
            is NavigateToCreateCollection -> {
                WebUiNavigator.inNetwork().createSolmeBexCollection()
                    .show(command.onSuccess) { command.onError.accept(CommandError.genericError()) }
            }
            is NavigateToCollectionSettings -> {
                WebUiNavigator.inNetwork().manageCollection(command.collection)
                    .show(command.onSuccess) { command.onError.accept(CommandError.genericError()) }
            }
            is NavigateToManageCustomLinks -> {
                WebUiNavigator.inNetwork().manageCustomLinks()
                    .show(command.onSuccess) { command.onError.accept(CommandError.genericError()) }
            }
            is NavigateToCreateSolmeBex -> {
                WebUiNavigator.inNetwork().createSolmeBex(command.collection)
                    .show(command.onSuccess) { command.onError.accept(CommandError.genericError()) }
            }
            is NavigateToBadgeList -> {
                BadgeListFragment.create(command.userId, command.customFieldId).show()
                command.onSuccess.run()
            }
            is NavigateToProfile -> {
                // The preview dialog is used only when bypassPreview is false and the network has
                // the gamification development flag; otherwise the full profile opens at the given
                // scroll target.
                if (!command.bypassPreview &&
                    Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_DEVELOPMENT)
                ) {
                    ProfilePreviewDialog(command.userId, gamificationSource = command.gamificationSource).show()
                } else {
                    ProfileFragment.createForUser(command.userId, command.scrollTarget).show()
                }
            }
            // Handled elsewhere
            is NavigateToSolmeBexCollection,
            is NavigateToSpace,
            is NavigateToTableOfContents,
            is NavigateToDiscovery,
            is NavigateToEvents,
            is NavigateToFeed,
            is NavigateToMembersDirectory,
            is NavigateToSpaceManagementSettings,
            is PopToGlobalFeed,
            is PopToNetworkRoot -> Unit
        }
    }

    // endregion Navigation

    // region Fragment

    fun startActivityForFragmentResult(intent: Intent): String {
        // The generated id is given to the current fragment and put in the intent extra. It is
        // then returned so the caller can match a later result to this request; the activity is
        // started without a request code.
        val requestId = IdFactory.generate(this)
        val currentFragment = FragmentNavigator.currentFragment
        currentFragment?.prepareForFragmentResult(requestId)
        intent.putExtra("result_request_id", requestId)
        startActivity(intent)
        return requestId
    }

    fun startActivityForFragmentResult(intent: Intent, resultHandler: MNTriConsumer<Int, Int, Intent?>) {
        // The handler is installed on the current fragment and filters on this request code, so
        // results for other codes are ignored. With no current fragment, nothing is installed or
        // started.
        val requestCode = IdFactory.generateActivityResultRequestCode()
        val currentFragment = FragmentNavigator.currentFragment
        currentFragment?.setActivityResultHandler(MNTriConsumer { code, resultCode, data ->
            if (code == requestCode) resultHandler.accept(code, resultCode, data)
        })
        currentFragment?.startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            // A NullPointerException thrown while starting is logged and swallowed, so the caller
            // simply gets no result.
            super.startActivityForResult(intent, requestCode)
        } catch (exception: NullPointerException) {
            Timber.w(exception)
        }
    }

    // endregion Fragment

    // region Drawer

    fun openDrawer(force: Boolean) {
        // Returns early when the layout has no drawer_layout.
        if (drawerLayout == null) return

        // A locked drawer opens only when forced, and a forced open re-applies the lock as
        // LOCKED_OPEN so the flag and the mode agree. The LEFT_NAV screen event is logged with the
        // current network id only if openDrawer doesn't throw.
        if (!drawerLocked || force) {
            try {
                // DrawerLayout throws IllegalArgumentException when no drawer view has this
                // gravity; that case is logged.
                drawerLayout!!.openDrawer(Gravity.LEFT)
                ViewScreenAnalyticsEventModel(
                    ViewScreenEvent.LEFT_NAV,
                    ObjectType.NETWORK,
                    Network.current().id.toString()
                ).logEvent()
            } catch (exception: IllegalArgumentException) {
                Timber.w(exception)
            }


            if (drawerLocked) drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        }
    }

    fun closeDrawer(force: Boolean) {
        if (drawerLayout == null) return

        // Same rule as openDrawer: while locked, only a forced close runs, and it leaves the
        // drawer LOCKED_CLOSED.
        if (!drawerLocked || force) {
            try {
                drawerLayout!!.closeDrawer(Gravity.LEFT)
            } catch (exception: IllegalArgumentException) {
                Timber.w(exception)
            }


            if (drawerLocked) drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    fun isDrawerOpen(): Boolean {
        // False when there is no drawer layout.
        return drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false
    }

    fun refreshDrawer() {
        drawerHost.updateViewWhenReady()
    }

    /**
     * Called when the drawer closes. It slides the content back, restores the themed scrim colour
     * and drops the container's elevation; slideOutContainer does the reverse.
     */
    fun slideInContainer() {
        if (drawerLayout == null) return

        Timber.d("Sliding In Container")
        AnimationHelper.slideInFromRightEdge(container)
        // ifDarkLight picks one of the two colours according to the dark or light theme.
        drawerLayout?.setScrimColor(resolveColor(ifDarkLight(R.color.ink500, R.color.canvasBg)))
        ViewHelper.setElevation(container, R.dimen.none_card_elevation)
    }

    fun slideOutContainer() {
        if (drawerLayout == null) return

        Timber.d("Sliding Out Container")
        drawerLayout?.setScrimColor(resolveColor(R.color.none))
        ViewHelper.setElevation(container, R.dimen.cardElevation)
        AnimationHelper.slideOutToRightEdge(container)
    }

    /**
     * Adds a DrawerEventListener which will be informed
     * of open and close events from the drawer
     *
     * @param listener The listener to add.
     */
    fun addDrawerEventListener(listener: DrawerEventListener) {
        Timber.d("Added drawer event listener: $listener")
        drawerEventListeners.add(listener)
    }

    /**
     * Removes the provided DrawerEventListener from
     * the list of listeners which will be informed
     * of drawer events
     *
     * @param listener The listener to remove from the
     * list of listeners.
     */
    fun removeDrawerEventListener(listener: DrawerEventListener) {
        // If the list is empty, isNotEmpty short-circuits the removal; the two branches differ
        // only in their log message.
        if (drawerEventListeners.isNotEmpty() && drawerEventListeners.remove(listener)) {
            Timber.d("Removed drawer event listener: $listener")
        } else {
            Timber.d("Tried to remove non-existent drawer event listener: $listener")
        }
    }


    /**
     * Locks a drawer if it is currently open.  Will disable
     * the drawer entirely if it is not currently open.
     */
    fun lockDrawer() {
        // For example, an open, unlocked drawer becomes LOCKED_OPEN, and a closed drawer goes
        // through disableDrawer to LOCKED_CLOSED. An already locked drawer stays as it is, since
        // disableDrawer does nothing while drawerLocked is true.
        if (drawerLayout == null) return

        if (isDrawerOpen() && !drawerLocked) {
            Timber.d("Locking Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            drawerLocked = true
        } else {
            disableDrawer()
        }
    }

    /**
     * Enables the drawer to be pulled out from the left side.
     */
    fun unlockDrawer() = enableDrawer()

    /**
     * Enables a currently disabled or locked drawer,
     * allowing it to be used again.
     * (If not disabled, this method does nothing).
     */
    fun enableDrawer() {
        // Clears either lock state, since drawerLocked covers both locked open and disabled.
        if (drawerLocked && drawerLayout != null) {
            Timber.d("Enabling/Unlocking Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerLocked = false
        }
    }

    /**
     * Disables the drawer entirely and leaves
     * it in a closed state.
     */
    fun disableDrawer() {
        // Does nothing when already locked, including locked open, so it never switches a
        // locked-open drawer to closed.
        if (!drawerLocked && drawerLayout != null) {
            Timber.d("Disabling Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerLocked = true
        }
    }

    /**
     * Implemented by callers of addDrawerEventListener and called from the DrawerListener set up
     * in onCreateImplementation.
     */
    interface DrawerEventListener {
        fun onDrawerOpened()
        fun onDrawerClosed()
    }

    // endregion Drawer

    // region GooglePlayServices

    fun initializeFCM() {
        // Checking the device for Google Play Service APK.
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
        // There are three outcomes. If Play services are available, RegistrationIntentService
        // starts. A user-recoverable problem shows the services error dialog, with 9000 passed as
        // its request code. Anything else logs and finishes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                val errorDialog =
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000)
                errorDialog!!.show()
            } else {
                Timber.i("This device is not supported.")
                finish()
            }
        } else {
            val serviceIntent = Intent(this, RegistrationIntentService::class.java)
            startService(serviceIntent)
        }
    }

    fun initializeFCM(onNext: MNAction, onError: MNConsumer<CommandError>) {
        // Delegates straight to RegistrationIntentService, passing both callbacks through.
        RegistrationIntentService.updateFCMInstallation(onNext, onError)
    }

    fun initializeGoogleApiClient() {
        // The client carries the location API. Its connection callbacks and failure listener are
        // empty, so connection state is not acted on here.
        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {}

                override fun onConnectionSuspended(cause: Int) {}
            })
            .addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener { })
            .addApi(LocationServices.API)
            .build()
    }

    // endregion GooglePlayServices

    fun setStatusBarColor(@ColorInt color: Int) {
        // Clearing translucent status and enabling system bar background drawing are both needed
        // for window.statusBarColor to take effect. The stored colour is the input darkened with
        // STATUS_BAR_DARKEN_FACTOR.
        window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ViewHelper.darkerColor(color, STATUS_BAR_DARKEN_FACTOR)
        }
    }

    companion object {
        /**
         * The 0.8 factor goes to ViewHelper.darkerColor for every colour set through
         * setStatusBarColor.
         */
        protected const val STATUS_BAR_DARKEN_FACTOR = 0.8f
    }
}

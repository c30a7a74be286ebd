/*
 * Gathers many one-method callbacks from Android, Media3, Firebase, Play Services tasks, Branch,
 * RxJava and the app into one class, which casts a stored target to whatever each callback needs.
 * Methods with several behaviours choose one by the integer kind given at construction. The same
 * kind value can mean different things in different methods, and it must match the target type
 * that the chosen branch casts to. Methods without a when on kind ignore it. A mismatched target
 * or argument fails at the cast with a ClassCastException, not at construction.
 */
package com.syrino.android.contexts

import android.app.Application
import android.view.MotionEvent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.widget.NestedScrollView
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.chat.fragments.ChatResultCallback
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacySolmeBexConversationDetailFragment
import com.syrino.android.features.chat.fragments.JoinSpaceListener
import com.syrino.android.features.chat.fragments.LegacyJoinSpaceListener
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil

import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.fcm.IntercomFcmMessengerService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiConsumer

import java.util.concurrent.CountDownLatch

import app.dispatch7.IntentLaunchAction

import org.json.JSONException
import org.json.JSONObject

import textfield.DropdownIconDelegate

import timber.log.Timber

import viewutils.TextViewChecks

// Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
class DispatchingCallback(val target: Any, val kind: Int) :
    ShakeDetector.OnShakeListener,
    MNResult<Any>,
    MNResponder<Any, Any?>,
    OnInterceptTouchListener,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListenerSet.Event<Any>,
    Deferred.DeferredHandler<Any>,
    BiConsumer<Any, Any>,
    Continuation<Any, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    ObservableOnSubscribe<Any>,
    ActivityResultCallback<Any>,
    OnCompleteListener<Any>,
    NestedScrollView.OnScrollChangeListener,
    Branch.BranchReferralInitListener {
  /**
   * Forwards both values unchanged to the target, whatever kind holds.
   */
  override fun accept(first: Any?, second: Any?) {
    (target as ChatResultCallback).invoke(first, second)
  }

  /**
   * Runs once a deferred Firebase dependency becomes available. Kind 16 hands a native crash
   * component to the proxy, and any other kind subscribes the target to remote-config rollout
   * updates.
   */
  override fun handle(provider: Provider<Any>) {
    when (kind) {
      16 -> {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.")
        // The proxy's reference is reached by reflection and set to the new component, replacing
        // anything it held. getDeclaredField throws NoSuchFieldException if the class has no field
        // of that name.
        val component = provider.get() as CrashlyticsNativeComponent
        // The library's own field under its name in firebase-crashlytics 19.3.0, where it is private.
        @Suppress("UNCHECKED_CAST")
        (CrashlyticsNativeComponentDeferredProxy::class.java.getDeclaredField("availableNativeComponent")
          .apply { isAccessible = true }.get(proxy) as java.util.concurrent.atomic.AtomicReference<CrashlyticsNativeComponent>)
          .set(component)
      }
      else -> {
        val remoteConfig = provider.get() as FirebaseRemoteConfigInterop
        // The target is registered under the name firebase and must implement
        // CrashlyticsRemoteConfigListener, or the cast throws.
        remoteConfig.registerRolloutsStateSubscriber("firebase", target as CrashlyticsRemoteConfigListener)
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
      }
    }
  }

  /**
   * Delivers one Media3 player event to one listener, as ListenerSet calls it for each registered
   * listener. Kinds 10 to 13 pick cues, media metadata, metadata and video size, and any other
   * kind reports device info.
   */
  override fun invoke(listener: Any) {
    val playerListener = listener as Player.Listener
    when (kind) {
      10 -> {
        playerListener.onCues(target as CueGroup)
      }
      11 -> {
        // Kind 11 reads the player's metadata at delivery time, not a value captured earlier.
        val player = target as Player
        playerListener.onMediaMetadataChanged(player.mediaMetadata)
      }
      12 -> {
        playerListener.onMetadata(target as Metadata)
      }
      13 -> {
        playerListener.onVideoSizeChanged(target as VideoSize)
      }
      else -> {
        playerListener.onDeviceInfoChanged(target as DeviceInfo)
      }
    }
  }

  override fun onActivityResult(result: Any) {
    // Intercom 15's private lambda; intercom-sdk 14.0.0, the version served here, has no such member.
    // IntercomSheetActivity.f(target as IntercomSheetActivity, result as ActivityResult)
  }

  override fun onComplete(task: Task<Any>) {
    // Intercom 15's private lambda; intercom-sdk-fcm 14.0.0, the version served here, has no such member.
    // IntercomFcmMessengerService.c(target as Application, task)
  }

  /**
   * Builds the bottom tab for a TabLayoutMediator position: 0 main, 1 chat, 2 search, 3
   * notifications, 4 profile. Each tab wraps a fresh BottomTabView and is registered with the
   * adapter.
   */
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    val adapter = target as TabAdapter
    val navigationTab: BottomNavigationTab? = when(position) {
      0 -> {
        val context = tab.view.context
        val tabView = BottomTabView(context)
        val mainTab = MainTab(tab, tabView)
        adapter.setMainTab(mainTab)
        mainTab
      }
      1 -> {
        val context = tab.view.context
        val tabView = BottomTabView(context)
        val chatTab = ChatTab(tab, tabView)
        adapter.setConversationsTab(chatTab)
        chatTab
      }
      2 -> {
        val context = tab.view.context
        val tabView = BottomTabView(context)
        val searchTab = SearchTab(tab, tabView)
        adapter.setSearchTab(searchTab)
        searchTab
      }
      3 -> {
        val context = tab.view.context
        val tabView = BottomTabView(context)
        val notificationsTab = NotificationsTab(tab, tabView)
        adapter.setNotificationTab(notificationsTab)
        notificationsTab
      }
      4 -> {
        val context = tab.view.context
        val tabView = BottomTabView(context)
        val profileTab = ProfileTab(tab, tabView)
        adapter.setProfileTab(profileTab)
        profileTab
      }
      else -> null
    }
    // A position above 4 or below 0 leaves the tab untouched. Otherwise the tab takes the
    // navigation tab's id, keeps that object as its tag and shows its view.
    if (navigationTab != null) {
      tab.id = navigationTab.tabId
      tab.tag = navigationTab
      tab.customView = navigationTab.bottomTabView
      return
    }
  }

  /**
   * Handles the end of Branch session setup. A clicked link with parameters and no error is
   * recorded and opened. An error, null parameters, a JSONException or an unclicked link each run
   * the fallback launch action instead.
   */
  override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
    val fallback = target as IntentLaunchAction
    if ((referringParams != null && error == null)) {
      try {
        MarketingInfo.getInstance().handleBranchIOParams(referringParams)
        // Marketing parameters are already recorded by this point. getString throws JSONException
        // when the key is absent, and the catch below turns that into the fallback.
        var deepLinkPath = referringParams.getString("\$deeplink_path")
        Timber.d("Handling Branch IO link: ${deepLinkPath}, referring params: ${referringParams}")
        // Without a guaranteed match, the path goes through UrlUtil.removeMuat before use; a
        // missing flag counts as not guaranteed.
        if (!referringParams.optBoolean("+match_guaranteed", false)) {
          Timber.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
          deepLinkPath = UrlUtil.removeMuat(deepLinkPath)
        }
        // Only clicked links are executed: the launch state becomes READY first, then the path
        // goes to DeepLinkManager.
        if (referringParams.optBoolean("+clicked_branch_link", false)) {
          val state = LaunchManager.State.READY
          LaunchManager.setState(state)
          Timber.d("Executing Branch IO URI: ${deepLinkPath}")
          DeepLinkManager.handleLink(deepLinkPath, false, false, false, true)
        }
        else {
          Timber.d("Branch was not OK with us handling this intent")
          fallback.invoke()
        }
      }
      catch (e: JSONException) {
        Timber.w("Could not parse Branch IO Data: ${e.message}")
        fallback.invoke()
      }
    }
    else {
      if (error != null) {
        Timber.w("Could not initialize Branch Deep Link Session: ${error.message}")
        fallback.invoke()
      }
      else {
        Timber.w("Could not initialize Branch Deep Link Session, referring params were null")
        fallback.invoke()
      }
    }
  }

  /**
   * Decides whether the full-screen dialog takes over a touch sequence for swipe-to-dismiss. It
   * never intercepts while dismiss is disabled.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val dialog = target as FullScreenContainerDialog
    val currentFragment = dialog.getCurrentFragment()
    if (dialog.isDismissEnabled()) {
      when(ev.getAction()) {
        // Action 0 is MotionEvent.ACTION_DOWN. The raw Y is saved as both downY and initialY, so
        // later moves are measured from where the finger landed.
        0 -> {
          val rawY = ev.getRawY()
          dialog.downY = rawY
          val downY = dialog.downY
          dialog.initialY = downY
        }
        // Action 2 is ACTION_MOVE, and moves under 15 px from downY are ignored. For example, down
        // at 100 and a move to 120 gives 20 px moving down, so it intercepts if the fragment
        // allows navigation and swipe-dismiss and cannot scroll further up.
        2 -> {
          if (!(Math.abs((ev.getRawY() - dialog.downY)) < 15.0f) && currentFragment != null && currentFragment.canNavigate) {
            val canSwipeToDismiss = currentFragment.canSwipeToDismiss
            val movingDown = ev.getRawY() > dialog.downY
            if (canSwipeToDismiss && movingDown && !currentFragment.canScrollUp()) {
              return true
            }
          }
        }
      }
    }
    return false
  }

  /**
   * Recomputes the right action's visibility on every scroll step; the offsets passed in are not
   * used.
   */
  override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    (target as BaseAboutPlanFragment<*>).updateRightActionVisibility()
  }

  /**
   * Only a shake count of 4 or more opens the bug filer; counts up to 3 do nothing.
   */
  override fun onShake(count: Int) {
    if (count > 3) {
      (target as MainActivity).showBugFiler()
    }
  }

  /**
   * For a text view that is not editable, the icon is hidden from accessibility while touch
   * exploration is on (2, IMPORTANT_FOR_ACCESSIBILITY_NO) and exposed when it is off (1, YES). A
   * null or editable text view is left alone.
   */
  override fun onTouchExplorationStateChanged(enabled: Boolean) {
    val delegate = target as DropdownIconDelegate
    val textView = delegate.autoCompleteTextView
    if (textView != null && !TextViewChecks.isEditable(textView)) {
      val importance = if (enabled) 2 else 1
      ViewCompat.setImportantForAccessibility(delegate.iconView, importance)
    }
  }

  /**
   * Kinds 1 and 2 return true only when the current user is not a member of the conversation's
   * owning space, after showing the join dialog. Any other kind returns true while a composer
   * mention, hashtag or options menu is toggled.
   */
  override fun run(): Any {
    val result: Boolean
    when (kind) {
      1 -> {
        val user = User.current()
        val fragment = target as SolmeBexConversationDetailFragment
        result = if (user.isSolmeBexMember(SolmeBex.get(fragment.conversation.id).id)) {
          false
        }
        else {
          DialogUtil.showJoinOwningSpaceDialog(SolmeBex.get(fragment.conversation.id), JoinSpaceListener(fragment, 2))
          true
        }
      }
      2 -> {
        val user = User.current()
        val fragment = target as LegacySolmeBexConversationDetailFragment
        result = if (user.isSolmeBexMember(SolmeBex.get(fragment.conversation.id).id)) {
          false
        }
        else {
          DialogUtil.showJoinOwningSpaceDialog(SolmeBex.get(fragment.conversation.id), LegacyJoinSpaceListener(fragment, 2))
          true
        }
      }
      else -> {
        val fragment = target as PostFragment
        val model = fragment.composerToolbarComponent.model
        result = if (model.mentionsToggled || model.hashtagsToggled || model.optionsMenuToggled) {
          true
        }
        else {
          false
        }
      }
    }
    return result
  }

  /**
   * Runs the target action on the subscribing thread, then emits one placeholder item without
   * completing. If the action throws, nothing is emitted.
   */
  override fun subscribe(emitter: ObservableEmitter<Any>) {
    (target as MNAction).run()
    emitter.onNext(Any())
  }

  /**
   * Continuation on a Play Services task in which each kind returns a different result type, so a
   * caller must expect the type for its kind.
   */
  override fun then(task: Task<Any>): Any? {
    when (kind) {
      // Kind 19 returns whether the Crashlytics report was enqueued. On success the report file is
      // deleted; a failed delete is only logged and still counts as enqueued.
      19 -> {
        val enqueued: Boolean
        if (task.isSuccessful()) {
          val report = task.getResult() as CrashlyticsReportWithSessionId
          Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: ${report.getSessionId()}")
          val reportFile = report.getReportFile()
          if (reportFile.delete()) {
            Logger.getLogger().d("Deleted report file: ${reportFile.getPath()}")
          }
          else {
            Logger.getLogger().w("Crashlytics could not delete report file: ${reportFile.getPath()}")
          }
          enqueued = true
        }
        else {
          Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.getException())
          enqueued = false
        }
        return enqueued
      }
      // Kind 20 releases one count of the latch whatever the task's outcome, and returns null.
      20 -> {
        (target as CountDownLatch).countDown()
        return null
      }
      // Kind 25 runs the target synchronously and returns a task already completed with a null
      // result.
      25 -> {
        val runnable = target as Runnable
        runnable.run()
        return Tasks.forResult(null)
      }
      else -> {
        // Any other kind passes a successful result to the target SuccessContinuation. A failure
        // becomes a failed task with the same exception, and a task with no exception becomes a
        // cancelled task.
        if (task.isSuccessful()) {
          val result = task.getResult()
          return (target as SuccessContinuation<Any, Any>).then(result)
        }
        val exception = task.getException()
        return if (exception != null) Tasks.forException<Any>(exception) else Tasks.forCanceled<Any>()
      }
    }
  }

  /**
   * Each kind casts the value to the model type it expects, so a value of another type throws,
   * then acts on the target. Kind 8 returns true after running the dismiss action, while kind 9
   * runs it and returns false.
   */
  override fun accept(value: Any?): Any {
    when (kind) {
      3 -> {
        val barModel = value as ComposerBarModel
        Timber.d("Editor Cancel Button Clicked...")
        val fragment = target as PostDetailFragment
        // Returns whatever confirmDiscardDraft yields when called with null.
        return fragment.confirmDiscardDraft(null)
      }
      6 -> {
        val gutterModel = value as IconGutterModel
        val fragmentModel = target as InternalCancelProgressFragmentModel
        fragmentModel.goBack()
        return true
      }
      8 -> {
        val gutterModel = value as IconGutterModel
        val fragment = target as ReadyToGoCreatorFragment
        val action = fragment.onDismiss
        action.run()
        return true
      }
      9 -> {
        val gutterModel = value as IconGutterModel
        val fragment = target as ReadyToGoInviteeFragment
        val action = fragment.onDismiss
        action.run()
        return false
      }
      else -> {
        // Any other kind reports whether the offered country code equals the one in the billing
        // address; for example, US against US gives true. Kotlin == compares with equals, so two
        // null codes also match.
        val countryData = value as BillingCountryData
        val countryCode = countryData.countryCode
        val composite = target as BillingAddressComposite
        val billingAddress = composite.model.billingAddress
        val selectedCountryCode = billingAddress.countryCode
        return countryCode == selectedCountryCode
      }
    }
  }
}

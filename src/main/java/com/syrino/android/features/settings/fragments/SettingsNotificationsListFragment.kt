/*
 * Shows notification settings fetched through getSpacesNotificationSettings as a list that grows
 * by pages while the user scrolls. The fragment is its own InfiniteLoadingProvider. loadMore asks
 * for page nextPage, 100 entries at a time, and passes the entries on. onLoadSuccess then moves
 * nextPage forward and appends the entries to the adapter built in onCreate. nextPage,
 * hasMorePages and the adapter's items carry state from one load to the next. onSetupComponents
 * hands the adapter and layout manager to the recycler model, so onCreate and onSetupContainer
 * must already have filled those lateinit fields, or the access throws.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

@StabilityInferred(parameters = 0)
class SettingsNotificationsListFragment : BaseSettingsFragment<SettingsNotificationsListFragment>(), InfiniteLoadingProvider<ArrayList<NotificationSettingsData>> {
  /**
   * Page number for the next request. It starts at 1 and only moves forward in onLoadSuccess, so
   * the next loadMore asks again for a page whose request failed.
   */
  private var nextPage = 1
  /**
   * Stays true until a fetched page comes back empty; hasMore reports it to the infinite loader.
   */
  internal var hasMorePages = true
  private lateinit var notificationsAdapter: SettingsNotificationsListItemAdapter
  private lateinit var loadingViewHolder: LoadingViewHolder
  private lateinit var recyclerLayoutManager: LinearLayoutManager
  private val recyclerComponent = RecyclerComponent(RecyclerModel())

  //-------------------------------------------------------------------------------------
  // region Overrides - Super
  //-------------------------------------------------------------------------------------

  override fun canBodyScroll() = false

  // endregion

  //-------------------------------------------------------------------------------------
  // region Overrides - Lifecycle
  //-------------------------------------------------------------------------------------

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The adapter receives this fragment. It must exist from onCreate on, because
    // onSetupComponents gives it to the recycler model.
    this.notificationsAdapter = SettingsNotificationsListItemAdapter(this)
  }

  override fun onSetupContainer() {
    super.onSetupContainer()
    // Built here rather than at declaration because it needs viewContext. getViewHolder returns
    // this same instance every time.
    loadingViewHolder =
      LoadingViewHolder(viewContext).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(24)
    recyclerLayoutManager = LinearLayoutManager(viewContext)
    withBodyMarginsRes(null, null, null, R.dimen.space_16)
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    setTitle(R.string.settings_notifications)
    val model = recyclerComponent.getModel()
    model.adapter = notificationsAdapter
    model.layoutManager = recyclerLayoutManager
    // Swipe to refresh is off, so new rows come from loadMore paging.
    model.isSwipeToRefreshEnabled = false
    addBodyComponent(recyclerComponent)
  }

  override fun onRender() {
  }

  // endregion

  //-------------------------------------------------------------------------------------
  // region Infinite Loading Listener Methods
  //-------------------------------------------------------------------------------------

  override fun hasMore(): Boolean {
    return hasMorePages
  }

  override fun canScrollUp(): Boolean {
    // A negative direction asks whether the list can still scroll toward its top; a positive one
    // asks whether it can scroll toward its end.
    return recyclerComponent.recycler.canScrollVertically(-1)
  }

  override fun canScrollDown(): Boolean {
    return recyclerComponent.recycler.canScrollVertically(1)
  }

  override fun loadMore(
    onSuccess: MNConsumer<ArrayList<NotificationSettingsData>>, onFailure: MNConsumer<CommandError>
  ) {
    NetworkPresenter.getSpacesNotificationSettings(this, nextPage, 100,
      { settings ->
        // An empty page means there is nothing left to load
        hasMorePages = settings.isNotEmpty()
        // The entries are copied into a new ArrayList to match the provider's result type.
        // Example: with 150 settings, page 1 returns 100 and page 2 returns 50. Both leave
        // hasMorePages true, and only an empty page 3 stops loading.
        onSuccess.accept(ArrayList(settings.items))
      },
      { error -> onFailure.accept(error) })
  }

  override fun onLoadSuccess(result: ArrayList<NotificationSettingsData>) {
    nextPage++
    notificationsAdapter.items.addAll(result)
    // Rebinds the whole list after each appended page rather than notifying only the inserted
    // range.
    notificationsAdapter.notifyDataSetChanged()
  }

  override fun onLoadFailed(failure: CommandError) {
    // The dialog's callback navigates back, so a failed page leads out of the screen.
    DialogUtil.showError(failure) { FragmentNavigator.handleBackPressed() }
  }

  override fun getViewHolder(): RecyclerView.ViewHolder {
    return loadingViewHolder
  }

  // endregion

  companion object {
    fun create(): SettingsNotificationsListFragment {
      return SettingsNotificationsListFragment()
    }
  }
}

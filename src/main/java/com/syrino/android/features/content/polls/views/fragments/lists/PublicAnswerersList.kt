/*
 * Pages through the members who publicly chose one poll option and shows each as an expandable
 * member row. The card and choice come from the arguments written by create. fetch sends the post
 * id, the choice id, the current page and a page size of 10. Each page that arrives advances page,
 * and an empty page clears hasMore so that canFetchMore stops further loads. Tapping a row stores
 * its member as selectedMember and refreshes the list, so only matching rows are drawn expanded.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

class PublicAnswerersList : LegacyBaseTabbedChildListFragment<MemberData>()
{
  /**
   * Next page to request; it starts at 1 and advances only after a page arrives.
   */
  private var page = 1
  internal var hasMore = true

  private val pollCard by lazy { requireArguments().getSerializable("card") as PollCard }
  private val spaceId by lazy { pollCard.owningSpaceId }

  override val primarySpaceContext: OwnableSpace
    get() = OwnableSpace.get(spaceId)

  private val answer by lazy { requireArguments().getSerializable("answer") as ChoiceData }

  /**
   * This member's row is drawn expanded; each row is compared with it by equality in
   * populateListItem.
   */
  internal var selectedMember = MemberData()

  override fun needsRefresh(): Boolean
  {
    return false
  }

  override fun canFetchMore(): Boolean
  {
    return hasMore
  }

  override fun resetPagination()
  {
    page = 1
    hasMore = true
  }

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    clearHeaderComponent()
  }

  override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>)
  {
    // An empty card or choice is reported as a generic error, and no request is sent.
    if (pollCard.isEmpty() || answer.isEmpty())
    {
      onError.accept(CommandError.genericError())
      return
    }

    // answer.id is parsed as a long here, so a non-numeric id throws NumberFormatException before
    // the request is made.
    NetworkPresenter.getPublicAnswerers(
        this,
        pollCard.postId,
        java.lang.Long.parseLong(answer.id),
        page,
        10,
        { members ->
          hasMore = members.isNotEmpty()
          // The page also advances on an empty result. For example, if pages 1 and 2 return
          // members and page 3 returns none, page ends at 4, hasMore is false, and no further
          // loads follow.
          page++
          onSuccess.accept(members)
        },
        onError
    )
  }

  override fun getEmptyContainer(): ContainerComponent
  {
    return ContainerComponent(ContainerModel().apply { setGrey2Color() })
        .apply {
          style = ContainerComponent.Style.CARD

          withHorizontalMarginsRes(R.dimen.small_base_margin)
          withVerticalMarginRes(R.dimen.standard_margin)
          setAsFullWidth()

          this
              .addChild(TextComponent(TextModel()
                  .setText(MNString.fromStringRes(R.string.no_one))
                  .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
                  .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                  .withHorizontalMarginsRes(R.dimen.large_base_margin)
                  .withVerticalMarginRes(R.dimen.extra_standard_margin))
        }
  }

  override fun createListItem(): BaseComponent<*, *>
  {
    return MemberListComponent(MemberListModel())
  }

  override fun populateListItem(
      component: BaseComponent<*, *>,
      data: MemberData
  )
  {
    val listComponent: MemberListComponent =
        (component as MemberListComponent)

    val model = listComponent.getModel()

    // This is recomputed on every bind, so expanding one row collapses the row that was expanded
    // before.
    model.isExpanded = selectedMember == data
    model.setMember(
        data,
        OwnableSpace.get(spaceId)
    )
    model.markDirty()
    listComponent
        .onExpandedListener = MNConsumer {
          // The listener is reassigned on every bind, so it captures this row's current data
          // rather than what the component showed earlier.
          selectedMember = data
          refreshList(true)
        }
  }

  companion object
  {
    fun create(
        card: PollCard,
        answer: ChoiceData
    ): PublicAnswerersList
    {
      val list = PublicAnswerersList()
      val arguments = list.arguments ?: Bundle()
      // These keys must match the ones read by the lazy pollCard and answer properties.
      val map = LinkedHashMap<String, Any>()
      map["card"] = card
      map["answer"] = answer
      for ((key, value) in map)
      {
        arguments.putSerializable(key, value as Serializable)
      }
      list.arguments = arguments
      return list
    }
  }
}

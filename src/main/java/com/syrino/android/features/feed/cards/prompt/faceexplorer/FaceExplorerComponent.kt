/*
 * Lays out up to eleven circular avatars of the card's users and animates them on tap. populate
 * places and loads them once. selectAvatar moves the tapped avatar to the top center and the rest
 * to detail slots, and playAnimation runs those moves together, then shows the member's details or
 * an invite panel. selectAvatar records the starting centers on its first call, before any
 * shuffle, and each selection change rebuilds animators before playAnimation reads them. Tapping
 * the selected avatar again opens the member's profile, and tapping the card background clears the
 * selection.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.PointF
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import app.feed.faces.FaceExplorerClickListener
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.FaceExploreConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.utils.sendNavigationCommand
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import java.util.Collections

class FaceExplorerComponent(
  model: FaceExplorerComponentModel
) : BaseComponent<FaceExplorerComponent, FaceExplorerComponentModel>(model) {
  companion object {
    /**
     * Every selectAvatar call counts toward this cap, whether it comes from a tap, a background
     * clear or autoplay; reaching it turns the pulse off through AppModel.
     */
    const val PULSE_DISPLAY_CAP = 2
    /**
     * Passed to runAfterDelay before a newly selected avatar is made visible.
     */
    const val AVATAR_DISPLAY_DELAY = 100
    /**
     * Passed to runAfterDelay before autoplay selects the first avatar.
     */
    const val AUTOPLAY_DELAY = 2500
  }

  internal val b by AutoComponentViewBinding(this) { FeedCardFaceExploreLayoutBinding.bind(rootView) }
  /**
   * Holds the eleven avatar views in layout order. selectAvatar shuffles the first
   * displayedAvatarCount entries in place, so after any selection change the list order no longer
   * follows avatar1 to avatar11.
   */
  val avatarViews = ArrayList<AsyncCircularImageView>()
  /**
   * Center of each avatarViews entry, recorded on the first selectAvatar call and kept afterwards;
   * used as targets when the selection is cleared.
   */
  internal val originalCenters = ArrayList<PointF>()
  /**
   * Rebuilt by every selection change and consumed by playAnimation.
   */
  internal val animators = ArrayList<ObjectAnimator>()

  /**
   * Null means nothing is selected; selectAvatar compares by identity to tell a second tap from a
   * new selection.
   */
  var selectedAvatar: AsyncCircularImageView? = null
  private var pulseCount = 0
  /**
   * Set only at the end of a full populate, so later populate calls do nothing.
   */
  private var populated = false

  override fun getLayoutResource(): Int = R.layout.feed_card_face_explore_layout

  override fun onRenderLayout() {}

  /**
   * Eleven views are registered, matching MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD, so
   * displayedAvatarCount never indexes past this list.
   */
  override fun onInitializeLayout(view: View) {
    avatarViews.add(b.avatar1)
    avatarViews.add(b.avatar2)
    avatarViews.add(b.avatar3)
    avatarViews.add(b.avatar4)
    avatarViews.add(b.avatar5)
    avatarViews.add(b.avatar6)
    avatarViews.add(b.avatar7)
    avatarViews.add(b.avatar8)
    avatarViews.add(b.avatar9)
    avatarViews.add(b.avatar10)
    avatarViews.add(b.avatar11)

    // When private chat is toggled, the action button and border are recomputed for the current
    // selection, because updateActionButton derives them from chat state.
    TogglePrivateChatHandler().subscribeToEvent(this) {
      selectedAvatar?.let { avatar -> updateActionButton(avatar.tag as MemberData, avatar) }
    }
  }

  override fun onPopulateView() {
    populate()
  }

  /**
   * Returns early, leaving populated false, when there are no users, so a later call can still
   * fill the card.
   */
  fun populate() {
    if (populated) return

    val users = model.cardModel.users
    if (users.isEmpty()) return

    for (view in avatarViews) {
      ViewHelper.showViews(view)
    }

    if (populated) return

    //Initialize views
    val title = model.cardModel.prompt.getTitleWithFallback().get(this)
    // A null title leaves the text view as it was; otherwise the title is rendered as HTML.
    if (title != null) b.faceTitleTextview.text = Html.fromHtml(title)
    ColorPainter.paint(b.locImageview, ifDarkLight(R.color.quaternary, R.color.disabled_text))

    b.actionButton.setOnClickListener(FaceExplorerClickListener(this, 0))

    // With 4 users, avatar1 to avatar4 are shown and avatar5 to avatar11 are removed.
    for (index in avatarViews.indices) {
      if (index < displayedAvatarCount) {
        ViewHelper.showViews(avatarViews[index])
      } else {
        ViewHelper.removeViews(avatarViews[index])
      }
    }

    // A selected avatar whose member is an invite placeholder or empty is taken out of view.
    if (selectedAvatar != null && selectedAvatar!!.tag != null) {
      if ((selectedAvatar!!.tag as MemberData).isInvitePlaceholder || (selectedAvatar!!.tag as MemberData).isEmpty()) {
        ViewHelper.removeViews(selectedAvatar)
      }
    }

    // Configure avatar placement
    val positions = FaceExploreConfig.getInitialPositions(displayedAvatarCount)
    for (index in 0 until displayedAvatarCount) {
      val imageView = avatarViews[index]
      val params = imageView.layoutParams as RelativeLayout.LayoutParams
      // Positions use a 0 to 100 horizontal scale, where 50 means centered. For example, with an
      // outer margin of 40 px: flexMarginSide is 4, x = 25 gives a left margin of 100, x = 80
      // aligns right with a right margin of 4 * 20 = 80, and y = 40 with a top dimension of 300
      // gives a top margin of 120.
      val flexMarginSide = resolveDimen(R.dimen.face_explore_outer_margin) / 10
      var leftMargin = 0
      var rightMargin = 0
      val topMargin = (resolveDimen(R.dimen.face_explore_outer_margin_top) * positions[index][1] / 100.0f).toInt()
      when {
        positions[index][0] == 50 -> params.addRule(
            RelativeLayout.CENTER_HORIZONTAL,
            1)
        positions[index][0] > 50 -> {
          params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
          rightMargin = flexMarginSide * (100 - positions[index][0])
        }
        else -> leftMargin = flexMarginSide * positions[index][0]
      }
      params.setMargins(leftMargin, topMargin, rightMargin, 0)
      imageView.layoutParams = params
      // The more overlay receives the same params object as the last displayed avatar, so it sits
      // exactly over that avatar.
      if (index == displayedAvatarCount - 1 && model.shouldShowMoreMembers()) {
        b.moreOverlay.layoutParams = params
      }

      // The pulse is anchored to the second avatar's top margin, raised by the pulse offset, so it
      // appears only when at least two avatars are shown.
      if (AppModel.getInstance().shouldShowPulse() && index == 1) {
        ViewHelper.showViews(b.pulseLayout)
        val pulseParams = b.pulseLayout.layoutParams as RelativeLayout.LayoutParams
        val pulseTopMargin = topMargin - resolveDimen(R.dimen.face_explore_pulse_top_offset)
        pulseParams.setMargins(0, pulseTopMargin, 0, 0)
        pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        b.pulseLayout.layoutParams = pulseParams
        b.pulseLayout.start()
      }
    }

    // Assign avatar click actions and load face images
    for (index in 0 until displayedAvatarCount) {
      val user = users[index % users.size]
      val currentAvatar = avatarViews[index]
      if (currentAvatar != null) {
        currentAvatar.setBorderOverlay(true)
        currentAvatar.borderColor = (
            resolveColor(ifDarkLight(R.color.secondary, R.color.disabled_text)))
        // The tag carries the member; selectAvatar's callers, playAnimation and the chat
        // subscription all read it back by casting to MemberData.
        currentAvatar.tag = user
        // Each call rewrites the single shared action button, so after this loop it reflects the
        // last displayed user; each avatar's border width is still set individually.
        updateActionButton(user, currentAvatar)
        val avatarSize = resolveDimen(R.dimen.askbox_avatar_size)
        val avatarImageUrl =
            ImgUtil.generateImagePath(user.avatarUrl, avatarSize, avatarSize, ImageScale.CROP)
        currentAvatar.load(avatarImageUrl)
        currentAvatar.setOnClickListener { view ->
          selectAvatar(user, view as AsyncCircularImageView)
        }
      }

      //Autoplay
      if (SharedPrefUtil.getBoolean("pref_autoplay_faceexplorer", true) && index == 0) {
        // Selects the first avatar after the delay only if nothing was selected in the meantime.
        // It reads the preference, which defaults to true.
        runAfterDelay(AUTOPLAY_DELAY.toLong()) { if (selectedAvatar == null) selectAvatar(user, currentAvatar) }
      }
    }

    // Tapping anywhere else on the card clears the selection.
    rootView.setOnClickListener { selectAvatar(null, null) }

    // Populate more interaction
    if (selectedAvatar == null && model.shouldShowMoreMembers()) {
      ViewHelper.showViews(b.moreOverlay)
      ColorPainter.paintBackground(b.moreOverlay, ifDarkLight(R.color.tertiary, R.color.disabled_text))
      // Shows how many members exceed the cap; for example, 15 users give "4+". Both the overlay
      // and the see-all button open the full list.
      b.moreCountTextview.text =
          String.format("%d+", users.size - model.maxShownMembers)
      b.moreOverlay.setOnClickListener {
        showMembersList(users)
      }
      b.seeAllButton.setOnClickListener {
        showMembersList(users)
      }
    } else {
      ViewHelper.removeViews(b.moreOverlay)
    }

    // Asks for another layout from a posted callback, after the rule and margin changes above.
    ViewHelper.viewPost(rootView) { rootView.requestLayout() }

    populated = true
  }

  /**
   * Opens the full member list as a new fragment, passing a mutable copy of the users and the
   * prompt's title.
   */
  fun showMembersList(userList: List<MemberData>) {
    val membersFragment = GeneralMembersListFragment.fromPreFetchedList(
        MemberList(userList.toMutableList()),
        model.cardModel.prompt.getTitleWithFallback().get(this))
    FragmentNavigator.showFragment(membersFragment)
  }

  /**
   * Equals min(users.size, 11); for example, 15 users give 11 and 4 users give 4.
   */
  internal val displayedAvatarCount: Int
    get() {
      return if (model.cardModel.users.size <= FaceExplorerComponentModel.MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD)
        model.cardModel.users.size
      else
        FaceExplorerComponentModel.MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD
    }

  /**
   * x and y are the target center. The half measured size is subtracted to get the top-left
   * position the x and y properties expect; for example, an 80 by 80 view aimed at (300, 100)
   * animates to (260, 60).
   */
  internal fun addAvatarAnimator(imageView: AsyncCircularImageView?, x: Float, y: Float) {
    val downStateCenterX = x - (imageView?.let { it.measuredWidth / 2 } ?: 0)
    val downStateCenterY = y - (imageView?.let { it.measuredHeight / 2 } ?: 0)
    animators.add(ObjectAnimator.ofFloat(imageView, "x", downStateCenterX))
    animators.add(ObjectAnimator.ofFloat(imageView, "y", downStateCenterY))
  }

  /**
   * A background tap with nothing selected reaches the same-avatar branch as null === null; with a
   * null user it navigates nowhere, but the pulse count still advances.
   */
  fun selectAvatar(userData: MemberData?, selectedAvatar: AsyncCircularImageView?) {
    // Disable the pulse animation once the second avatar has been tapped
    if (pulseCount < PULSE_DISPLAY_CAP) {
      pulseCount++
      if (pulseCount == PULSE_DISPLAY_CAP) {
        AppModel.getInstance().disablePulse()
        ViewHelper.removeViews(b.pulseLayout)
      }
    }

    // Assign origin avatar positions the first time an avatar is tapped
    if (originalCenters.isEmpty()) {
      originalCenters.clear()
      // Centers are taken from the current x and y plus half the measured size. Later, the view at
      // each list index returns to the center recorded for that index, which after shuffles may
      // belong to a different view.
      for (avatar in avatarViews) {
        val downState = PointF()
        avatar?.let {
          downState.x = it.x + it.measuredWidth / 2
          downState.y = it.y + it.measuredHeight / 2
        }
        originalCenters.add(downState)
      }
    }

    // A second tap on the already selected avatar opens that member's profile, except for invite
    // placeholders and empty members.
    if (selectedAvatar === this.selectedAvatar) {
      if (userData != null && !userData.isInvitePlaceholder && userData.isNotEmpty()) {
        Timber.d("Launching Member Profile %s", userData.id)
        sendNavigationCommand(NavigateToProfile(userData.id))
      }
    } else {
      this.selectedAvatar = selectedAvatar
      runAfterDelay(AVATAR_DISPLAY_DELAY.toLong()) {
        ViewHelper.showViews(this.selectedAvatar)
      }
      // The title and more overlay stay hidden while an avatar is selected.
      ViewHelper.removeViews(b.faceTitleTextview)
      ViewHelper.removeViews(b.moreOverlay)

      val avatarRelativeSizes = FaceExploreConfig.getDetailPositions(displayedAvatarCount)
      // Shuffling the subList reorders avatarViews itself, so the non-selected avatars receive
      // different detail slots on each selection.
      Collections.shuffle(avatarViews.subList(0, displayedAvatarCount))

      // Animate the selected avatar to the center and the others to their detail positions
      animators.clear()
      // Advances only for non-selected avatars, so detail slots are handed out in order to the
      // other avatars.
      var position = 0
      for (index in 0 until displayedAvatarCount) {
        val imageView = avatarViews[index]
        var avatarX: Float
        var avatarY: Float
        if (selectedAvatar == null) {
          // With nothing selected the avatars return to the recorded original centers.
          avatarX = originalCenters[index].x
          avatarY = originalCenters[index].y
        } else if (imageView === selectedAvatar) {
          // With a 1000 by 600 root, the selected avatar's center moves to (500, 126).
          avatarX = (rootView.measuredWidth * 0.5f)
          avatarY = (rootView.measuredHeight * 0.21f)
        } else {
          // Slot values are percentages of the root size; for example, [20, 60] on a 1000 by 600
          // root gives a center of (200, 360).
          avatarX = (rootView.measuredWidth * avatarRelativeSizes[position][0] / 100).toFloat()
          avatarY = (rootView.measuredHeight * avatarRelativeSizes[position][1] / 100).toFloat()
          position++
        }
        addAvatarAnimator(imageView, avatarX, avatarY)
      }

      // Shift the pulse up by half its size
      if (AppModel.getInstance().shouldShowPulse()) {
        val pulseSize = b.pulseLayout.measuredWidth / 2
        val pulseParams = b.pulseLayout.layoutParams as RelativeLayout.LayoutParams
        pulseParams.setMargins(0, pulseSize * -1, 0, 0)
        pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        b.pulseLayout.layoutParams = pulseParams
      }
      playAnimation()
    }
  }

  /**
   * Runs all pending moves together for 250 ms. The start callback hides the detail texts, the
   * pulse and the action button, and the end callback brings back whatever fits the new selection.
   */
  internal fun playAnimation() {
    val playAll = AnimatorSet()
    playAll.playTogether(*animators.toTypedArray())
    playAll.duration = 250
    playAll.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animation: Animator) {
        // The location icon and text, hidden at the start, come back only through
        // populateMemberDetails when a location applies.
        ViewHelper.showViews(b.nameTextview, b.jobTextview, b.bioTextview)

        if (selectedAvatar == null && model.shouldShowMoreMembers()) {
          // Moves the overlay onto the view that is now last in avatarViews; this position can
          // change with each shuffle.
          b.moreOverlay.x = avatarViews.last()?.x ?: 0f
          b.moreOverlay.y = avatarViews.last()?.y ?: 0f
          ViewHelper.showViews(b.moreOverlay)
        } else {
          ViewHelper.removeViews(b.moreOverlay)
          selectedAvatar?.let { image ->
            val userData = image.tag as MemberData
            // Placeholder and empty members get no detail layout; the invite panel appears only if
            // the current user can send network invites.
            if (userData.isInvitePlaceholder || userData.isEmpty()) {
              ViewHelper.removeViews(b.detailLayout)
              if (User.current().canNetworkInvite()) {
                populateActionButton(userData)
              }
            } else {
              ViewHelper.showViews(b.detailLayout)
              ViewHelper.removeViews(b.inviteLayout)
              populateMemberDetails(userData)

              if (model.shouldShowMoreMembers())
                ViewHelper.showViews(b.seeAllButton)
            }
          }
        }
        if (AppModel.getInstance().shouldShowPulse()) {
          ViewHelper.showViews(b.pulseLayout)
        }

        // Runs after the button was hidden at animation start, so the selection's label, colour
        // and border are reapplied.
        selectedAvatar?.let { avatar ->
          updateActionButton(avatar.tag as MemberData, avatar)
        }
      }

      override fun onAnimationStart(animation: Animator) {
        ViewHelper.removeViews(b.nameTextview, b.jobTextview, b.locImageview,
            b.locTextview, b.bioTextview)

        if (AppModel.getInstance().shouldShowPulse()) {
          ViewHelper.removeViews(b.pulseLayout)
        }
        ViewHelper.removeViews(b.actionButton)

      }

      override fun onAnimationCancel(animation: Animator) {}

      override fun onAnimationRepeat(animation: Animator) {}
    })
    playAll.start()
  }

  private fun populateMemberDetails(userData: MemberData) {
    b.nameTextview.text = userData.fullName
    b.nameTextview.setOnClickListener { sendNavigationCommand(NavigateToProfile(userData.id)) }
    b.jobTextview.text = userData.getAttributionTitle(model.cardModel.contextSpace).get(b.jobTextview.context)
    b.jobTextview.visible()
    // Location is shown only when it is non-blank and the network has the LOCATION flag enabled;
    // otherwise its text is cleared.
    if (!StringUtils.isBlank(userData.location)
        && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
      ViewHelper.showViews(b.locImageview, b.locTextview)
      b.locTextview.text = userData.location
    } else {
      ViewHelper.removeViews(b.locImageview, b.locTextview)
      b.locTextview.text = ""
    }
    b.bioTextview.text = userData.miniBio
  }

  /**
   * There are three states. A followed member with private chat shows "chat" on primary and gets a
   * visible border. A followed member without chat shows "following" in a muted colour. A member
   * who is not followed shows "follow" on primary. Only the first state gives the avatar a border.
   */
  fun updateActionButton(userData: MemberData, selectedAvatar: AsyncCircularImageView) {
    ViewHelper.showViews(b.actionButton)
    if (User.current().hasFollowedMember(userData)) {
      if (User.current().isPrivateChatEnabled(userData)) {
        b.actionButton.setText(R.string.chat)
        ColorPainter.paintBackground(b.actionButton, R.color.primary)
        selectedAvatar.borderWidth = resolveDimen(R.dimen.indicator_dot_size)
      } else {
        b.actionButton.setText(R.string.following)
        ColorPainter.paintBackground(b.actionButton,
            ifDarkLight(R.color.space_top_color_dark,
                R.color.disabled_text))
        selectedAvatar.borderWidth = 0
      }
    } else {
      b.actionButton.setText(R.string.follow)
      ColorPainter.paintBackground(b.actionButton, R.color.primary)
      selectedAvatar.borderWidth = 0
    }
  }

  /**
   * Fills the invite panel from the prompt's invite texts and colours its button from the current
   * network theme.
   */
  private fun populateActionButton(userData: MemberData) {
    ViewHelper.showViews(b.inviteLayout)
    b.inviteTitleTextview.text = model.cardModel.prompt.inviteTitle
    b.inviteDescriptionTextview.text = model.cardModel.prompt.inviteDescription
    val theme = Network.current().theme
    b.inviteButton.backgroundTintList = ColorStateList.valueOf(
        theme.buttonColor.get(b.inviteButton))
    b.inviteButton.setTextColor(theme.textOnButtonColor)
    b.inviteButton.setOnClickListener { ExternalServiceHelper.invite() }
  }
}

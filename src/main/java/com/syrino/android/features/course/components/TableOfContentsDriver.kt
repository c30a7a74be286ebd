/*
 * Drives one space's table-of-contents list component from the current course state. populateData
 * sets up the composite's model: the item count, the progress button's text, style, click
 * behaviour and reset dialog, and see-more. It also registers a pre-render listener. bindItem then
 * fills each row's model from course metadata and layout rules. The private click handlers send a
 * tap to the full table, a post, a quiz or a nested table, or toggle expansion, depending on
 * viewingMode. The option setters only store values; populateData and bindItem read them when they
 * run, so a setter takes effect at the next call.
 */
package com.syrino.android.features.course.components

import actionbar.ActionDispatcher
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.models.view.BadgeModel

/**
 * Binds a course's table of contents to a TableOfContentsComposite, reading course state from the
 * SolmeBex for spaceId every time it is needed and setting item count, progress button, see-more
 * and per-item presentation.
 */
class TableOfContentsDriver(
  private val spaceId: Long,
  tableOfContentsComposite: TableOfContentsComposite
) {
  /**
   * Holds the bottom margin a row gets when bindItem has no reason to give it zero.
   */
  companion object {
    @DimenRes
    const val SECTION_SPACING_RES = R.dimen.spacing_24
  }

  private val composite = tableOfContentsComposite

  /**
   * Starts at 0, and the setter is the only other writer. bindItem, populateData and every handler
   * call read this field, so it decides icons, expansion, see-more and where every tap goes.
   */
  internal var viewingMode = 0
  private var backgroundStyle = 0
  /**
   * Affects only the row that courseContent reports as the last one displayed.
   */
  private var lastItemRemoveBottomMargin = false
  /**
   * Passed to totalNumberOfItemsToDisplay and isLastDisplayedItem as well as the progress bar, so
   * it can change the row count and which row counts as last.
   */
  private var showCurrentProgress = true

  //region Getters
  private val solmeBex get() = SolmeBex.get(spaceId)
  /**
   * Same per-access SolmeBex lookup as solmeBex; nothing is cached.
   */
  internal val space get() = this.solmeBex
  /**
   * Resolved through solmeBex on every access, so each read reflects the space's current course
   * state rather than a value captured at construction.
   */
  internal val course get() = this.solmeBex.courseFeature
  private val courseContent get() = this.course.courseContent
  /**
   * Another name for the same courseContent lookup.
   */
  internal val tableOfContents get() = this.courseContent
  internal val listComponent get() = this.composite

  /**
   * True while the course content is still being fetched; an empty course shows its placeholder
   * row only once loading is over.
   */
  internal var isLoading = false

  /**
   * A compact table drops the bottom margin of the empty course's placeholder row.
   */
  internal var isCompact = false
  //endregion

  //region Options
  fun setBackgroundStyle(@TableOfContentsComposite.Companion.BackgroundStyle style: Int): TableOfContentsDriver {
    // Setters only record the value and return the driver for chaining; nothing reaches the
    // composite until populateData runs.
    this.backgroundStyle = style
    return this
  }

  fun setLastItemRemoveBottomMargin(removeMargin: Boolean): TableOfContentsDriver {
    this.lastItemRemoveBottomMargin = removeMargin
    return this
  }

  fun setShowCurrentProgress(showCurrentProgress: Boolean) : TableOfContentsDriver {
    this.showCurrentProgress = showCurrentProgress
    return this
  }

  fun setViewingMode(@TableOfContentsViewingMode mode: Int): TableOfContentsDriver {
    this.viewingMode = mode
    return this
  }
  //endregion

  fun populateData(rerender: Boolean = false) {
    // Registered again on every populateData call; each row's pre-render event is passed as
    // (component, position) to an ActionDispatcher built around this driver.
    composite
      .setBackgroundStyle(this.backgroundStyle)
      .setOnItemPreRenderListener { component, position -> ActionDispatcher(this, 1).accept(component, position) }

    composite.model.apply {
      // The count depends on viewingMode and showCurrentProgress, so both must be set before this
      // call for the list size to match what bindItem lays out.
      setItemCount(this@TableOfContentsDriver.courseContent.totalNumberOfItemsToDisplay(viewingMode,showCurrentProgress))
    }

    // These values are read once here, so the button's image, titles, progress and video icon show
    // the state at this call until populateData runs again. The click listener below instead reads
    // course live.
    val continueCourseImageUrl = this.course.currentPostImageUrl
    var continueCourseContextTitle = MNString.fromString(this.course.currentPostContextTitle)
    var continueCourseTitle = MNString.fromString(this.course.currentPostTitle)
    val currentProgress = this.course.overallCourseProgress
    val showCurrentProgressOption = this.showCurrentProgress
    val resetProgressOption = this@TableOfContentsDriver.solmeBex.isFeatureFlagEnabled(FeatureFlag.ALLOW_RESET_TOC_PROGRESS)
    val showVideoPlayButton = this.course.currentPostVideoFlag

    // Trace of the branches below: an in-progress course with an overview and content gets style 0
    // and removeDetailsAction true. A completed one gets style 1 and false. No overview or no
    // content gives style 2 and false.
    var style = 1
    var removeDetailsAction = true

    //set continue course button
    if (this.course.hasOverviewId && !this.course.courseContent.isEmpty()) {
      //show continue course button
      if (this.course.isCourseCompleted) {
        //course completed case
        continueCourseContextTitle = MNString.fromStringRes(
          R.string.course_completed,
          this.course.getLessonSiloPart(SiloData.SiloPart.SINGULAR)
        )
        continueCourseTitle = MNString.fromStringRes(R.string.get_certificate)
        removeDetailsAction = false
      } else {
        style = 0
      }
    } else {
      // With no overview or no content, hosts and moderators see creation text and everyone else
      // sees start text.
      if (this.solmeBex.isHostOrModerator()) {
        continueCourseContextTitle = MNString.fromStringRes(R.string.create)
        continueCourseTitle = MNString.fromStringRes(R.string.course_content)
      } else {
        //course not started case
        continueCourseContextTitle = MNString.fromStringRes(R.string.start)
        continueCourseTitle = MNString.fromStringRes(R.string.title_course)
      }
      removeDetailsAction = false
      style = 2
    }

    composite.model.setShowCurrentProgress(this.showCurrentProgress)

    //setup table of content progress/start/etc. button
    composite.setProgressButtonStyle(style)
    // removeDetailsAction was captured when populateData ran, but the course reads inside the
    // listener happen at click time.
    composite.setProgressButtonClickListener {
        if (removeDetailsAction) {

          //go to current course progress
          val overviewId = course.getOverviewId()
          // With no overview id, the empty-int sentinel, a tap does nothing.
          if (overviewId == EmptyObjectUtil.EMPTY_INT) return@setProgressButtonClickListener

          val courseOverviewTinyData = course.getTinyDataForId(overviewId) ?: return@setProgressButtonClickListener
          val currentProgressPostId = course.currentPostId

          // When the overview has children and a current post is known, the overview is handled
          // first with stopOnExpandable true, then the current post is opened. Otherwise only the
          // overview is opened.
          if (courseOverviewTinyData.hasChildren() && currentProgressPostId != EmptyObjectUtil.EMPTY_INT) {
            this@TableOfContentsDriver.handleItemClick(courseOverviewTinyData, true)
            course.getTinyDataForId(currentProgressPostId)?.let {
              this@TableOfContentsDriver.handleContentClick(viewingMode, it)
            }
          } else {
            this@TableOfContentsDriver.handleContentClick(viewingMode, courseOverviewTinyData)
          }

          // Re-renders after the tap so any expansion change from handleItemClick shows up.
          composite.renderAndPopulate()
        } else {
          // A completed course offers its certificate; hosts and moderators are offered course
          // creation when there is no overview or no content.
          if(course.hasOverviewId && course.isCourseCompleted) {
            //go to certificate
            course.securedResources.redeemableFeature?.let {
              // Nothing happens when the course has no redeemable feature.
              RedemptionRouterService.createRouteToView(it.redeemableId.toLong()).route()
            }
          }
          //create your course
          else if (this@TableOfContentsDriver.solmeBex.isHostOrModerator()) {
            // A non-host tapping in the no-overview or no-content case matches neither branch, so
            // the tap does nothing.
            ModalRouterService.createRouteToCourseCreatorModal(this@TableOfContentsDriver.spaceId).route()
          }
        }
      }

    val progressButtonModel = composite.progressButtonModel

    progressButtonModel.imageUrl =continueCourseImageUrl
    progressButtonModel.title = continueCourseContextTitle
    progressButtonModel.subTitle = continueCourseTitle
    progressButtonModel.shouldShowProgressBar = showCurrentProgressOption
    progressButtonModel.setResetProgressOn(resetProgressOption)
    progressButtonModel.progress = currentProgress
    progressButtonModel.setHasVideoIcon(showVideoPlayButton)
    progressButtonModel.resetProgressDialogTitle = MNString.fromStringRes(R.string.are_you_sure_title)
    progressButtonModel.resetProgressDialogMessage = MNString.fromStringRes(
      R.string.are_you_sure_progress_desc,
      course.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
      course.getQuizSiloPart(SiloData.SiloPart.SINGULAR)
    )
    // TableOfContentsModel.deleteCourseProgress marks the model busy, then calls its reset or
    // error handler when the service answers.
    progressButtonModel.onResetProgressHandler = MNAction { composite.model.deleteCourseProgress(this.solmeBex.id) }
    progressButtonModel.clearRightIcon()

    // In partial modes see-more opens the full table route with the same viewingMode, and
    // courseContent decides whether it shows. All other modes hide it.
    if (TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
      composite.setSeeMoreClickListener {
        RoutingService.createRoute(TableOfContentsRoute.of(this.solmeBex.id, viewingMode)).route()
      }
      composite.model.apply {
        setShowSeeMore(this@TableOfContentsDriver.courseContent.shouldDisplaySeeMoreInPartialView())
      }
    } else {
      composite.model.setShowSeeMore(false)
    }

    // With rerender false the caller must render the composite itself for these changes to appear.
    if (rerender) {
      composite.renderAndPopulate()
    }
  }

  /**
   * Fills one row's model from the course and the current options, then sets its margin and
   * rounded borders, and marks the model dirty at the end.
   */
  internal fun bindItem(
    courseContent: CourseContentTinyData,
    component: TableOfContentItemComponent
  ) {
    component.model.apply {
      //ui dependent on Course Metadata
      this.isCurrent = this@TableOfContentsDriver.course.currentPostId == courseContent.id && !this@TableOfContentsDriver.course.isCompleted(courseContent.id)
      this.isCompleted = this@TableOfContentsDriver.course.isCompleted(courseContent.id)
      this.isLocked = this@TableOfContentsDriver.course.isLocked(courseContent.id)

      // This when has no else, so an item that is none of these four kinds keeps whatever type the
      // model already had.
      when {
        courseContent.isOverview -> this.type = TableOfContentItemType.OVERVIEW
        courseContent.isSection -> this.type = TableOfContentItemType.SECTION
        courseContent.isLesson -> this.type = TableOfContentItemType.LESSON
        courseContent.isQuiz -> this.type = TableOfContentItemType.QUIZ
      }
      // need to override icons patterns based on who this will display and in what state
      if (TableOfContentsViewingMode.isFull(viewingMode)) {
        when {
          this@TableOfContentsDriver.course.isCompleted(courseContent.id) && !courseContent.isOverview -> this.setStatusIconComplete()
          this@TableOfContentsDriver.course.isLocked(courseContent.id) -> this.setStatusIconLock()
          courseContent.isOverview -> this.clearStatusIcon()
          courseContent.isSection -> this.clearStatusIcon()
          courseContent.isVideo -> this.setStatusIconVideo()
          courseContent.isLesson -> this.setStatusIconLesson()
          courseContent.isQuiz -> this.setStatusIconQuiz()
        }
      } else if (courseContent.isLesson || courseContent.isQuiz) {
        when {
          courseContent.isVideo -> this.setStatusIconVideo()
          courseContent.isQuiz -> this.setStatusIconQuiz()
          courseContent.isLesson -> this.setStatusIconLesson()
        }
      } else {
        this.clearStatusIcon()
      }

      this.title = MNString.fromString(courseContent.title)

      // Only lessons, quizzes and other non-overview, non-section items get a thumbnail, and only
      // when the course uses the thumbnail display style.
      this.thumbnail = if (!(courseContent.isOverview || courseContent.isSection)
          && this@TableOfContentsDriver.course.tableOfContentsDisplayStyle == TableOfContentsDisplayType.THUMBNAIL) {
        courseContent.mainImageUrl
      } else {
        null
      }

      // The arrow appears only for items with children in full mode; the up arrow for an expanded
      // item is drawn faded. When no arrow is set, isExpandIconFaded keeps its previous value.
      this.expandIconRes = if (courseContent.hasChildren() && TableOfContentsViewingMode.isFull(viewingMode)) {
        if (courseContent.isExpanded) {
          this.isExpandIconFaded = true
          R.drawable.ic_arrow_up_24
        } else {
          this.isExpandIconFaded = false
          R.drawable.ic_arrow_down_24
        }
      } else {
        null
      }

      // The arrow tap passes stopOnExpandable true, so in full mode a plain item with children
      // toggles expansion. A tap on the row itself (below) uses false and opens the item instead.
      this.expandItemClickListener = if (courseContent.hasChildren() && TableOfContentsViewingMode.isFull(viewingMode)) {
        EmptyArgAction {
          this@TableOfContentsDriver.handleItemClick(courseContent, true)
        }
      } else {
        null
      }

      // In preview modes, items the course allows as previews get a badge in the space theme's
      // button colours.
      this.previewButton = if(TableOfContentsViewingMode.isAnyPreview(viewingMode) && course.isPreviewEnabled(courseContent.id)) {
        BadgeModel.createSimpleBadge(
          MNString.fromStringRes(R.string.preview),
          this@TableOfContentsDriver.solmeBex.theme.buttonColor,
          this@TableOfContentsDriver.solmeBex.theme.textOnButtonColor)
      } else null

      this.onClickHandler = EmptyArgAction {
        this@TableOfContentsDriver.handleItemClick(courseContent)
      }

      // In partial modes the row where courseContent cuts the list for see-more fades out at the
      // bottom.
      this.showBottomFadeOut = TableOfContentsViewingMode.isAnyPartial(viewingMode) &&
          this@TableOfContentsDriver.courseContent.shouldDisplaySeeMoreForItem(courseContent.id)
    }

    //layout routine
    component
      .withBottomMarginRes(
        if ((this.courseContent.isLastDisplayedItem(viewingMode, courseContent.id, showCurrentProgress) && this.lastItemRemoveBottomMargin)
          || !this.courseContent.shouldHaveBottomMargin(courseContent.id)
        ) {
          // Zero margin when this is the last displayed row and the option is set, or when
          // courseContent says the row needs none.
          R.dimen.spacing_0
        } else {
          SECTION_SPACING_RES
        }
      )

    val topRounded = this.courseContent.shouldHaveTopRoundedBorder(courseContent.id)
    val bottomRounded = this.courseContent.shouldHaveBottomRoundedBorder(courseContent.id)
    component.model.apply {
      // Both flags true gives BOTH, one gives TOP or BOTTOM, and neither gives NONE.
      this.roundedBorders = if (bottomRounded && topRounded) {
        TableOfContentItemRoundedBorders.BOTH
      } else if (topRounded) {
        TableOfContentItemRoundedBorders.TOP
      } else if (bottomRounded) {
        TableOfContentItemRoundedBorders.BOTTOM
      } else {
        TableOfContentItemRoundedBorders.NONE
      }
    }
    component.model.markDirty()
  }

  //region handlers
  private fun handleItemClick(courseContent: CourseContentTinyData, stopOnExpandable: Boolean = false) {
    //if the course is linked with reordered course content
    if (this.course.shouldUseCourseContentReorderFeature()) {
      // The reorder feature takes precedence over every other case, so nested courses, quizzes and
      // expandable items are all opened as plain content.
      this.handleContentClick(viewingMode,courseContent)
      //course content is another course
    } else if (courseContent.isNestedCourse) {
      this.handleNestedCourseClick(viewingMode,courseContent)
      //course content is a quiz
    } else if (courseContent.isQuiz) {
      this.handleQuizClick(viewingMode,courseContent)
      //course content is a normal content item with children
    } else if (courseContent.hasChildren() && TableOfContentsViewingMode.isFull(viewingMode) && stopOnExpandable) {
      // Expansion happens only when the caller asked to stop on expandable items and the mode is
      // full; otherwise the item is opened as content.
      this.handleExpandableItemClick(viewingMode,courseContent)
      //course content is a normal content item without children
    } else {
      this.handleContentClick(viewingMode,courseContent)
    }
  }

  /**
   * In partial modes every tap opens the full table route rather than the item. Preview modes open
   * the post in preview, and all other modes open it normally.
   */
  private fun handleContentClick(@TableOfContentsViewingMode viewingMode: Int, courseContent: CourseContentTinyData) {
    if (TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
      RoutingService.createRoute(
        TableOfContentsRoute.of(this.solmeBex.id, viewingMode)
      ).route()
    } else if(TableOfContentsViewingMode.isAnyPreview(viewingMode)) {
      RoutingService.createRoute(
        PostRoute.ofFreeForm(this.spaceId).postId(courseContent.id).preview().build()
      ).route()
    } else {
      RoutingService.createRoute(
        PostRoute.ofFreeForm(this.spaceId).postId(courseContent.id).build()
      ).route()
    }
  }

  /**
   * Nested courses have no preview variant; outside partial modes they open a table page for the
   * nested id, keeping the same viewingMode.
   */
  private fun handleNestedCourseClick(@TableOfContentsViewingMode viewingMode: Int, courseContent: CourseContentTinyData) {
    if (TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
      RoutingService.createRoute(
        TableOfContentsRoute.of(this.solmeBex.id, viewingMode)
      ).route()
    } else {
      RoutingService.createRoute(
        TablePageRoute(this.solmeBex.id, courseContent.id, viewingMode)
      ).route()
    }
  }

  /**
   * Outside partial modes nothing is routed; the composite is just told about the expansion
   * change.
   */
  private fun handleExpandableItemClick(@TableOfContentsViewingMode viewingMode: Int, courseContent: CourseContentTinyData) {
    if (TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
      RoutingService.createRoute(
        TableOfContentsRoute.of(this.solmeBex.id, viewingMode)
      ).route()
    } else {
      // Toggles the expanded state and tells the list which rows came or went, and to redraw the
      // row above them.
      composite.notifyChanges(this.courseContent.toggleExpansion(courseContent))
    }
  }

  /**
   * Follows the same partial, preview and normal split as handleContentClick, but routes to the
   * quiz screen.
   */
  private fun handleQuizClick(@TableOfContentsViewingMode viewingMode: Int, courseContent: CourseContentTinyData) {
    if(TableOfContentsViewingMode.isAnyPartial(viewingMode)) {
      RoutingService.createRoute(
        TableOfContentsRoute.of(this.solmeBex.id, viewingMode)
      ).route()
    } else if(TableOfContentsViewingMode.isAnyPreview(viewingMode)) {
      RoutingService.createRoute(
        QuizRoute.of(this.spaceId, courseContent.id).preview()
      ).route()
    } else {
      RoutingService.createRoute(
        QuizRoute.of(this.spaceId, courseContent.id)
      ).route()
    }
  }
  //endregion
}

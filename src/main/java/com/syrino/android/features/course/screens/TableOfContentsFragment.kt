package com.syrino.android.features.course.screens

import androidx.lifecycle.lifecycleScope
import app.actions.ContextualAction
import app.actions.DispatchConsumer
import app.actions.NewCourseworkEventHandler
import app.actions.TableOfContentsFactory
import app.actions.TableOfContentsLifecycleCollector
import app.actions.TableOfContentsRefreshConsumer
import com.syrino.android.R
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * The whole table of contents of a space's course. A spinner stands in until the course outline
 * and the member's progress are loaded; pulling down, new coursework and a reset of the progress
 * load them again.
 */
class TableOfContentsFragment : FullComponentFragment(), DisableSpaceContext
{
    // A missing space id falls back to -1L, which is handed to SolmeBex.get as it is.
    val space: SolmeBex by lazy { SolmeBex.get(getArgumentSafe(ARGUMENT_SPACE_ID, -1L)) }

    val composite: TableOfContentsComposite by lazy { TableOfContentsFactory(this, 0).invoke() as TableOfContentsComposite }

    private val driver: TableOfContentsDriver by lazy { TableOfContentsFactory(this, 1).invoke() as TableOfContentsDriver }

    val tableOfContentsComponent: TableOfContentsComposite
        get() = composite

    fun tableOfContentsComponent(): TableOfContentsComposite = composite

    /**
     * Set once the course was loaded the first time and the table of contents took the spinner's
     * place.
     */
    var initialized = false

    private val errorText = TextComponent.create(R.string.table_of_contents_load_error, TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel()
            .setTitle(space.courseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR))
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        // The viewing mode is FULL when the argument is missing.
        driver.setViewingMode(getArgumentSafe(ARGUMENT_VIEWING_MODE, TableOfContentsViewingMode.FULL))
        // Pulling down and a content reset both force a reload, whatever [initialized] says.
        composite.setOnRefreshListener { refresh(true) }
        composite.model.setOnResetContentHandler { refresh(true) }

        // The error text is added hidden and before the spinner, so it sits above it;
        // setErrorState shows it.
        errorText.model.gone()
        addBodyComponent(errorText)

        // Both fetch callbacks get the placeholder, so the spinner can be taken down whether the
        // first load succeeds or fails.
        val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()
        addBodyComponent(placeholder)
        space.courseFeature.fetchSupplementalCourseData(
            this,
            ContextualAction(this, placeholder, 0),
            { error -> DispatchConsumer(this, placeholder, 3).acceptThrows(error) }
        )

        // The collection runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch { TableOfContentsLifecycleCollector(this@TableOfContentsFragment).collect() }
    }

    /**
     * Shows or hides the table of contents; shown, it is filled from the course as it is now.
     */
    fun showContent(show: Boolean)
    {
        if (show)
        {
            // Any earlier error message is hidden before the list is shown and filled.
            setErrorState(false)
            composite.model.show()
            driver.populateData(true)
        }
        else
        {
            composite.model.gone()
        }
    }

    /**
     * In the error state a message takes the place of the table of contents.
     */
    fun setErrorState(error: Boolean)
    {
        // The message and the table of contents are toggled opposite ways, so only one of them
        // shows.
        errorText.model.toggleGone(!error)
        composite.model.toggleGone(error)
    }

    /**
     * Loads the course outline and progress again, then the space, unless [force] is false and the
     * course is already loaded; then the table of contents is only drawn again.
     */
    fun refresh(force: Boolean)
    {
        // Without force, a course that is already loaded is only drawn again, with no network
        // call.
        if (!force && initialized)
        {
            showContent(true)
            return
        }

        // Marked busy before the fetch starts.
        composite.model.markBusy()
        space.courseFeature.fetchSupplementalCourseData(
            this,
            { TableOfContentsRefreshConsumer(this, 0).acceptThrows(Unit) },
            { error -> TableOfContentsRefreshConsumer(this, 1).acceptThrows(error) }
        )
    }

    suspend fun handleEvent(event: Event)
    {
        // Resets for other spaces are ignored; every other event goes to the new coursework
        // handler.
        when (event)
        {
            is TocProgressResetEvent -> if (event.spaceId == space.id) refresh(true)
            else -> NewCourseworkEventHandler(this).handle(event)
        }
    }

    // A new indicator on each call, bound to this fragment's space.
    fun courseworkIndicator(): CourseworkIndicator = CourseworkIndicator(space)

    /**
     * Whether the space's course shows that new coursework arrived.
     */
    class CourseworkIndicator(private val space: SolmeBex)
    {
        fun clearHasNewCourseworkFlag()
        {
            // Nothing in this class sets the flag back to true.
            space.courseFeature.setHasNewCoursework(false)
        }
    }

    companion object
    {
        // Keys written by createForSpace and read back with getArgumentSafe.
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_VIEWING_MODE = "viewing_mode"

        // @JvmOverloads gives Java callers a form without viewingMode, which then is FULL.
        @JvmStatic
        @JvmOverloads
        fun createForSpace(
            space: OwnableSpace,
            @TableOfContentsViewingMode viewingMode: Int = TableOfContentsViewingMode.FULL
        ): TableOfContentsFragment =
            TableOfContentsFragment().withArgs {
                // Only the id is stored; the space is looked up again from it when [space] is
                // first used.
                this[ARGUMENT_SPACE_ID] = space.id
                this[ARGUMENT_VIEWING_MODE] = viewingMode
            }
    }
}

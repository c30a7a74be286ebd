package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.ButtonView
import java.io.Serializable

/**
 * Popup screen where the current user writes their introduction; a button opens the about-me
 * generator, whose text fills the field. Saving commits the introduction and goes back.
 */
class AddIntroFragment : FullComponentFragment(), CurrentNetworkContext
{
    // Guards against a second commit while one is in flight; cleared when the commit finishes.
    internal var committing = false

    // The AI interaction that wrote the text, when it came from the generator; rated on save.
    internal var sourcePostId: Long? = null

    // Empty until the suggestion screen is opened; incoming results are matched against this id.
    private var aboutMeQuestionsRequestId = ""

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    // The change handler writes introText, which is declared further down; both start from the
    // user's current introduction.
    private val introComponent = EditComponent(EditModel().apply {
        inputStyle = EditComponentInputStyle.MULTILINE
        titleText = MNString.fromStringRes(R.string.prompt_item_introduction)
        inputText = MNString.fromString(User.current().introductionText)
        textChangeHandler = MNBiConsumer { _, text -> introText = text }
    })
    private var introText = User.current().introductionText

    /**
     * Loads the generator's questions and opens the suggestion screen with them; [onComplete] runs
     * afterwards whatever the result.
     */
    internal suspend fun fetchAboutMeQuestions(useCase: GetAboutMeQuestions, onComplete: MNAction)
    {
        // Runs the use case and suspends until it answers.
        val response = useCase()
        if (response is SimpleResult.Success) {
            aboutMeQuestionsRequestId =
                FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(response.data as AboutMeQuestions))
        } else {
            ToastUtil.showError(R.string.something_went_wrong)
        }
        // Runs on success and on failure alike, so callers can rely on it to end a loading state.
        onComplete.run()
    }

    // Commits the written introduction; ProfileActionRunnable(this, 0) finishes the screen.
    private fun commitIntro()
    {
        // A tap on save while a commit is still running returns here.
        if (committing) return
        committing = true
        // The text is set on the user before the commit, and it stays set on the user if the
        // commit fails.
        User.current().introductionText = introText
        LoadingDialog.showDark()
        // The trailing lambda is the failure path.
        User.current().commitChanges(this, ProfileActionRunnable(this, 0)) {
            // On failure the screen stays open so the user can retry.
            committing = false
            LoadingDialog.close()
        }
    }

    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        super.onFragmentResult(requestId, result)
        // The generator saves its text as the user's introduction and returns the interaction id.
        if (requestId == aboutMeQuestionsRequestId && result is Long) {
            sourcePostId = result
            // The text is read from the user, not from the result, because the generator has
            // already saved it there.
            introText = User.current().introductionText
            // The model gets the text even without a view, so a view built later shows the text.
            introComponent.model.inputText = MNString.fromString(introText)
            // The view is refreshed only once it exists.
            if (introComponent.hasRootView()) introComponent.populateView()
        }
    }

//region LIFECYCLE
    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                setTitle(R.string.prompt_item_introduction)
                // Save commits the introduction through commitIntro, so a second tap during a
                // running commit is ignored.
                setPrimaryRightButton(R.string.label_save) { commitIntro() }
            }
        }.attachToFragment(this)

        ViewComponent(ButtonView(viewContext)).also {
            ProfileEventHandler(this, 0).invoke(it.wrappedView)
        }.let(::addBodyComponent)

        // Added after the generator button, so the field sits below that button.
        addBodyComponent(introComponent)
    }

    override fun isPopupNavigation() = true
//endregion
}

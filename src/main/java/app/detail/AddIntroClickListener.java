package app.detail;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl;
import com.syrino.android.features.profile.screens.AddIntroFragment;
import com.syrino.android.features.profile.screens.FetchAboutMeQuestionsCoroutineKt;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One click listener whose field types depend on type. Type 2 expects an advertisement adapter and
 * the tapped PromptData, type 4 a tabbed parent fragment and its filter badge, type 6 the add intro
 * fragment and its questions use case (the clicked view is then the intro button).
 */
public final class AddIntroClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public AddIntroClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 2:
                // The prompt's call to action opens the link it carries.
                DeepLinkManager.handleLink(((PromptData) this.data).link);
                return;
            case 4: {
                LegacyBaseTabbedParentFragment fragment = (LegacyBaseTabbedParentFragment) this.target;
                BadgeView badge = (BadgeView) this.data;
                ViewPager pager = fragment.getBinding().noSwipeTabPager;
                PagerAdapter adapter = pager.getAdapter();
                // With no adapter there are no tabs to list, so the click does nothing.
                if (adapter == null) {
                    return;
                }
                // One action per child tab; choosing one shows that tab and puts its title on the
                // badge.
                SmallDialogBuilder builder = new SmallDialogBuilder();
                // The count is read at click time, so the menu lists the tabs the adapter holds
                // then.
                for (int position = 0; position < adapter.getCount(); position++) {
                    // Copied to a final local so each lambda keeps its own position.
                    final int index = position;
                    CharSequence pageTitle = adapter.getPageTitle(position);
                    // A tab with no title gets an empty action label, and choosing it sets the
                    // badge title to empty.
                    final String title = pageTitle == null ? "" : pageTitle.toString();
                    builder.addAction(new ActionWithTitle(title, () -> {
                        pager.setCurrentItem(index);
                        badge.setTitle(title);
                    }));
                }
                // Applies to the whole menu built above.
                builder.withCancelIfGutterEmpty(true);
                builder.show();
                return;
            }
            // Every type other than 2 and 4 lands here, so target must be an AddIntroFragment,
            // data a GetAboutMeQuestionsImpl and the clicked view a ButtonView, or the casts throw
            // ClassCastException.
            default: {
                AddIntroFragment fragment = (AddIntroFragment) this.target;
                ButtonView button = (ButtonView) view;
                // The spinner shows while the questions load; the fetch hides it when done.
                button.showSpinner(true);
                // Launched in the fragment's lifecycle scope, so the fetch is cancelled when the
                // fragment's lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> FetchAboutMeQuestionsCoroutineKt.fetchAboutMeQuestionsCoroutine(
                                fragment, (GetAboutMeQuestionsImpl) this.data, button, continuation));
                return;
            }
        }
    }
}

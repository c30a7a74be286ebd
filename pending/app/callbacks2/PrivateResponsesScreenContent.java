/*
 * Supplies two composable bodies for the private-responses settings screen, and kind chooses
 * between them: kind 0 draws the scrollable list of custom fields, and any other kind draws the
 * title bar. The Compose runtime calls invoke with a Composer and a changed-flags int. Both
 * branches read the fragment each time they run, and the list branch reads the view model it
 * returns, so the fragment is the only state the branches share.
 */
package app.callbacks2;

import app.functions.FunctionReferenceAdapter;
import callbacks.PrivateResponsesRowContent1;
import callbacks.PrivateResponsesRowContent2;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;
import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 비공개 응답 커스텀 필드 화면의 본문과 제목 영역 컴포저블입니다.
 */
public final class PrivateResponsesScreenContent implements Function2 {

  /**
   * Selects the branch in invoke: 0 renders the list body and any other value renders the title
   * slot.
   */
  public final int kind;
  /**
   * Gives the list body its view model, and is handed on to the title slot lambda.
   */
  public final SettingsPrivateResponsesFragment fragment;

  public PrivateResponsesScreenContent(
      SettingsPrivateResponsesFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  /**
   * Every branch returns Unit; the real work is what the branch emits into the composition.
   */
  @Override
  public final Object invoke(Object composer, Object changed) {
    Composer composerValue = (Composer) composer;
    int changedValue = ((Number) changed).intValue();
    switch (kind) {
      case 0:
        // When the low two changed bits equal 2, meaning nothing new was passed, and the composer
        // allows skipping, the earlier output is kept and the body does not run again.
        if ((changedValue & 3) == 2 && composerValue.getSkipping()) {
          composerValue.skipToGroupEnd();
        } else {
          // The trace calls come in pairs, traceEventStart here and traceEventEnd after the screen
          // call, and both run only while a trace is in progress.
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(31231877, changedValue, -1,
                "com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment.Screen.<anonymous> (SettingsPrivateResponsesFragment.kt:152)");
          }

          // List state, paging model and custom fields all come from the same view model, so the
          // screen scrolls and pages over that one model's data.
          LazyListState listState = fragment.getViewModel().getLazyListState();
          InfiniteLoadingModel<Long, CustomField> loadingModel =
              fragment.getViewModel().getInfiniteLoadingModel();
          CustomFieldsPageableModel pageableModel = fragment.getViewModel().getCustomFields();

          SettingsPrivateResponsesFragmentModel viewModel = fragment.getViewModel();
          // This replace group holds the remembered slot. The function reference is rebuilt only
          // when the view model instance has changed or the slot is still empty, so a
          // recomposition passes the same callback object to PrivateResponsesScreen.
          composerValue.startReplaceGroup(1171821107);
          boolean changedViewModel = composerValue.changedInstance(viewModel);
          Object rememberedValue = composerValue.rememberedValue();
          if (changedViewModel || rememberedValue == Composer.Companion.getEmpty()) {
            // Wraps the view model's onCustomFieldEdit so the screen can call it as a one-argument
            // function with a CustomField.
            rememberedValue = new FunctionReferenceAdapter(
                1,
                viewModel,
                SettingsPrivateResponsesFragmentModel.class,
                "onCustomFieldEdit",
                "onCustomFieldEdit(Lcom/syrino/android/features/customfields/models/CustomField;)V",
                0,
                3);
            composerValue.updateRememberedValue(rememberedValue);
          }
          // Closes the group opened above before the screen call adds groups of its own.
          composerValue.endReplaceGroup();

          // Besides the list inputs, the screen also gets the view model's custom field scroll
          // target state.
          PrivateResponsesScreenKt.PrivateResponsesScreen(
              listState,
              loadingModel,
              pageableModel,
              (Function1<? super CustomField, Unit>) rememberedValue,
              fragment.getViewModel().getCustomFieldScrollTargetState(),
              composerValue,
              0,
              0);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        }
        return Unit.INSTANCE;
      default:
        // Uses the same skip rule as the list branch.
        if ((changedValue & 3) == 2 && composerValue.getSkipping()) {
          composerValue.skipToGroupEnd();
        } else {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1583153515, changedValue, -1,
                "com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment.TitleComponentSlot.<anonymous> (SettingsPrivateResponsesFragment.kt:95)");
          }

          TitleModel titleModel = new TitleModel(false, ColorStyle.SEMANTIC, 1, null);
          // Horizontal padding is the theme's spacing150 and vertical padding is spacing050, both
          // read from MNTheme for the current composition.
          PaddingValues values = PaddingKt.PaddingValues_YgX7TsA(
              MNTheme.INSTANCE.getSpaces(composerValue, 6).getSpacing150_D9Ej5fM(),
              MNTheme.INSTANCE.getSpaces(composerValue, 6).getSpacing050_D9Ej5fM());
          // The title content lambda is kept by rememberComposableLambda, so its instance survives
          // recomposition; it reaches the fragment through PrivateResponsesTitleSlot.
          TitleComponentKt.TitleComponent(
              titleModel,
              null,
              PrivateResponsesRowContent1.INSTANCE,
              PrivateResponsesRowContent2.INSTANCE,
              ComposableLambdaKt.rememberComposableLambda(
                  -779014777, true, new PrivateResponsesTitleSlot(fragment), composerValue, 54),
              values,
              null,
              composerValue,
              28032,
              66);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        }
        return Unit.INSTANCE;
    }
  }
}

/*
 * Wraps the quiz answer layout, an icon next to a text under a LinearLayout root. inflate builds
 * the view and bind looks up both children, so callers reach them as typed fields.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentQuizAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView answerIcon;

  @NonNull
  public final CustomTextView answerText;

  private ComponentQuizAnswerBinding(@NonNull LinearLayout rootView, @NonNull IconView answerIcon, @NonNull CustomTextView answerText) {
    this.rootView = rootView;
    this.answerIcon = answerIcon;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout parameters but is never attached by
    // the inflater. addView below does that only on request.
    View root = inflater.inflate(R.layout.component_quiz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentQuizAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing, the message names answer_icon.
      id = R.id.answer_icon;
      IconView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }

      id = R.id.answer_text;
      CustomTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // Both lookups succeeded here. The holder keeps the three references in final fields and
      // never looks them up again.
      return new ComponentQuizAnswerBinding((LinearLayout) rootView, answerIcon, answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

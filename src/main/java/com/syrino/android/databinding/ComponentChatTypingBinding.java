/*
 * Binds the chat typing layout, keeping its FrameLayout root and the typing text view. bind looks
 * up typing_text once and throws a NullPointerException with that resource name when it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentChatTypingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView typingText;

  private ComponentChatTypingBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView typingText) {
    this.rootView = rootView;
    this.typingText = typingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatTypingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the full overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; the addView below requires it to be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.component_chat_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatTypingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still set to R.id.typing_text.
    missingId: {
      id = R.id.typing_text;
      CustomTextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a FrameLayout.
      return new ComponentChatTypingBinding((FrameLayout) rootView, typingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

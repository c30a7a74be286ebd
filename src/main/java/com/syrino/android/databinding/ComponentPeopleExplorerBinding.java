/*
 * Binds the people explorer layout: a FrameLayout root with two FrameLayout containers and two
 * nested bindings, one made by ComponentDrateDexBinding.bind and one by
 * ComponentAvatarBarBinding.bind. bind finds each child by id in order. The two nested children
 * are found as plain Views and handed to their own bind methods, so those fields hold binding
 * objects rather than views.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPeopleExplorerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarsContainer;

  @NonNull
  public final FrameLayout selectedAvatarContainer;

  /**
   * Nested binding built from the child found under selected_drate_dex_container;
   * selectableAvatarsList below is built the same way from selectable_avatars_list.
   */
  @NonNull
  public final ComponentDrateDexBinding selectedDrateDexContainer;

  @NonNull
  public final ComponentAvatarBarBinding selectableAvatarsList;

  private ComponentPeopleExplorerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarsContainer, @NonNull FrameLayout selectedAvatarContainer, @NonNull ComponentDrateDexBinding selectedDrateDexContainer, @NonNull ComponentAvatarBarBinding selectableAvatarsList) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.selectedAvatarContainer = selectedAvatarContainer;
    this.selectedDrateDexContainer = selectedDrateDexContainer;
    this.selectableAvatarsList = selectableAvatarsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPeopleExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPeopleExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.component_people_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPeopleExplorerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first miss; if selected_avatar_container is
    // absent, id is left at its value and neither nested view is ever looked up or bound.
    missingId: {
      id = R.id.avatars_container;
      FrameLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.selected_avatar_container;
      FrameLayout selectedAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatarContainer == null) {
        break missingId;
      }

      id = R.id.selected_drate_dex_container;
      View selectedDrateDexContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedDrateDexContainer == null) {
        break missingId;
      }
      // The nested bind runs before selectable_avatars_list is looked up, so anything it throws
      // escapes uncaught before that later id is checked.
      ComponentDrateDexBinding binding_selectedDrateDexContainer = ComponentDrateDexBinding.bind(selectedDrateDexContainer);

      id = R.id.selectable_avatars_list;
      View selectableAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (selectableAvatarsList == null) {
        break missingId;
      }
      ComponentAvatarBarBinding binding_selectableAvatarsList = ComponentAvatarBarBinding.bind(selectableAvatarsList);

      // Reached only when both containers were found and both nested binds returned; the root must
      // be a FrameLayout or the cast throws.
      return new ComponentPeopleExplorerBinding((FrameLayout) rootView, avatarsContainer, selectedAvatarContainer, binding_selectedDrateDexContainer, binding_selectableAvatarsList);
    }
    // id holds the first id that was not found, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

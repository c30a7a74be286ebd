/*
 * Binds R.layout.component_collection_link_attachment, whose FrameLayout root must hold one
 * CollectionLinkAttachmentView with id embedded_link_view. inflate builds the tree and passes the
 * root to bind, which finds that child and wraps both in the binding, or throws naming the missing
 * id.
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
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCollectionLinkAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollectionLinkAttachmentView embeddedLinkView;

  private ComponentCollectionLinkAttachmentBinding(@NonNull FrameLayout rootView, @NonNull CollectionLinkAttachmentView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_collection_link_attachment, parent, false);
    // Attaching here rather than in the inflater keeps root, not parent, as the view given to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embedded_link_view;
      CollectionLinkAttachmentView embeddedLinkView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast.
      return new ComponentCollectionLinkAttachmentBinding((FrameLayout) rootView, embeddedLinkView);
    }
    // Only reached when embedded_link_view is absent, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the small event link attachment layout: a FrameLayout root that must hold one
 * EventLinkAttachmentSmallView. The no-parent inflate delegates to the three-argument one, which
 * inflates, attaches if asked and hands the root to bind. bind resolves the child by id, and the
 * binding only exists once that lookup succeeds. The result holds only final references to views
 * owned by the inflated tree.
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
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentEventLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EventLinkAttachmentSmallView embeddedLinkSmallView;

  private ComponentEventLinkSmallAttachmentBinding(@NonNull FrameLayout rootView, @NonNull EventLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so a root attached here is attached once
    // by the addView below rather than twice.
    View root = inflater.inflate(R.layout.component_event_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a goto: a missing child breaks to the error path with id still
    // set.
    missingId: {
      id = R.id.embedded_link_small_view;
      EventLinkAttachmentSmallView embeddedLinkSmallView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkSmallView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast fails here after the child was already found.
      return new ComponentEventLinkSmallAttachmentBinding((FrameLayout) rootView, embeddedLinkSmallView);
    }
    // The int id is turned into its full resource name, in the package:type/entry form, so the
    // failure message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

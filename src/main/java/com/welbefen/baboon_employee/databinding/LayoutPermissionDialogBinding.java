/*
 * Gives typed access to the permission dialog layout: a constraint-layout root holding a title, a
 * message, a divider and two buttons. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind, which finds each child by id and stores it in a final field
 * of a new instance. Only bind calls the private constructor, so every instance holds non-null
 * references to all five children.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton negativeBtn;

  @NonNull
  public final View permissionDialogDivider;

  @NonNull
  public final AppCompatTextView permissionDialogMessage;

  @NonNull
  public final AppCompatTextView permissionDialogTitle;

  @NonNull
  public final AppCompatButton positiveBtn;

  private LayoutPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton negativeBtn, @NonNull View permissionDialogDivider,
      @NonNull AppCompatTextView permissionDialogMessage,
      @NonNull AppCompatTextView permissionDialogTitle, @NonNull AppCompatButton positiveBtn) {
    this.rootView = rootView;
    this.negativeBtn = negativeBtn;
    this.permissionDialogDivider = permissionDialogDivider;
    this.permissionDialogMessage = permissionDialogMessage;
    this.permissionDialogTitle = permissionDialogTitle;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params without adding it. The view is added only when attachToParent is true, and a null
    // parent in that case throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
    // Children are checked in declaration order, so if several ids are missing the exception names
    // only the first one, for example negativeBtn rather than positiveBtn.
    AppCompatButton negativeBtn = rootView.findViewById(R.id.negativeBtn);
    if (negativeBtn == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("negativeBtn"));
    }

    View permissionDialogDivider = rootView.findViewById(R.id.permissionDialogDivider);
    if (permissionDialogDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("permissionDialogDivider"));
    }

    AppCompatTextView permissionDialogMessage = rootView.findViewById(R.id.permissionDialogMessage);
    if (permissionDialogMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("permissionDialogMessage"));
    }

    AppCompatTextView permissionDialogTitle = rootView.findViewById(R.id.permissionDialogTitle);
    if (permissionDialogTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("permissionDialogTitle"));
    }

    AppCompatButton positiveBtn = rootView.findViewById(R.id.positiveBtn);
    if (positiveBtn == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("positiveBtn"));
    }

    // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
    return new LayoutPermissionDialogBinding((ConstraintLayout) rootView, negativeBtn,
        permissionDialogDivider, permissionDialogMessage, permissionDialogTitle, positiveBtn);
  }
}

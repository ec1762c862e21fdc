/*
 * Wraps the tips item layout, a constraint-layout root holding an image and two text views for a
 * name and an address. inflate produces the view tree, and bind finds each child by id before it
 * builds the instance. If a child is absent, bind fails at once with a NullPointerException that
 * names the first missing id.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutTipsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tipsAddressTv;

  @NonNull
  public final AppCompatImageView tipsItemIv;

  @NonNull
  public final AppCompatTextView tipsNameTv;

  private LayoutTipsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tipsAddressTv, @NonNull AppCompatImageView tipsItemIv,
      @NonNull AppCompatTextView tipsNameTv) {
    this.rootView = rootView;
    this.tipsAddressTv = tipsAddressTv;
    this.tipsItemIv = tipsItemIv;
    this.tipsNameTv = tipsNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the root are not applied, since no
    // container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true. The addView below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so if tipsAddressTv and tipsNameTv are both missing, only
    // tipsAddressTv is reported.
    AppCompatTextView tipsAddressTv = rootView.findViewById(R.id.tipsAddressTv);
    if (tipsAddressTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tipsAddressTv"));
    }

    AppCompatImageView tipsItemIv = rootView.findViewById(R.id.tipsItemIv);
    if (tipsItemIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tipsItemIv"));
    }

    AppCompatTextView tipsNameTv = rootView.findViewById(R.id.tipsNameTv);
    if (tipsNameTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tipsNameTv"));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new LayoutTipsItemBinding((ConstraintLayout) rootView, tipsAddressTv, tipsItemIv,
        tipsNameTv);
  }
}

/*
 * Wraps the open-city item layout, whose root is itself a text view, in a typed holder. Either
 * inflate overload builds the view from the layout resource and passes its root to bind, which
 * looks up the name view and creates the holder; bind can also wrap a view inflated elsewhere.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutOpenCityItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView openCityItemNameTv;

  private LayoutOpenCityItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView openCityItemNameTv) {
    this.rootView = rootView;
    this.openCityItemNameTv = openCityItemNameTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply parent's layout params
    // without adding the view, so attaching happens only in the branch below, and that branch
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_open_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenCityItemBinding bind(@NonNull View rootView) {
    // findViewById also checks the root's own id, so if the root carries this id, this field and
    // rootView refer to the same view.
    AppCompatTextView openCityItemNameTv = rootView.findViewById(R.id.openCityItemNameTv);
    if (openCityItemNameTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("openCityItemNameTv"));
    }

    return new LayoutOpenCityItemBinding((AppCompatTextView) rootView, openCityItemNameTv);
  }
}

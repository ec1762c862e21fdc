/*
 * Binds the submit-order header layout, a constraint-layout root with three text views, a
 * placeholder view and a fifth child exposed as a plain View. The inflate overloads create the
 * tree, and bind collects the children by id, throwing on the first one that is missing. It then
 * wraps them in an instance whose fields never change.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutSubmitOrderHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView categoryTv;

  @NonNull
  public final View headerPlaceholderView;

  @NonNull
  public final AppCompatTextView quantityTv;

  @NonNull
  public final AppCompatTextView recyclePriceTv;

  /**
   * Typed as View rather than AppCompatTextView, so a caller has to cast it before setting text.
   */
  @NonNull
  public final View recyclePriceUnitTv;

  private LayoutSubmitOrderHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView categoryTv, @NonNull View headerPlaceholderView,
      @NonNull AppCompatTextView quantityTv, @NonNull AppCompatTextView recyclePriceTv,
      @NonNull View recyclePriceUnitTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.headerPlaceholderView = headerPlaceholderView;
    this.quantityTv = quantityTv;
    this.recyclePriceTv = recyclePriceTv;
    this.recyclePriceUnitTv = recyclePriceUnitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubmitOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached header, so callers add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubmitOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params. Attaching is
    // done explicitly below, and asking to attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_submit_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubmitOrderHeaderBinding bind(@NonNull View rootView) {
    AppCompatTextView categoryTv = rootView.findViewById(R.id.categoryTv);
    if (categoryTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("categoryTv"));
    }

    View headerPlaceholderView = rootView.findViewById(R.id.headerPlaceholderView);
    if (headerPlaceholderView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("headerPlaceholderView"));
    }

    AppCompatTextView quantityTv = rootView.findViewById(R.id.quantityTv);
    if (quantityTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("quantityTv"));
    }

    AppCompatTextView recyclePriceTv = rootView.findViewById(R.id.recyclePriceTv);
    if (recyclePriceTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recyclePriceTv"));
    }

    // Stored as a plain View with no cast, so a view of any class with this id passes the lookup.
    View recyclePriceUnitTv = rootView.findViewById(R.id.recyclePriceUnitTv);
    if (recyclePriceUnitTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recyclePriceUnitTv"));
    }

    // Casting to ConstraintLayout throws ClassCastException when bind is given a root of another
    // type.
    return new LayoutSubmitOrderHeaderBinding((ConstraintLayout) rootView, categoryTv,
        headerPlaceholderView, quantityTv, recyclePriceTv, recyclePriceUnitTv);
  }
}

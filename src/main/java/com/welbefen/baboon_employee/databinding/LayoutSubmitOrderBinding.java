/*
 * Binds the submit-order row layout, a linear-layout root holding two editable fields for quantity
 * and recycle price and three text labels for the units and the waste type. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind looks up each child by id,
 * stops at the first one that is missing, and wraps them all in a new instance with final fields.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutSubmitOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Editable fields are only exposed here, and nothing in this class reads or checks the text
   * typed into them.
   */
  @NonNull
  public final AppCompatEditText quantityEt;

  @NonNull
  public final AppCompatEditText recyclePriceEt;

  @NonNull
  public final AppCompatTextView recyclePriceUnitTv;

  @NonNull
  public final AppCompatTextView unitTv;

  @NonNull
  public final AppCompatTextView wasteTypeTv;

  private LayoutSubmitOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText quantityEt, @NonNull AppCompatEditText recyclePriceEt,
      @NonNull AppCompatTextView recyclePriceUnitTv, @NonNull AppCompatTextView unitTv,
      @NonNull AppCompatTextView wasteTypeTv) {
    this.rootView = rootView;
    this.quantityEt = quantityEt;
    this.recyclePriceEt = recyclePriceEt;
    this.recyclePriceUnitTv = recyclePriceUnitTv;
    this.unitTv = unitTv;
    this.wasteTypeTv = wasteTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_submit_order, parent, false);
    // The inflate call above never attaches, so this is the only place the root joins parent, and
    // it throws NullPointerException when parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubmitOrderBinding bind(@NonNull View rootView) {
    AppCompatEditText quantityEt = rootView.findViewById(R.id.quantityEt);
    if (quantityEt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("quantityEt"));
    }

    AppCompatEditText recyclePriceEt = rootView.findViewById(R.id.recyclePriceEt);
    if (recyclePriceEt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recyclePriceEt"));
    }

    AppCompatTextView recyclePriceUnitTv = rootView.findViewById(R.id.recyclePriceUnitTv);
    if (recyclePriceUnitTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("recyclePriceUnitTv"));
    }

    AppCompatTextView unitTv = rootView.findViewById(R.id.unitTv);
    if (unitTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("unitTv"));
    }

    AppCompatTextView wasteTypeTv = rootView.findViewById(R.id.wasteTypeTv);
    if (wasteTypeTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("wasteTypeTv"));
    }

    // The cast requires the root passed to bind to be a LinearLayout, and any other root type
    // throws ClassCastException.
    return new LayoutSubmitOrderBinding((LinearLayout) rootView, quantityEt, recyclePriceEt,
        recyclePriceUnitTv, unitTv, wasteTypeTv);
  }
}

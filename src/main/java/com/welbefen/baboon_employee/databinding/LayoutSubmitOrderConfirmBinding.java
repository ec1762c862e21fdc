/*
 * Holds typed references to the order-confirmation layout: a linear-layout root with five text
 * views for the waste type, price, units and a plus sign. Both inflate overloads lead into bind,
 * which finds each text view by id before the private constructor runs. An instance therefore
 * exists only when all five views were found.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutSubmitOrderConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView amountUnitTv;

  @NonNull
  public final AppCompatTextView confirmPlusTv;

  @NonNull
  public final AppCompatTextView confirmPriceTv;

  @NonNull
  public final AppCompatTextView confirmUnitTv;

  @NonNull
  public final AppCompatTextView wasteTypeNameTv;

  private LayoutSubmitOrderConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView amountUnitTv, @NonNull AppCompatTextView confirmPlusTv,
      @NonNull AppCompatTextView confirmPriceTv, @NonNull AppCompatTextView confirmUnitTv,
      @NonNull AppCompatTextView wasteTypeNameTv) {
    this.rootView = rootView;
    this.amountUnitTv = amountUnitTv;
    this.confirmPlusTv = confirmPlusTv;
    this.confirmPriceTv = confirmPriceTv;
    this.confirmUnitTv = confirmUnitTv;
    this.wasteTypeNameTv = wasteTypeNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubmitOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubmitOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only decides which layout params the root gets. Because attachToRoot is false,
    // the root is added by the next statement or not at all.
    View root = inflater.inflate(R.layout.layout_submit_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubmitOrderConfirmBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree under rootView, not just its direct children. A
    // missing id stops binding with a NullPointerException whose message ends in that id, for
    // example "Missing required view with ID: amountUnitTv".
    AppCompatTextView amountUnitTv = rootView.findViewById(R.id.amountUnitTv);
    if (amountUnitTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("amountUnitTv"));
    }

    AppCompatTextView confirmPlusTv = rootView.findViewById(R.id.confirmPlusTv);
    if (confirmPlusTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("confirmPlusTv"));
    }

    AppCompatTextView confirmPriceTv = rootView.findViewById(R.id.confirmPriceTv);
    if (confirmPriceTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("confirmPriceTv"));
    }

    AppCompatTextView confirmUnitTv = rootView.findViewById(R.id.confirmUnitTv);
    if (confirmUnitTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("confirmUnitTv"));
    }

    AppCompatTextView wasteTypeNameTv = rootView.findViewById(R.id.wasteTypeNameTv);
    if (wasteTypeNameTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("wasteTypeNameTv"));
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException, but only after
    // all five lookups have passed.
    return new LayoutSubmitOrderConfirmBinding((LinearLayout) rootView, amountUnitTv, confirmPlusTv,
        confirmPriceTv, confirmUnitTv, wasteTypeNameTv);
  }
}

/*
 * Binds the layout_center_list_dialog layout to its root LinearLayout and six children: two
 * buttons, a RecyclerView, two text views and a plain divider View. Callers get a binding either
 * from inflate or from bind on an existing tree. bind checks every child before building, so a
 * returned binding never holds a null reference. The RecyclerView is only referenced here; no
 * adapter or layout manager is set on it.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutCenterListDialogBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout to match the cast in bind; getRoot exposes it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton centerListDialogNegativeBtn;

  @NonNull
  public final AppCompatButton centerListDialogPositiveBtn;

  @NonNull
  public final RecyclerView centerListDialogRv;

  @NonNull
  public final AppCompatTextView centerListDialogTitleTv;

  /**
   * Uses the same R.id.permissionDialogDivider as LayoutCenterDialogBinding. R gives one value per
   * id name, so both layouts share that id. As a plain View it accepts any view class.
   */
  @NonNull
  public final View permissionDialogDivider;

  @NonNull
  public final AppCompatTextView totalAmountTv;

  private LayoutCenterListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton centerListDialogNegativeBtn,
      @NonNull AppCompatButton centerListDialogPositiveBtn,
      @NonNull RecyclerView centerListDialogRv, @NonNull AppCompatTextView centerListDialogTitleTv,
      @NonNull View permissionDialogDivider, @NonNull AppCompatTextView totalAmountTv) {
    this.rootView = rootView;
    this.centerListDialogNegativeBtn = centerListDialogNegativeBtn;
    this.centerListDialogPositiveBtn = centerListDialogPositiveBtn;
    this.centerListDialogRv = centerListDialogRv;
    this.centerListDialogTitleTv = centerListDialogTitleTv;
    this.permissionDialogDivider = permissionDialogDivider;
    this.totalAmountTv = totalAmountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only. The add below is done separately so that bind sees this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_center_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterListDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run negative button, positive button, list, title, divider, total. If both the list
    // and the title are missing, id stops at R.id.centerListDialogRv and the message names
    // centerListDialogRv.
    missingId: {
      id = R.id.centerListDialogNegativeBtn;
      AppCompatButton centerListDialogNegativeBtn = rootView.findViewById(id);
      if (centerListDialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.centerListDialogPositiveBtn;
      AppCompatButton centerListDialogPositiveBtn = rootView.findViewById(id);
      if (centerListDialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.centerListDialogRv;
      RecyclerView centerListDialogRv = rootView.findViewById(id);
      if (centerListDialogRv == null) {
        break missingId;
      }

      id = R.id.centerListDialogTitleTv;
      AppCompatTextView centerListDialogTitleTv = rootView.findViewById(id);
      if (centerListDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.permissionDialogDivider;
      View permissionDialogDivider = rootView.findViewById(id);
      if (permissionDialogDivider == null) {
        break missingId;
      }

      id = R.id.totalAmountTv;
      AppCompatTextView totalAmountTv = rootView.findViewById(id);
      if (totalAmountTv == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's top element is not a LinearLayout.
      return new LayoutCenterListDialogBinding((LinearLayout) rootView, centerListDialogNegativeBtn,
          centerListDialogPositiveBtn, centerListDialogRv, centerListDialogTitleTv,
          permissionDialogDivider, totalAmountTv);
    }
    // getResourceEntryName returns the id's name without the package or type prefix, for example
    // totalAmountTv for R.id.totalAmountTv.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

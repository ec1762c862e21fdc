/*
 * Binds the layout_center_dialog layout to its root ConstraintLayout, two text views, two buttons
 * and a divider. inflate creates the tree and hands it to bind. bind checks each child by id and
 * passes them all to the private constructor only when none is missing; otherwise it throws,
 * naming the first one absent. The fields are final and set once.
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

public final class LayoutCenterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView centerDialogMessageTv;

  @NonNull
  public final AppCompatButton centerDialogNegativeBtn;

  @NonNull
  public final AppCompatButton centerDialogPositiveBtn;

  @NonNull
  public final AppCompatTextView centerDialogTitleTv;

  /**
   * Typed as plain View, so any view class under this id passes the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View permissionDialogDivider;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private LayoutCenterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView centerDialogMessageTv,
      @NonNull AppCompatButton centerDialogNegativeBtn,
      @NonNull AppCompatButton centerDialogPositiveBtn,
      @NonNull AppCompatTextView centerDialogTitleTv, @NonNull View permissionDialogDivider) {
    this.rootView = rootView;
    this.centerDialogMessageTv = centerDialogMessageTv;
    this.centerDialogNegativeBtn = centerDialogNegativeBtn;
    this.centerDialogPositiveBtn = centerDialogPositiveBtn;
    this.centerDialogTitleTv = centerDialogTitleTv;
    this.permissionDialogDivider = permissionDialogDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the view returned is this layout's root. Adding it to parent
    // happens below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_center_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Views are looked up in the alphabetical order of their id names: message, negative,
    // positive, title, divider. Each assignment to id comes before its lookup, so a break leaves
    // id on the view that failed.
    missingId: {
      id = R.id.centerDialogMessageTv;
      AppCompatTextView centerDialogMessageTv = rootView.findViewById(id);
      if (centerDialogMessageTv == null) {
        break missingId;
      }

      id = R.id.centerDialogNegativeBtn;
      AppCompatButton centerDialogNegativeBtn = rootView.findViewById(id);
      if (centerDialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.centerDialogPositiveBtn;
      AppCompatButton centerDialogPositiveBtn = rootView.findViewById(id);
      if (centerDialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.centerDialogTitleTv;
      AppCompatTextView centerDialogTitleTv = rootView.findViewById(id);
      if (centerDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.permissionDialogDivider;
      View permissionDialogDivider = rootView.findViewById(id);
      if (permissionDialogDivider == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutCenterDialogBinding((ConstraintLayout) rootView, centerDialogMessageTv,
          centerDialogNegativeBtn, centerDialogPositiveBtn, centerDialogTitleTv,
          permissionDialogDivider);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

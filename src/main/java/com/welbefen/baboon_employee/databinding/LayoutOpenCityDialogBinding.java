/*
 * Binds the layout_open_city_dialog layout to its root LinearLayout, two text views and a
 * RecyclerView. inflate creates the tree and hands it to bind, which checks each child by id and
 * constructs the binding only when all three exist. The RecyclerView is referenced without any
 * adapter or layout manager being set here.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutOpenCityDialogBinding implements ViewBinding {
  /**
   * Typed LinearLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView currOpenCityTv;

  @NonNull
  public final RecyclerView openCityRv;

  @NonNull
  public final AppCompatTextView openCityTitleTv;

  private LayoutOpenCityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView currOpenCityTv, @NonNull RecyclerView openCityRv,
      @NonNull AppCompatTextView openCityTitleTv) {
    this.rootView = rootView;
    this.currOpenCityTv = currOpenCityTv;
    this.openCityRv = openCityRv;
    this.openCityTitleTv = openCityTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenCityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenCityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies LayoutParams. The add happens below so that bind gets this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_open_city_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenCityDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Checks currOpenCityTv, then openCityRv, then openCityTitleTv; only the first missing one is
    // reported.
    missingId: {
      id = R.id.currOpenCityTv;
      AppCompatTextView currOpenCityTv = rootView.findViewById(id);
      if (currOpenCityTv == null) {
        break missingId;
      }

      id = R.id.openCityRv;
      RecyclerView openCityRv = rootView.findViewById(id);
      if (openCityRv == null) {
        break missingId;
      }

      id = R.id.openCityTitleTv;
      AppCompatTextView openCityTitleTv = rootView.findViewById(id);
      if (openCityTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new LayoutOpenCityDialogBinding((LinearLayout) rootView, currOpenCityTv, openCityRv,
          openCityTitleTv);
    }
    // Example: with openCityRv absent, id is R.id.openCityRv and the message ends with openCityRv.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

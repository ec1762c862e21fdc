/*
 * Binds the activity_submit_order layout to eleven typed child views: scroll content, two lists,
 * error and progress views, buttons, a Group and a toolbar. Both inflate overloads inflate that
 * layout and end in bind, which can also be called alone on an inflated root. bind tries each ID
 * in a fixed order and builds the binding only after all eleven are found. If any is missing, it
 * throws a NullPointerException naming that ID instead, so a returned binding never holds a null
 * field.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class ActivitySubmitOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentScrollView;

  /**
   * A nested ConstraintLayout, separate from the root; its children such as errorTv and retryBtn
   * are also found by searching from the root.
   */
  @NonNull
  public final ConstraintLayout errorCl;

  @NonNull
  public final AppCompatTextView errorTv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleWasteRv;

  @NonNull
  public final AppCompatButton retryBtn;

  /**
   * A ConstraintLayout Group; changing its visibility changes that of every view it references at
   * once.
   */
  @NonNull
  public final Group submitContentGroup;

  @NonNull
  public final AppCompatButton submitOrderBtn;

  /**
   * findViewById checks rootView itself before its descendants, so this field is the root view
   * when the root carries this ID, and otherwise a nested layout.
   */
  @NonNull
  public final ConstraintLayout submitRootCl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView uploadRv;

  /**
   * Private, so every instance comes from bind, which calls it only after all eleven lookups
   * return non-null views.
   */
  private ActivitySubmitOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentScrollView, @NonNull ConstraintLayout errorCl,
      @NonNull AppCompatTextView errorTv, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleWasteRv, @NonNull AppCompatButton retryBtn,
      @NonNull Group submitContentGroup, @NonNull AppCompatButton submitOrderBtn,
      @NonNull ConstraintLayout submitRootCl, @NonNull Toolbar toolbar,
      @NonNull RecyclerView uploadRv) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.errorCl = errorCl;
    this.errorTv = errorTv;
    this.progress = progress;
    this.recycleWasteRv = recycleWasteRv;
    this.retryBtn = retryBtn;
    this.submitContentGroup = submitContentGroup;
    this.submitOrderBtn = submitOrderBtn;
    this.submitRootCl = submitRootCl;
    this.toolbar = toolbar;
    this.uploadRv = uploadRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent while staying detached; attaching happens only
    // in addView below, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_submit_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Assigning the name before each lookup makes the break carry the view being checked. If
      // progress were the first absent view, the message would be "Missing required view with ID:
      // progress", even if later views were also absent.
      missingId = "contentScrollView";
      NestedScrollView contentScrollView = rootView.findViewById(R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      missingId = "errorCl";
      ConstraintLayout errorCl = rootView.findViewById(R.id.errorCl);
      if (errorCl == null) {
        break missingId;
      }

      missingId = "errorTv";
      AppCompatTextView errorTv = rootView.findViewById(R.id.errorTv);
      if (errorTv == null) {
        break missingId;
      }

      missingId = "progress";
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      missingId = "recycleWasteRv";
      RecyclerView recycleWasteRv = rootView.findViewById(R.id.recycleWasteRv);
      if (recycleWasteRv == null) {
        break missingId;
      }

      missingId = "retryBtn";
      AppCompatButton retryBtn = rootView.findViewById(R.id.retryBtn);
      if (retryBtn == null) {
        break missingId;
      }

      missingId = "submitContentGroup";
      Group submitContentGroup = rootView.findViewById(R.id.submitContentGroup);
      if (submitContentGroup == null) {
        break missingId;
      }

      missingId = "submitOrderBtn";
      AppCompatButton submitOrderBtn = rootView.findViewById(R.id.submitOrderBtn);
      if (submitOrderBtn == null) {
        break missingId;
      }

      missingId = "submitRootCl";
      ConstraintLayout submitRootCl = rootView.findViewById(R.id.submitRootCl);
      if (submitRootCl == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "uploadRv";
      RecyclerView uploadRv = rootView.findViewById(R.id.uploadRv);
      if (uploadRv == null) {
        break missingId;
      }

      // The cast is reached only after all eleven lookups succeed, and it throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySubmitOrderBinding((ConstraintLayout) rootView, contentScrollView, errorCl,
          errorTv, progress, recycleWasteRv, retryBtn, submitContentGroup, submitOrderBtn,
          submitRootCl, toolbar, uploadRv);
    }
    // Only a break reaches this throw, because the block's last statement is a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

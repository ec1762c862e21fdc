/*
 * Binds the layout_keyword_search_item layout to its root ConstraintLayout, two text views and an
 * image view. Either inflate overload creates the tree and passes it to bind; bind alone can also
 * wrap a tree inflated elsewhere. Every child is looked up by id before the constructor runs, so
 * all fields are non-null, and a missing child ends in a NullPointerException that carries its id
 * name.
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

public final class LayoutKeywordSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView searchAddressTv;

  @NonNull
  public final AppCompatImageView searchItemIv;

  @NonNull
  public final AppCompatTextView searchNameTv;

  /**
   * Takes the root and the three children that bind has already checked; it only stores them.
   */
  private LayoutKeywordSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView searchAddressTv, @NonNull AppCompatImageView searchItemIv,
      @NonNull AppCompatTextView searchNameTv) {
    this.rootView = rootView;
    this.searchAddressTv = searchAddressTv;
    this.searchItemIv = searchItemIv;
    this.searchNameTv = searchNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeywordSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeywordSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the view gets LayoutParams from the parent but is
    // not added to it; passing true adds it at the next step.
    View root = inflater.inflate(R.layout.layout_keyword_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeywordSearchItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Order is searchAddressTv, searchItemIv, searchNameTv. For example, if only searchNameTv is
    // missing, the first two lookups pass and the message reads Missing required view with ID:
    // searchNameTv.
    missingId: {
      id = R.id.searchAddressTv;
      AppCompatTextView searchAddressTv = rootView.findViewById(id);
      if (searchAddressTv == null) {
        break missingId;
      }

      id = R.id.searchItemIv;
      AppCompatImageView searchItemIv = rootView.findViewById(id);
      if (searchItemIv == null) {
        break missingId;
      }

      id = R.id.searchNameTv;
      AppCompatTextView searchNameTv = rootView.findViewById(id);
      if (searchNameTv == null) {
        break missingId;
      }

      return new LayoutKeywordSearchItemBinding((ConstraintLayout) rootView, searchAddressTv,
          searchItemIv, searchNameTv);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

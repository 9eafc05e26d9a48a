/*
 * Holds a list item's ConstraintLayout root, with a ShapeImageView for the picture and an
 * ImageView for the selection mark. Callers get it through inflate, which inflates item_faxing and
 * calls bind, or through bind on an existing item view. bind fetches item_img and then
 * item_select, and throws on the first one that is absent.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.forward.androids.views.ShapeImageView;

import com.zaltabex.module_home.R;

public final class ItemFaxingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView itemImg;

  @NonNull
  public final ImageView itemSelect;

  private ItemFaxingBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeImageView itemImg,
      @NonNull ImageView itemSelect) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemSelect = itemSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container with attachToParent false gives the row layout params from that
    // container without adding it, so placement is left to whoever owns the container.
    View root = inflater.inflate(R.layout.item_faxing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaxingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_img;
      // A view with this id that is not a ShapeImageView throws ClassCastException at this
      // assignment.
      ShapeImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_select;
      ImageView itemSelect = rootView.findViewById(id);
      if (itemSelect == null) {
        break missingId;
      }

      return new ItemFaxingBinding((ConstraintLayout) rootView, itemImg, itemSelect);
    }
    // id still holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

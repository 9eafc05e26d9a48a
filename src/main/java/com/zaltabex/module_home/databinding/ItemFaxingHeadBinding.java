/*
 * Binds a header item whose whole layout is one ShapeImageView, so no child lookup takes place and
 * bind cannot reach a missing-id failure.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.forward.androids.views.ShapeImageView;

import com.zaltabex.module_home.R;

public final class ItemFaxingHeadBinding implements ViewBinding {
  @NonNull
  private final ShapeImageView rootView;

  @NonNull
  public final ShapeImageView itemImg;

  private ItemFaxingHeadBinding(@NonNull ShapeImageView rootView, @NonNull ShapeImageView itemImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public ShapeImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaxingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaxingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faxing_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaxingHeadBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is rejected here before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemImg is the root itself, so rootView and itemImg refer to the same object.
    ShapeImageView itemImg = (ShapeImageView) rootView;

    // A root that is not a ShapeImageView fails this cast.
    return new ItemFaxingHeadBinding((ShapeImageView) rootView, itemImg);
  }
}

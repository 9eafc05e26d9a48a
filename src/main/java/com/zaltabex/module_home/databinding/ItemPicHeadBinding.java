/*
 * Wraps a header item whose layout is a single ShapeImageView, exposing only that root and no
 * child fields.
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

public final class ItemPicHeadBinding implements ViewBinding {
  @NonNull
  private final ShapeImageView rootView;

  private ItemPicHeadBinding(@NonNull ShapeImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pic_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicHeadBinding bind(@NonNull View rootView) {
    // This explicit check rejects null, since nothing enforces the @NonNull annotation at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Since the root is the whole layout, the only failure left is a root that is not a
    // ShapeImageView, which throws ClassCastException.
    return new ItemPicHeadBinding((ShapeImageView) rootView);
  }
}

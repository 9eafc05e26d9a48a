/*
 * Gives typed access to one item_shequ row: three TextViews, a RecyclerView and an ImageView
 * inside a ConstraintLayout root. The inflate overloads create the row, and bind finds each child
 * by its snake_case id, mapped to a camelCase field such as item_content to itemContent. bind
 * throws rather than return a partly filled binding.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_home.R;

public final class ItemShequBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final RecyclerView itemImg;

  @NonNull
  public final ImageView itemUserImg;

  @NonNull
  public final TextView itemUserName;

  private ItemShequBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemContent,
      @NonNull TextView itemDate, @NonNull RecyclerView itemImg, @NonNull ImageView itemUserImg,
      @NonNull TextView itemUserName) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemDate = itemDate;
    this.itemImg = itemImg;
    this.itemUserImg = itemUserImg;
    this.itemUserName = itemUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShequBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For rows of a RecyclerView, pass the RecyclerView as parent with attachToParent false: the row
   * gets layout params from it, and adding the view is left to RecyclerView.
   */
  @NonNull
  public static ItemShequBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shequ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShequBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_content;
      TextView itemContent = rootView.findViewById(id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = rootView.findViewById(id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_img;
      // R.id.item_img also names the ImageView in item_shequ_pic rows, but findViewById checks
      // each view before its children, so this lookup returns the RecyclerView itself even once
      // such rows sit inside it.
      RecyclerView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_user_img;
      ImageView itemUserImg = rootView.findViewById(id);
      if (itemUserImg == null) {
        break missingId;
      }

      id = R.id.item_user_name;
      TextView itemUserName = rootView.findViewById(id);
      if (itemUserName == null) {
        break missingId;
      }

      return new ItemShequBinding((ConstraintLayout) rootView, itemContent, itemDate, itemImg,
          itemUserImg, itemUserName);
    }
    // Lookup order is item_content, item_date, item_img, item_user_img, item_user_name, and only
    // the first missing one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

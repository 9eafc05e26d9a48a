/*
 * Binds a home button item: a LinearLayout root holding an ImageView and two TextViews, one for
 * the title and one for a second title. inflate creates the tree from item_home_button and passes
 * it to bind. bind finds item_img, item_second_title and item_title in that order and only then
 * builds the binding. A missing child stops the process with an exception naming its id, and a
 * root other than a LinearLayout fails the cast instead.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_home.R;

public final class ItemHomeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemSecondTitle;

  @NonNull
  public final TextView itemTitle;

  private ItemHomeButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImg,
      @NonNull TextView itemSecondTitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemSecondTitle = itemSecondTitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeButtonBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_second_title;
      // Both text fields have the TextView type, so only their ids keep them apart; swapping the
      // ids in the layout would swap the fields without any error.
      TextView itemSecondTitle = rootView.findViewById(id);
      if (itemSecondTitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ItemHomeButtonBinding((LinearLayout) rootView, itemImg, itemSecondTitle,
          itemTitle);
    }
    // The id left from the failed step is turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

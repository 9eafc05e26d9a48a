/*
 * Gives typed, non-null access to the home screen layout's ConstraintLayout root, its top
 * ImageView, its RecyclerView and its SuperTextView. Both inflate overloads build the view tree
 * and pass its root to bind, which can also take a tree inflated elsewhere. Only bind calls the
 * private constructor. Because bind throws at the first child it cannot find, every instance it
 * returns holds all three children.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.zaltabex.module_home.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SuperTextView stSetting;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTop,
      @NonNull RecyclerView rv, @NonNull SuperTextView stSetting) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.rv = rv;
    this.stSetting = stSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns this layout's own root instead of parent, while a
    // non-null parent still supplies layout params; attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so those calls need a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivTop;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.stSetting;
      SuperTextView stSetting = rootView.findViewById(id);
      if (stSetting == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, ivTop, rv, stSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the huanfaxing layout, a ConstraintLayout holding a TabLayout and a ViewPager2, to typed
 * fields. inflate builds the tree and binds it in one pass, while bind alone wraps a tree built
 * elsewhere. In both cases the tab and the pager are looked up once and kept for the binding's
 * lifetime.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltabex.module_home.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHuanfaxingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHuanfaxingBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tab,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuanfaxingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuanfaxingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; passing false means the returned view is the
    // inflated root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_huanfaxing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuanfaxingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      // Checks run tab first, then viewPager, so if both are absent only tab is reported.
      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new FragmentHuanfaxingBinding((ConstraintLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

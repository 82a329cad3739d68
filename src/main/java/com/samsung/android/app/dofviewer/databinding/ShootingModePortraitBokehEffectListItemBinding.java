/*
 * Gives typed access to the two views of the shooting_mode_portrait_bokeh_effect_list_item layout:
 * an animated LottieAnimationView button and its FrameLayout item. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). A subclass supplies the views to the
 * constructor.
 */
package com.samsung.android.app.dofviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.dofviewer.R;

public abstract class ShootingModePortraitBokehEffectListItemBinding extends ViewDataBinding {
  /**
   * Animated button of the list item, non-null and assigned once in the constructor.
   */
  @NonNull
  public final LottieAnimationView bokehEffectButton;

  /**
   * Container FrameLayout of the item, held alongside the button.
   */
  @NonNull
  public final FrameLayout bokehEffectItem;

  /**
   * Passes the component, root and observed-field count up to ViewDataBinding, then keeps both
   * views in final fields so callers reach them without findViewById.
   */
  public ShootingModePortraitBokehEffectListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView bokehEffectButton, FrameLayout bokehEffectItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bokehEffectButton = bokehEffectButton;
    this.bokehEffectItem = bokehEffectItem;
  }

  /**
   * Inflates into root, attaching the result only when attachToRoot is true, with the default
   * binding component.
   */
  @NonNull
  public static ShootingModePortraitBokehEffectListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static ShootingModePortraitBokehEffectListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from this layout, again with the default
   * component.
   */
  public static ShootingModePortraitBokehEffectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModePortraitBokehEffectListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding type to build, and
    // the result is returned typed as this class.
    return ViewDataBinding.<ShootingModePortraitBokehEffectListItemBinding>inflateInternal(inflater, R.layout.shooting_mode_portrait_bokeh_effect_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShootingModePortraitBokehEffectListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShootingModePortraitBokehEffectListItemBinding>inflateInternal(inflater, R.layout.shooting_mode_portrait_bokeh_effect_list_item, null, false, component);
  }

  /**
   * Goes through ViewDataBinding.bind with this layout id and casts the result to this type.
   */
  @Deprecated
  public static ShootingModePortraitBokehEffectListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ShootingModePortraitBokehEffectListItemBinding)bind(component, view, R.layout.shooting_mode_portrait_bokeh_effect_list_item);
  }
}

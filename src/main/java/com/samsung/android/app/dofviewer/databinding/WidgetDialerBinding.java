/*
 * Gives typed access to the views of the widget_dialer layout: a DialerScrollView and an ImageView
 * center bar. Each static factory passes that layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * subclass supplies the two views.
 */
package com.samsung.android.app.dofviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.main.DialerScrollView;

public abstract class WidgetDialerBinding extends ViewDataBinding {
  /**
   * Center bar image, non-null and set once in the constructor.
   */
  @NonNull
  public final ImageView centerBar;

  /**
   * Scrolling dialer view, held as the app's own DialerScrollView type.
   */
  @NonNull
  public final DialerScrollView dialerScrollView;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding and keeps both views in
   * final fields.
   */
  public WidgetDialerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerBar, DialerScrollView dialerScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerBar = centerBar;
    this.dialerScrollView = dialerScrollView;
  }

  /**
   * Inflates into root, attaching only when attachToRoot is true, with the default component.
   */
  @NonNull
  public static WidgetDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, leaving placement to the caller.
   */
  @NonNull
  public static WidgetDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fetches or builds the binding for a view already inflated from widget_dialer.
   */
  public static WidgetDialerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetDialerBinding>inflateInternal(inflater, R.layout.widget_dialer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetDialerBinding>inflateInternal(inflater, R.layout.widget_dialer, null, false, component);
  }

  @Deprecated
  public static WidgetDialerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding from the layout id, and the cast returns it as this
    // type.
    return (WidgetDialerBinding)bind(component, view, R.layout.widget_dialer);
  }
}

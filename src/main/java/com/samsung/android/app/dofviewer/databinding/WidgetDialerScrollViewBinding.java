/*
 * Gives typed access to the views of the widget_dialer_scroll_view layout: a FrameLayout container
 * and a DialerTickView. Each static factory passes that layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass supplies both views to the constructor.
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

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.main.DialerTickView;

public abstract class WidgetDialerScrollViewBinding extends ViewDataBinding {
  /**
   * Container layout, non-null and fixed after construction.
   */
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Tick view drawn by the app's own DialerTickView class.
   */
  @NonNull
  public final DialerTickView dialerTickView;

  /**
   * Forwards the component, root and observed-field count to ViewDataBinding, then keeps both
   * views in final fields.
   */
  public WidgetDialerScrollViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerLayout, DialerTickView dialerTickView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.dialerTickView = dialerTickView;
  }

  /**
   * Inflates into root, attaching only when attachToRoot is true, with the default component.
   */
  @NonNull
  public static WidgetDialerScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent, so the caller places the root view.
   */
  @NonNull
  public static WidgetDialerScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from widget_dialer_scroll_view.
   */
  public static WidgetDialerScrollViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetDialerScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetDialerScrollViewBinding>inflateInternal(inflater, R.layout.widget_dialer_scroll_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetDialerScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetDialerScrollViewBinding>inflateInternal(inflater, R.layout.widget_dialer_scroll_view, null, false, component);
  }

  @Deprecated
  public static WidgetDialerScrollViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding from the layout id, and the result is cast to this
    // type.
    return (WidgetDialerScrollViewBinding)bind(component, view, R.layout.widget_dialer_scroll_view);
  }
}

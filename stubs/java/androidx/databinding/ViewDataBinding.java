/*
 * Stand-in for androidx.databinding's ViewDataBinding (the data binding runtime is not served by
 * Maven Central). It holds what the app's generated bindings call: inflating a layout and making
 * its binding, collecting the views by their tags ("layout/<name>_<n>" on a layout's root views,
 * "binding_<n>" on inner views) or by id, keeping the binding of a root view, and running a
 * requested rebind on the main thread.
 */
package androidx.databinding;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    private final View mRoot;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRebindPosted = false;

    /** Which layouts are included where; the app's bindings include none, so it holds nothing. */
    protected static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the bindings now if any are pending. */
    public void executePendingBindings() {
        mRebindPosted = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings on the main thread, once however often it is asked. */
    protected void requestRebind() {
        synchronized (this) {
            if (mRebindPosted) {
                return;
            }
            mRebindPosted = true;
        }
        mHandler.post(this::executePendingBindings);
    }

    protected void setRootTag(View view) {
        synchronized (sBindings) {
            sBindings.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    @Nullable
    static ViewDataBinding getBinding(View view) {
        synchronized (sBindings) {
            return sBindings.get(view);
        }
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(root, bindings, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // The root of another binding (a bound widget inside this layout): its views are its own.
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                index = parseIndex(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(text.substring(start));
    }

    /**
     * Inflates layoutId; attached to parent, the views it added there are the binding's roots
     * (several for a layout whose root is a merge).
     */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        if (!attachToParent || parent == null) {
            View root = inflater.inflate(layoutId, parent, false);
            return (T) bind(bindingComponent, root, layoutId);
        }
        int start = parent.getChildCount();
        inflater.inflate(layoutId, parent, true);
        View[] roots = new View[parent.getChildCount() - start];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = parent.getChildAt(start + i);
        }
        return (T) create(bindingComponent, roots, layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = getBinding(root);
        return binding != null ? binding : create(bindingComponent, new View[] {root}, layoutId);
    }

    /** Binds a root by the layout its tag names; null if it carries no layout tag. */
    @Nullable
    static ViewDataBinding bindByTag(Object bindingComponent, View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            return null;
        }
        String text = (String) tag;
        int end = text.lastIndexOf('_');
        if (end <= LAYOUT_TAG_PREFIX.length()) {
            return null;
        }
        String name = text.substring(LAYOUT_TAG_PREFIX.length(), end);
        int layoutId = root.getResources().getIdentifier(name, "layout",
                root.getContext().getPackageName());
        return layoutId == 0 ? null : bind(bindingComponent, root, layoutId);
    }

    /**
     * Makes the binding class that the layout's name gives (layout widget_dialer in package p:
     * p.databinding.WidgetDialerBindingImpl), through its one-root or its many-roots constructor.
     */
    private static ViewDataBinding create(Object bindingComponent, View[] roots, int layoutId) {
        if (roots.length == 0) {
            throw new IllegalStateException("Layout inflated no view to bind");
        }
        Resources res = roots[0].getResources();
        StringBuilder name = new StringBuilder(res.getResourcePackageName(layoutId))
                .append(".databinding.");
        for (String part : res.getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("BindingImpl");
        try {
            Class<?> type = Class.forName(name.toString());
            if (roots.length == 1) {
                try {
                    Constructor<?> single = type.getConstructor(DataBindingComponent.class, View.class);
                    return (ViewDataBinding) single.newInstance(bindingComponent, roots[0]);
                } catch (NoSuchMethodException e) {
                    // Falls through to the many-roots constructor.
                }
            }
            Constructor<?> many = type.getConstructor(DataBindingComponent.class, View[].class);
            return (ViewDataBinding) many.newInstance(bindingComponent, roots);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}

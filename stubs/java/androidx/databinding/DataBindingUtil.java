/*
 * Stand-in for androidx.databinding's DataBindingUtil (the data binding runtime is not served by
 * Maven Central): the default component and bind(View), as the app's bindings and list call them.
 */
package androidx.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class DataBindingUtil {
    @Nullable
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent component) {
        sDefaultComponent = component;
    }

    /**
     * The binding already made for root, or a new one for a root that still carries its layout tag
     * ("layout/&lt;name&gt;_0"); null for a view that is no binding's root.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding == null) {
            binding = ViewDataBinding.bindByTag(sDefaultComponent, root);
        }
        return (T) binding;
    }
}

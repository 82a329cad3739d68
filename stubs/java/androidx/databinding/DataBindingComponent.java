/*
 * Stand-in for androidx.databinding's DataBindingComponent (the data binding runtime is not
 * served by Maven Central). The app's bindings only pass it through; it has no members here.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

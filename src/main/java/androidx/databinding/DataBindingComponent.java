package androidx.databinding;

/**
 * Stand-in for the interface the data binding compiler generates (no binding compiler runs in
 * this build, and databinding-runtime does not ship it). The generated bindings only pass it on.
 */
public interface DataBindingComponent {
}

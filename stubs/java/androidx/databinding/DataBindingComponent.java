package androidx.databinding;

/**
 * Stand-in for the interface the data-binding build plugin generates (no registry serves it).
 * It is empty: the app's layouts use no binding adapters that need an instance.
 */
public interface DataBindingComponent {
}

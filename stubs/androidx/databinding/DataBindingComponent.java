package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime (not served here): the component that bindings
 * are handed. This program declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

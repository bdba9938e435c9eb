// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, served by no registry).
package androidx.databinding;

/**
 * The component that binding adapters may be looked up on. The game's layouts use only static
 * adapters, so it declares nothing; callers pass it through or pass null.
 */
public interface DataBindingComponent {
}

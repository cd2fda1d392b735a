package android.databinding;

/**
 * Generated component interface. No layout uses an instance binding adapter, so it is empty.
 */
public interface DataBindingComponent {
}

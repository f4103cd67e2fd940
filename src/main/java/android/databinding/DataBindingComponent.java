// Generated-code equivalent written by hand (no data-binding compiler in this build)
package android.databinding;

/**
 * The app declares no @BindingAdapter instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}

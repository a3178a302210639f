package androidx.databinding;

/** The app's binding component. It declares no adapters: the app binds with the library's. */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The binding component that data-binding layouts are bound with. The app's layouts use no
 * binding adapters with instance methods, so it declares none.
 */
public interface DataBindingComponent {
}

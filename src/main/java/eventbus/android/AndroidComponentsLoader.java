/*
 * Static reflective probes that detect the Android runtime and create the Android components
 * implementation.
 */
package eventbus.android;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidComponentsLoader {
    /**
     * Returns true once the static field read on the implementation class completes, and false
     * when ClassNotFoundException is caught.
     */
    public static boolean hasComponentsClass() {
        try {
            // keeps the checked catch below legal
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int i = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Builds the implementation through its no-argument constructor. Any Throwable gives null, so
     * callers see no components instead of an error.
     */
    public static AndroidComponents loadImplementation() {
        try {
            int i = AndroidComponentsImpl.d;
            return (AndroidComponents) AndroidComponentsImpl.class.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Finds Looper by name, so this class loads even where Android classes are absent. Returns
     * false on reflection failures or when getMainLooper returns null.
     */
    public static boolean hasMainLooper() {
        try {
            return Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper", new Class[0]).invoke((Object) null, new Object[0]) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            return false;
        }
    }
}

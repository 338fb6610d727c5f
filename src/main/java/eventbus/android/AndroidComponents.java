/*
 * Holds the component factory and thread support used on Android as a process-wide instance,
 * resolved once when the class loads. The instance is null when no main looper is found or the
 * implementation fails to load, and then isAvailable returns false.
 */
package eventbus.android;

import eventbus.ComponentFactory;
import eventbus.ThreadSupport;

public abstract class AndroidComponents {
    private static final AndroidComponents instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.loadImplementation() : null;
    public final ComponentFactory factory;
    public final ThreadSupport threadSupport;

    public AndroidComponents(ComponentFactory componentFactory, ThreadSupport threadSupport) {
        this.factory = componentFactory;
        this.threadSupport = threadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static AndroidComponents getInstance() {
        return instance;
    }
}

/*
 * Ties event delivery to the Android main thread. Posters are bound to the main looper, and a
 * thread counts as main only when its own looper is that looper.
 */
package eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import eventbus.MainThreadPoster;
import org.greenrobot.eventbus.Poster;
import eventbus.ThreadSupport;

public class MainLooperComponents implements ThreadSupport {
    @Override
    public Poster createPoster(EventBus eventBus) {
        return new MainThreadPoster(eventBus, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

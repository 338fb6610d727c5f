/*
 * Declares onStart and onStop hooks and exposes one shared LifecycleFactory as FACTORY.
 */
package lock;

import kotlin.jvm.functions.Function1;

public interface Lifecycle2 {

    void onStop();

    void onStart();

    LifecycleFactory FACTORY = LifecycleFactory.INSTANCE;

    final class LifecycleFactory {

        static final LifecycleFactory INSTANCE = new LifecycleFactory();

        private LifecycleFactory() {
        }

        public final ReentrantLockWrapper create(Runnable runnable, Function1 action) {
            // If either argument is null, neither is used and a plain ReentrantLockWrapper comes
            // back instead of a CancellableLock.
            if (runnable == null || action == null) {
                return new ReentrantLockWrapper();
            }
            return new CancellableLock(runnable, action);
        }

    }
}

/*
 * Shared Lifecycle2 whose onStart and onStop do nothing; callers reach it through INSTANCE.
 */
package lock;

public final class NoOpObserver implements Lifecycle2 {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    private NoOpObserver() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

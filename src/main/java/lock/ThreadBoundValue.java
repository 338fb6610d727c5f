/*
 * Keeps a value with the thread that created it; get throws IllegalStateException on any other
 * thread, so check isOwnerThread first.
 */
package lock;

class ThreadBoundValue {
    private final Object value;
    private final Thread owner;

    ThreadBoundValue(Object value) {
        this.value = value;
        this.owner = Thread.currentThread();
    }

    public Object get() {
        if (!isOwnerThread()) throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        return value;
    }

    public boolean isOwnerThread() {
        return owner == Thread.currentThread();
    }
}

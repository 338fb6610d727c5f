/*
 * Reports whether the implementing object is currently locked.
 */
package app.auth.dialog;

public interface Lockable {
    boolean isLocked();
}

/*
 * Abstract mapping from one model expression to another, supplied by subclasses.
 */
package app.bridge;

public abstract class SimpleConverter {
    public abstract model.Expression apply(model.Expression expr);
}

/*
 * Mapping that substitutes or approximates against another mapping and exposes its class
 * descriptor.
 */
package app.bridge;

public abstract class TypeMapping {
    public abstract TypeMapping substitute(TypeMapping bean);

    public abstract reflect.ModelClass getDescriptor();

    public abstract TypeMapping approximate(TypeMapping bean);
}

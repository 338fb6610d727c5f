/*
 * Exposes a function's owner, supertypes, parameters, source origin and suspend flag; substitute
 * yields a descriptor under a given substitutor.
 */
package app.bridge;

public interface FunctionDescriptor extends model.Marker {
    descriptors.Owner getOwner();

    FunctionDescriptor substitute(substitution.Substitutor substitutor);

    java.util.Collection getSupertypes();

    java.util.List getParameters();

    origin.SourceOrigin getSource();

    boolean isSuspend();
}

/*
 * Declares protobuf extensions on the metadata messages of Kotlin's reflection library and adds
 * them to an ExtensionRegistryLite. Eight are repeated ProtoBuf.Annotation lists at field 150, one
 * each on the class, constructor, function, property, enum entry, value parameter, type and type
 * parameter messages. Property also carries repeated lists at 152 and 153 and a singular
 * Argument.Value at 151, and package a singular int32 at 151. A parser only reads these fields as
 * extensions when given the registry that registerAllExtensions fills; without it they stay
 * unknown fields, so register before parsing.
 */
package app.proto.extensions;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public abstract class ProtoExtensions {

    /**
     * Singular int32 extension at field number 151 on ProtoBuf.Package, with default 0.
     */
    public static final GeneratedMessageLite.GeneratedExtension intExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Repeated and unpacked (the false argument), so each Annotation is its own length-delimited
     * entry; the null is the enum value map, which message fields do not use.
     */
    public static final GeneratedMessageLite.GeneratedExtension primaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Reusing 150 is allowed because an extension number only has to be unique within its
     * containing message, here ProtoBuf.Constructor.
     */
    public static final GeneratedMessageLite.GeneratedExtension secondaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    public static final GeneratedMessageLite.GeneratedExtension tertiaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Takes 150 on ProtoBuf.Property; the other property extensions use 151, 152 and 153 on the
     * same message.
     */
    public static final GeneratedMessageLite.GeneratedExtension quaternaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * ProtoBuf.Property already uses 150, 151, 152 and 153, so another ProtoBuf.Property extension needs a number
     * outside these.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension152 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Same shape as messageExtension152 but at 153, so the two annotation lists on a property are
     * kept apart.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension153 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Singular message extension whose default value is the empty ProtoBuf.Annotation.Argument.Value instance.
     */
    public static final GeneratedMessageLite.GeneratedExtension pairMapExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);

    /**
     * Field 150 on ProtoBuf.EnumEntry.
     */
    public static final GeneratedMessageLite.GeneratedExtension fifthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Field 150 on ProtoBuf.ValueParameter.
     */
    public static final GeneratedMessageLite.GeneratedExtension sixthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Field 150 on ProtoBuf.Type.
     */
    public static final GeneratedMessageLite.GeneratedExtension seventhMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Field 150 on ProtoBuf.TypeParameter.
     */
    public static final GeneratedMessageLite.GeneratedExtension eighthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * The registry keys each extension by containing message and field number, so the order of
     * these adds does not change what is recognized.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
        extensionRegistry.add(intExtension);
        extensionRegistry.add(primaryMessageExtension);
        extensionRegistry.add(secondaryMessageExtension);
        extensionRegistry.add(tertiaryMessageExtension);
        extensionRegistry.add(quaternaryMessageExtension);
        extensionRegistry.add(messageExtension152);
        extensionRegistry.add(messageExtension153);
        extensionRegistry.add(pairMapExtension);
        extensionRegistry.add(fifthMessageExtension);
        extensionRegistry.add(sixthMessageExtension);
        extensionRegistry.add(seventhMessageExtension);
        extensionRegistry.add(eighthMessageExtension);
    }
}

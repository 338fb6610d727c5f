package app.proto.extensions;

import proto.BuildingType;
import proto.CoOwner;
import proto.EighthMessageType;
import proto.HomeState;
import proto.OwnerContactData;
import proto.ProtoMessage;
import proto.ScreenToShow;
import proto.SixthMessageType;
import proto.SportCardStatus;
import proto.VehicleAdditionalData;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

/**
 * Extension descriptors for the proto types. Each one must be added to the registry passed to a
 * parser, or its field is not read as an extension.
 */
public abstract class ProtoExtensions {

    /**
     * Singular int32 extension at field number 151 on VehicleAdditionalData, with default 0.
     */
    public static final GeneratedMessageLite.GeneratedExtension intExtension = GeneratedMessageLite.newSingularGeneratedExtension(VehicleAdditionalData.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Number 150 is reused on several containing types. Extension numbers only need to be unique
     * per extended message. The false makes it a repeated, non-packed message field.
     */
    public static final GeneratedMessageLite.GeneratedExtension primaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(OwnerContactData.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension secondaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(SportCardStatus.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension tertiaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(BuildingType.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension quaternaryMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(HomeState.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    /**
     * HomeState already uses 150, 151, 152 and 153, so another HomeState extension needs a number
     * outside these.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension152 = GeneratedMessageLite.newRepeatedGeneratedExtension(HomeState.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension messageExtension153 = GeneratedMessageLite.newRepeatedGeneratedExtension(HomeState.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    /**
     * Singular message extension whose default value is the empty MapEntryType instance.
     */
    public static final GeneratedMessageLite.GeneratedExtension pairMapExtension = GeneratedMessageLite.newSingularGeneratedExtension(HomeState.getDefaultInstance(), ProtoMessage.MapEntry.MapEntryType.getDefaultInstance(), ProtoMessage.MapEntry.MapEntryType.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoMessage.MapEntry.MapEntryType.class);

    public static final GeneratedMessageLite.GeneratedExtension fifthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(CoOwner.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension sixthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(SixthMessageType.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension seventhMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ScreenToShow.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    public static final GeneratedMessageLite.GeneratedExtension eighthMessageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(EighthMessageType.getDefaultInstance(), ProtoMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoMessage.class);

    /**
     * Call this before parsing any message that carries these extensions. Each containing type and
     * number pair is added once.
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

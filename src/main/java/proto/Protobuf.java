package proto;

/**
 * Annotation type with no members; ProtobufImpl carries the field tag.
 */
public @interface Protobuf {
}

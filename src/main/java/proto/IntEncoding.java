package proto;

/**
 * ProtobufImpl uses only DEFAULT in its equality, hash and text.
 */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED;
}

/*
 * Runtime value of the Protobuf annotation, carrying a field tag with the integer encoding fixed
 * at DEFAULT. Equality, hashing and toString all depend only on the tag, so two instances with the
 * same tag are interchangeable as property values.
 */
package proto;

import java.lang.annotation.Annotation;

public final class ProtobufImpl implements Protobuf {
    public final int tag;

    public ProtobufImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        ProtobufImpl protobuf = (ProtobufImpl) obj;
        // The second test compares DEFAULT with itself and is always true, so equality comes down
        // to the tag alone.
        return this.tag == protobuf.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public int hashCode() {
        // Only the tag varies, so equal tags always give equal hashes, which keeps hashCode
        // consistent with equals.
        return (0xde0d66 ^ this.tag) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public String toString() {
        // The text shows the tag followed by the fixed DEFAULT encoding.
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}

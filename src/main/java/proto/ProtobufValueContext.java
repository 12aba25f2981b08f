/*
 * Handed to value writers so that a writer can emit exactly one value for the field currently
 * being encoded. The owning encoder sets fieldDescriptor and skipDefault and clears valueWritten
 * before each use. Each put forwards the value to that encoder with those settings. kind is fixed
 * at construction and picks which encoder type the forwarding casts to.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_face_bundled.x_2;
import com.google.firebase.encoders.EncodingException;

import encoder.FieldSpec;
import encoder.ObjectWriterContext;
import encoder.ValueWriterContext;

import java.io.IOException;

public final class ProtobufValueContext implements ValueWriterContext {
    /**
     * Starts false. The owning encoder must clear it before each use, or the next put throws.
     */
    public boolean valueWritten = false;
    public boolean skipDefault = false;
    public FieldSpec fieldDescriptor;
    /**
     * 0 means the encoder is a ProtobufDataEncoder. Any other value makes the puts cast it to x_2,
     * and a mismatched encoder makes that cast throw ClassCastException.
     */
    public final int kind;
    public final ObjectWriterContext encoder;

    public ProtobufValueContext(ObjectWriterContext encoder, int kind) {
        this.kind = kind;
        this.encoder = encoder;
    }

    @Override
    public ValueWriterContext putString(String value) throws IOException {
        // Both branches keep the same one-value rule and differ only in which encoder receives the
        // string.
        switch (this.kind) {
            case 0 -> {
                // The flag is set before writing, so a write that throws still counts as the one
                // value for this use.
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                ((ProtobufDataEncoder) this.encoder).writeObject(this.fieldDescriptor, value, this.skipDefault);
                return this;
            }
            // Any kind other than 0 sends the string to the d method of x_2 with the same
            // descriptor and skipDefault.
            default -> {
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                ((x_2) this.encoder).d(this.fieldDescriptor, value, this.skipDefault);
                return this;
            }
        }
    }

    @Override
    public ValueWriterContext putBoolean(boolean z) throws IOException {
        // The boolean becomes 1 or 0. With skipDefault true, false writes nothing.
        switch (this.kind) {
            case 0 -> {
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                // Goes through writeInt, so a descriptor without Protobuf config throws only when
                // the value is actually written.
                this.valueWritten = true;
                ((ProtobufDataEncoder) this.encoder).writeInt(this.fieldDescriptor, z ? 1 : 0, this.skipDefault);
                return this;
            }
            // Any kind other than 0 passes the 1 or 0 to the h method of x_2.
            default -> {
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                ((x_2) this.encoder).h(this.fieldDescriptor, z ? 1 : 0, this.skipDefault);
                return this;
            }
        }
    }
}

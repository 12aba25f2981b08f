/*
 * Writes objects in protocol-buffer wire format to out. Every field is a key, equal to its tag
 * shifted left by three and combined with a wire type, followed by its payload. writeObject picks
 * the encoding from the runtime type. Strings and byte arrays are length-prefixed. Collections
 * repeat the field, and maps become entry messages with key tag 1 and value tag 2. Doubles and
 * floats use fixed little-endian widths, and other numbers, booleans and enums become varints. Any
 * other object is handled by a registered object writer, then a value writer, then the fallback
 * writer. Nested messages go through writeNested, which swaps out temporarily, so out is shared
 * mutable state and one encoder must not be used from two threads at once.
 */
package proto;

import androidx.work.G_2;

import com.google.firebase.encoders.EncodingException;

import encoder.FieldSpec;
import encoder.ObjectWriter;
import encoder.ObjectWriterContext;
import encoder.ValueWriter;
import encoderimpl.BuiltInWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufDataEncoder implements ObjectWriterContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Map entries are written as small messages whose key field has tag 1 and whose value field
     * has tag 2. Both descriptors are built from a ProtobufImpl carrying that tag.
     */
    public static final FieldSpec KEY_DESCRIPTOR;
    public static final FieldSpec VALUE_DESCRIPTOR;
    public static final BuiltInWriter MAP_ENTRY_ENCODER;
    /**
     * A single context of kind 0 is reused for every value-writer call. writeObject resets its
     * fields before each use.
     */
    public final ProtobufValueContext valueContext = new ProtobufValueContext(this, 0);
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectWriter fallbackEncoder;
    /**
     * Not final, because writeNested points it at a counting stream while it measures and then
     * puts it back.
     */
    public OutputStream out;

    static {
        HashMap map = G_2.k(Protobuf.class, new ProtobufImpl(1));
        KEY_DESCRIPTOR = new FieldSpec("key", G_2.m(map));
        HashMap map2 = G_2.k(Protobuf.class, new ProtobufImpl(2));
        VALUE_DESCRIPTOR = new FieldSpec("value", G_2.m(map2));
        MAP_ENTRY_ENCODER = new BuiltInWriter(1);
    }

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, Map objectEncoders, Map valueEncoders, ObjectWriter fallbackEncoder) {
        this.out = byteArrayOutputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Throws EncodingException when the descriptor carries no Protobuf property. The stored value
     * is cast to ProtobufImpl to read its tag.
     */
    public static int getTag(FieldSpec descriptor) {
        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufImpl) protobuf).tag;
    }

    @Override
    public ObjectWriterContext addObject(FieldSpec descriptor, Object obj) throws IOException {
        writeObject(descriptor, obj, true);
        return this;
    }

    @Override
    public ObjectWriterContext addBoolean(FieldSpec descriptor, boolean value) throws IOException {
        // Because writeInt is called with skipDefault true, false encodes as nothing at all, not
        // as a zero.
        writeInt(descriptor, value ? 1 : 0, true);
        return this;
    }

    /**
     * -0.0 == 0.0 is true, so negative zero is also skipped when skipDefault is set.
     */
    public void writeDouble(FieldSpec descriptor, double d, boolean skipDefault) throws IOException {
        if (skipDefault && d == 0.0d) {
            return;
        }
        // Wire type 1 is fixed 64 bits. With tag 3 the key is (3 << 3) | 1 = 25, one byte,
        // followed by 8 little-endian bytes.
        writeVarint32((getTag(descriptor) << 3) | 1);
        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }

    /**
     * The skip test comes before the tag lookup, so a zero value on a descriptor without Protobuf
     * config returns quietly instead of throwing.
     */
    public void writeInt(FieldSpec descriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            // Wire type 0, the varint, needs no OR. Negative ints go through writeVarint32 and
            // take five bytes: -1 becomes ff ff ff ff 0f.
            writeVarint32(((ProtobufImpl) protobuf).tag << 3);
            writeVarint32(value);
            return;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public ObjectWriterContext addInt(FieldSpec descriptor, int value) throws IOException {
        writeInt(descriptor, value, true);
        return this;
    }

    @Override
    public ObjectWriterContext addLong(FieldSpec descriptor, long value) throws IOException {
        // Zero is always skipped here, whatever the context. The value is written as a full 64-bit
        // varint.
        if (value != 0) {
            Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
            if (protobuf != null) {
                writeVarint32(((ProtobufImpl) protobuf).tag << 3);
                writeVarint64(value);
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
        return this;
    }

    @Override
    public ObjectWriterContext addDouble(FieldSpec descriptor, double d) throws IOException {
        writeDouble(descriptor, d, true);
        return this;
    }

    public void writeObject(FieldSpec descriptor, Object obj, boolean skipDefault) throws IOException {
        // Null is dropped regardless of skipDefault, so a null element inside a collection adds
        // nothing.
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // Empty strings are kept when skipDefault is false, as for collection elements.
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            writeVarint32((getTag(descriptor) << 3) | 2);
            // The length prefix counts UTF-8 bytes, not chars. For example, "é" is one char but
            // two bytes, so the prefix is 2.
            byte[] bytes = charSequence.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
        }
        if (obj instanceof Collection) {
            // Each element is written as its own field with the same tag and skipDefault false, so
            // zeros and empty strings inside a list are kept. An empty collection writes nothing.
            // A collection inside a collection is flattened under the same tag.
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeObject(descriptor, it.next(), false);
            }
            return;
        }
        if (obj instanceof Map) {
            Iterator it2 = ((Map) obj).entrySet().iterator();
            // Every entry becomes a nested message with skipDefault false, so even an entry whose
            // key and value both encode to nothing is written, with length 0.
            while (it2.hasNext()) {
                writeNested(MAP_ENTRY_ENCODER, descriptor, (Map.Entry) it2.next(), false);
            }
            return;
        }
        if (obj instanceof Double) {
            writeDouble(descriptor, ((Double) obj).doubleValue(), skipDefault);
            return;
        }
        if (obj instanceof Float) {
            float fFloatValue = ((Float) obj).floatValue();
            // Wire type 5 is fixed 32 bits: a one-byte key for small tags, then 4 little-endian
            // bytes.
            if ((skipDefault && fFloatValue == 0.0f) ? false : true) {
                writeVarint32((getTag(descriptor) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(fFloatValue).array());
                return;
            }
            return;
        }
        // Double and Float are handled above, so this branch gets the remaining Number types.
        // longValue truncates any fraction. Ints are sign-extended to long first, so -1 takes ten
        // bytes here against five through writeInt.
        if (obj instanceof Number) {
            long jLongValue = ((Number) obj).longValue();
            if (!skipDefault || jLongValue != 0) {
                Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
                if (protobuf != null) {
                    writeVarint32(((ProtobufImpl) protobuf).tag << 3);
                    writeVarint64(jLongValue);
                    return;
                }
                throw new EncodingException("Field has no @Protobuf config");
            }
            return;
        }
        if (obj instanceof Boolean) {
            writeInt(descriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
        } else if (obj instanceof byte[]) {
            // Wire type 2 with the raw bytes after a varint length. An empty array is kept only
            // when skipDefault is false.
            byte[] bArr = (byte[]) obj;
            if (!skipDefault || bArr.length != 0) {
                writeVarint32((getTag(descriptor) << 3) | 2);
                writeVarint32(bArr.length);
                this.out.write(bArr);
            }
        } else {
            // Lookups use the exact runtime class, so a writer registered for a superclass or
            // interface is not found. A registered object writer wins over a value writer, and
            // both win over the enum cases below.
            ObjectWriter objectWriter = (ObjectWriter) this.objectEncoders.get(obj.getClass());
            if (objectWriter != null) {
                writeNested(objectWriter, descriptor, obj, skipDefault);
                return;
            }
            ValueWriter valueWriter = (ValueWriter) this.valueEncoders.get(obj.getClass());
            if (valueWriter != null) {
                // The shared context is reset before each use. Together with its single-value
                // guard, this lets a value writer put at most one value per call.
                ProtobufValueContext context = this.valueContext;
                context.valueWritten = false;
                context.fieldDescriptor = descriptor;
                context.skipDefault = skipDefault;
                valueWriter.encode(obj, context);
                return;
            }
            if (obj instanceof NumberedEnum) {
                // Both enum paths pass skipDefault true, so a constant numbered 0 is never
                // written, even as a collection element.
                writeInt(descriptor, ((NumberedEnum) obj).getNumber(), true);
            } else {
                if (!(obj instanceof Enum)) {
                    // Anything not matched above goes to the fallback writer as a nested message.
                    writeNested(this.fallbackEncoder, descriptor, obj, skipDefault);
                    return;
                }
                // The ordinal is used, so reordering enum constants changes the numbers written
                // for them.
                writeInt(descriptor, ((Enum) obj).ordinal(), true);
            }
        }
    }

    // Encodes once into a byte counter to learn the length prefix, then encodes again for real.
    public void writeNested(ObjectWriter writer, FieldSpec descriptor, Object obj, boolean skipDefault) throws IOException {
        // A fresh counter for each call. Nested calls during the measuring pass make their own
        // counters and restore out to this one afterwards.
        CountingOutputStream countingOutputStream = new CountingOutputStream(0);
        countingOutputStream.count = 0L;
        try {
            OutputStream outputStream = this.out;
            // While out is the counter, every write made by the writer, including deeper nested
            // messages, is only counted. A message nested d levels deep is therefore encoded 2^d
            // times.
            this.out = countingOutputStream;
            try {
                writer.encode(obj, this);
                this.out = outputStream;
                long j = countingOutputStream.count;
                countingOutputStream.close();
                // An empty message is dropped only when skipDefault is set. Map entries pass
                // false, so they keep a zero-length body.
                if (skipDefault && j == 0) {
                    return;
                }
                // If the child's fields total 5 bytes and the tag is 4, the output is 0x22 (4 << 3
                // | 2), then 0x05, then the 5 body bytes.
                writeVarint32((getTag(descriptor) << 3) | 2);
                writeVarint64(j);
                // The second pass must write exactly as many bytes as the first. A writer whose
                // output varies between calls, for instance by iterating an unordered collection
                // differently, would make the length prefix disagree with the body.
                writer.encode(obj, this);
            } catch (Throwable th) {
                // out is put back before rethrowing, so a failing writer does not leave the
                // encoder writing into the counter.
                this.out = outputStream;
                throw th;
            }
        } catch (Throwable th2) {
            try {
                // Closing the counter still runs on failure. An error from close is attached to
                // the original exception as suppressed rather than replacing it.
                countingOutputStream.close();
            } catch (Throwable th3) {
                th2.addSuppressed(th3);
            }
            throw th2;
        }
    }

    // Base-128 varint, lowest seven bits first.
    public void writeVarint32(int i2) throws IOException {
        // The unsigned shift ends the loop even for negative input, after at most five bytes. For
        // example, 300 becomes 0xAC (low seven bits 0x2C plus the continuation bit) and then 0x02.
        while ((i2 & -128) != 0) {
            this.out.write((i2 & 0x7f) | 128);
            i2 >>>= 7;
        }
        this.out.write(i2 & 0x7f);
    }

    public void writeVarint64(long j) throws IOException {
        // Same scheme over 64 bits, taking at most ten bytes. For example, -1 becomes nine 0xff
        // bytes and then 0x01.
        while (((-128) & j) != 0) {
            this.out.write((((int) j) & 0x7f) | 128);
            j >>>= 7;
        }
        this.out.write(((int) j) & 0x7f);
    }
}

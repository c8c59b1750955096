package encoding;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import model.Bounds;
import model.Envelope;
import model.Frame;
import model.Payload;
import model.Span;

/**
 * Big-endian layout, in field order: bounds, items, frame, label. Every object that may be null
 * starts with a byte, 0 for null and 1 for present. Bounds and span are start then end as longs; a
 * list is its size as an int, then each element; a string is its UTF-8 length as an int, then the
 * bytes. A payload is its label, then its items; each payload item is its class name, then its
 * String.valueOf text.
 */
public abstract class Encoder {
    /**
     * The envelope, its items list and each payload's items list must be non-null. Their sizes are
     * written with no presence byte.
     */
    public static byte[] encode(Envelope envelope) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            Bounds bounds = envelope.getBounds();
            // For example, bounds 5..9 take 17 bytes: the flag 1, then two 8-byte longs.
            if (present(out, bounds)) {
                out.writeLong(bounds.getStart());
                out.writeLong(bounds.getEnd());
            }
            List<Payload> items = envelope.getItems();
            out.writeInt(items.size());
            for (Payload payload : items) {
                if (present(out, payload)) {
                    writeString(out, payload.getLabel());
                    out.writeInt(payload.getItems().size());
                    for (Object item : payload.getItems()) {
                        if (present(out, item)) {
                            // Only the class name and text are written, so a reader gets strings
                            // back, not the original object.
                            writeString(out, item.getClass().getName());
                            writeString(out, String.valueOf(item));
                        }
                    }
                }
            }
            Frame frame = envelope.getFrame();
            if (present(out, frame)) {
                Span span = frame.getSpan();
                if (present(out, span)) {
                    out.writeLong(span.getStart());
                    out.writeLong(span.getEnd());
                }
            }
            // The label comes last, after the frame, matching the field order in the class
            // comment.
            writeString(out, envelope.getLabel());
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * The flag is always written before the value, so a reader can branch on it.
     */
    private static boolean present(DataOutputStream out, Object value) throws IOException {
        out.writeByte(value == null ? 0 : 1);
        return value != null;
    }

    /**
     * A null string takes one byte (0). An empty string takes five: the flag 1, then length 0.
     */
    private static void writeString(DataOutputStream out, String value) throws IOException {
        if (present(out, value)) {
            byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
            out.writeInt(utf8.length);
            out.write(utf8);
        }
    }
}

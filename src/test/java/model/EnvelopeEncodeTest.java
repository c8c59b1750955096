/*
 * Checks that Envelope.encode gives different bytes for envelopes that differ in one field,
 * whether at the top level or nested in Bounds, Payload, Frame or Span. Differences covered
 * include null against set, empty against filled, and an Integer against a Long of the same value.
 * Helpers build each part through its builder.
 */
package model;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertFalse;

public class EnvelopeEncodeTest {
    private static Envelope envelope(Bounds bounds, Payload item, Frame frame, String label) {
        Envelope.EnvelopeBuilder builder = Envelope.builder().setBounds(bounds).setFrame(frame).setLabel(label);
        // A null item means addItem is never called, which differs from adding a payload with no
        // items.
        return item == null ? builder.build() : builder.addItem(item).build();
    }

    private static Payload payload(String label, Object item) {
        // singletonList accepts null, so payload("p", null) holds one null entry rather than none.
        return Payload.builder().setLabel(label).setItems(Collections.singletonList(item)).build();
    }

    private static Frame frame(long start, long end) {
        return Frame.builder().setSpan(Span.builder().setStart(start).setEnd(end).build()).build();
    }

    @Test
    public void envelopesDifferingInOneFieldEncodeDifferently() {
        Bounds bounds = Bounds.builder().setStart(1).setEnd(2).build();
        Payload item = payload("p", 7);
        Frame frame = frame(3, 4);
        // The first entry is the base; each later one changes just one thing from it, such as
        // start 9 instead of 1 or 7L instead of 7.
        List<Envelope> envelopes = Arrays.asList(
                envelope(bounds, item, frame, "l"),
                envelope(null, item, frame, "l"),
                envelope(Bounds.builder().setStart(9).setEnd(2).build(), item, frame, "l"),
                envelope(Bounds.builder().setStart(1).setEnd(9).build(), item, frame, "l"),
                envelope(bounds, null, frame, "l"),
                envelope(bounds, Payload.builder().setLabel("p").build(), frame, "l"),
                envelope(bounds, payload("q", 7), frame, "l"),
                envelope(bounds, payload("p", 8), frame, "l"),
                envelope(bounds, payload("p", 7L), frame, "l"),
                envelope(bounds, payload("p", null), frame, "l"),
                envelope(bounds, payload(null, 7), frame, "l"),
                envelope(bounds, item, null, "l"),
                envelope(bounds, item, Frame.builder().build(), "l"),
                envelope(bounds, item, frame(9, 4), "l"),
                envelope(bounds, item, frame(3, 9), "l"),
                envelope(bounds, item, frame, "m"),
                envelope(bounds, item, frame, null));
        // Every pair is compared, not only each entry against the base, so two variants that
        // encode alike also fail; 17 entries give 17 times 16 over 2, which is 136 pairs.
        for (int i = 0; i < envelopes.size(); i++) {
            for (int j = i + 1; j < envelopes.size(); j++) {
                // The message names both indexes so a failure points at the two clashing entries.
                assertFalse(i + " vs " + j, Arrays.equals(envelopes.get(i).encode(), envelopes.get(j).encode()));
            }
        }
    }
}

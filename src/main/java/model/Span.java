/*
 * Immutable start and end pair with the same shape as Bounds, created through a builder whose
 * values default to 0.
 */
package model;

public final class Span {

    private static final Span DEFAULT = new SpanBuilder().build();

    private final long start;
    private final long end;

    Span(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static SpanBuilder builder() {
        return new SpanBuilder();
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public static final class SpanBuilder {
        private long start = 0L;
        private long end = 0L;

        SpanBuilder() {
        }

        /**
         * Copies the current start and end into a new Span, leaving the builder reusable.
         */
        public Span build() {
            return new Span(
                    start,
                    end
            );
        }

        /**
         * Stores the value as given, in any order relative to end.
         */
        public SpanBuilder setStart(long start) {
            this.start = start;
            return this;
        }

        public SpanBuilder setEnd(long end) {
            this.end = end;
            return this;
        }
    }
}

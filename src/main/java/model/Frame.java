/*
 * Immutable holder of a single Span, made through a builder whose span stays null unless setSpan
 * is called.
 */
package model;

public final class Frame {
    private static final Frame DEFAULT = new FrameBuilder().build();

    private final Span span;

    Frame(Span span) {
        this.span = span;
    }

    public static FrameBuilder builder() {
        return new FrameBuilder();
    }

    public Span getSpan() {
        return span;
    }

    public static final class FrameBuilder {
        private Span span = null;

        FrameBuilder() {
        }

        /**
         * Builds a new Frame per call from the current span, so the builder can be reused.
         */
        public Frame build() {
            return new Frame(span);
        }

        public FrameBuilder setSpan(Span span) {
            this.span = span;
            return this;
        }
    }
}

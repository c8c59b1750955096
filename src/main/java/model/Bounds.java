/*
 * Immutable start and end pair created through a reusable builder; both values default to 0 and
 * are stored exactly as set.
 */
package model;

public final class Bounds {
    private static final Bounds DEFAULT = new BoundsBuilder().build();

    private final long start;
    private final long end;

    Bounds(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The constructor is package-private, so code outside the model package gets instances only
     * through this builder.
     */
    public static BoundsBuilder builder() {
        return new BoundsBuilder();
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public static final class BoundsBuilder {

        private long start = 0L;
        private long end = 0L;

        BoundsBuilder() {}

        /**
         * Each call builds a new Bounds from the current fields, so one builder can produce
         * several instances.
         */
        public Bounds build() {
            return new Bounds(start,
                              end);
        }

        public BoundsBuilder setEnd(long end) {
            this.end = end;
            return this;
        }

        public BoundsBuilder setStart(long start) {
            this.start = start;
            return this;
        }
    }
}

package app.hints;

class ModeHolder {
    /**
     * A builder left without a mode builds with a null mode.
     */
    public static class Builder {
        private FreetimeMode mode;

        public Builder setMode(FreetimeMode mode) {
            this.mode = mode;
            return this;
        }

        public ModeHolder build() {
            return new ModeHolder(mode);
        }
    }

    private final FreetimeMode mode;

    private ModeHolder(FreetimeMode mode) {
        this.mode = mode;
    }

    /**
     * Serialized as "mode"; a null mode is left out of the JSON.
     */
    public FreetimeMode getMode() {
        return mode;
    }
}

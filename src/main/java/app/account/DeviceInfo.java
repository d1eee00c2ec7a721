/*
 * Describes the device: its category, product, build version, serial name and a DeviceTypeConfig.
 * DeviceTypeConfig is an immutable value that pairs a device type string with four feature flags,
 * and it is compared and hashed over all five fields.
 */
package app.account;

public interface DeviceInfo {
    DeviceCategory getDeviceCategory();
    String getProduct();
    String getBuildVersion();
    DeviceTypeConfig getDeviceTypeConfig();
    String getSerialName();

    class DeviceTypeConfig {
        private final String deviceType;
        private final boolean basicAllowed;
        private final boolean advancedAllowed;
        private final boolean voiceAllowed;
        private final boolean photosAllowed;

        /**
         * The default flags allow basic, advanced and photos and disallow voice.
         */
        public DeviceTypeConfig(final String deviceType) {
            this(deviceType, true, true, false, true);
        }

        public DeviceTypeConfig(final String deviceType,
                                final boolean basicAllowed,
                                final boolean advancedAllowed,
                                final boolean voiceAllowed,
                                final boolean photosAllowed) {
            // A null device type is stored as the empty string, so getDeviceType never returns
            // null.
            this.deviceType = deviceType != null ? deviceType : "";
            this.basicAllowed = basicAllowed;
            this.advancedAllowed = advancedAllowed;
            this.voiceAllowed = voiceAllowed;
            this.photosAllowed = photosAllowed;
        }

        /**
         * Subclasses can override this to refuse equality with plain DeviceTypeConfig instances.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof DeviceTypeConfig;
        }

        /**
         * Builds a default config for the same type and compares only the flags. For example,
         * flags true, true, false, true give true whatever the type, while any config with voice
         * enabled gives false.
         */
        public boolean isDefault() {
            final DeviceTypeConfig defaultConfig = new DeviceTypeConfig(this.deviceType);
            return this.basicAllowed == defaultConfig.isBasicAllowed()
                    && this.advancedAllowed == defaultConfig.isAdvancedAllowed()
                    && this.voiceAllowed == defaultConfig.isVoiceAllowed()
                    && this.photosAllowed == defaultConfig.isPhotosAllowed();
        }

        public String getDeviceType() {
            return this.deviceType;
        }

        public boolean isBasicAllowed() {
            return this.basicAllowed;
        }

        public boolean isAdvancedAllowed() {
            return this.advancedAllowed;
        }

        public boolean isVoiceAllowed() {
            return this.voiceAllowed;
        }

        public boolean isPhotosAllowed() {
            return this.photosAllowed;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DeviceTypeConfig)) return false;
            final DeviceTypeConfig other = (DeviceTypeConfig) o;
            // Calling the other object's canEqual keeps equality symmetric if a subclass narrows
            // canEqual.
            if (!other.canEqual((Object) this)) return false;
            final Object this$deviceType = this.getDeviceType();
            final Object other$deviceType = other.getDeviceType();
            if (this$deviceType == null ? other$deviceType != null : !this$deviceType.equals(other$deviceType))
                return false;
            if (this.basicAllowed != other.basicAllowed) return false;
            if (this.advancedAllowed != other.advancedAllowed) return false;
            if (this.voiceAllowed != other.voiceAllowed) return false;
            if (this.photosAllowed != other.photosAllowed) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $deviceType = this.getDeviceType();
            result = result * PRIME + ($deviceType == null ? 43 : $deviceType.hashCode());
            // Each flag contributes 79 when true and 97 when false, folded in with the multiplier
            // 59 in declaration order.
            result = result * PRIME + (this.basicAllowed ? 79 : 97);
            result = result * PRIME + (this.advancedAllowed ? 79 : 97);
            result = result * PRIME + (this.voiceAllowed ? 79 : 97);
            result = result * PRIME + (this.photosAllowed ? 79 : 97);
            return result;
        }

    }
}

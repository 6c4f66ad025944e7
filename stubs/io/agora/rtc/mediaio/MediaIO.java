package io.agora.rtc.mediaio;

/** Stand-in for Agora's MediaIO constants (RTC SDK). */
public class MediaIO {
    public enum PixelFormat {
        TEXTURE_2D(10);
        private final int value;

        PixelFormat(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public enum BufferType {
        TEXTURE(3);
        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}

package decode;

import coil3.decode.ImageSource;
import coil3.request.Options;

/**
 * Stands in for Coil's BitmapFactoryDecoder as SwitchInvoker case 14 reads it: Coil keeps the
 * decoder's image source, options and EXIF orientation strategy private, so this holds them.
 */
public final class DecodeRequest {
    public final ImageSource source;
    public final Options config;
    public final Mode mode;

    public DecodeRequest(ImageSource source, Options config, Mode mode) {
        this.source = source;
        this.config = config;
        this.mode = mode;
    }

    /**
     * Coil's EXIF orientation strategy: value 0 reads EXIF only for the formats that carry it
     * (Coil's RESPECT_PERFORMANCE), any other value always reads it (RESPECT_ALL).
     */
    public static final class Mode {
        public final int value;

        public Mode(int value) {
            this.value = value;
        }
    }
}

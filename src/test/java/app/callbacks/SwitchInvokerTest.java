/*
 * Runs two SwitchInvoker cases on real inputs under Robolectric. The first decodes a JPEG file
 * through a decode.DecodeRequest built with Coil options and checks that the EXIF orientation is
 * applied. The second builds a MemoryCache from a ContextHolder and checks its maximum size
 * against the memory class set on the ActivityManager shadow.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;
import androidx.test.core.app.ApplicationProvider;

import coil3.Extras;
import coil3.Image_androidKt;
import coil3.decode.DecodeResult;
import coil3.decode.ImageSourceKt;
import coil3.memory.MemoryCache;
import coil3.request.CachePolicy;
import coil3.request.Options;
import coil3.size.Precision;
import coil3.size.Scale;
import coil3.size.Size;

import java.io.File;
import java.io.FileOutputStream;

import okio.FileSystem;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchInvokerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void decodeTurnsJpegByItsExifOrientation() throws Exception {
        File jpeg = new File(context.getCacheDir(), "wide.jpg");
        // The source is 40 wide by 20 tall; a 90-degree rotation must yield 20 by 40, which the
        // final asserts check.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg);
        // The orientation is written after compressing, so the pixels themselves stay unrotated
        // and only EXIF handling can swap the sides.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Size.ORIGINAL asks for no scaling, so the decoded result is expected to be unsampled.
        Options options = new Options(context, Size.ORIGINAL, Scale.FIT, Precision.EXACT, null, FileSystem.SYSTEM,
                CachePolicy.ENABLED, CachePolicy.ENABLED, CachePolicy.ENABLED, Extras.EMPTY);
        decode.DecodeRequest request = new decode.DecodeRequest(
                ImageSourceKt.ImageSource(Okio.buffer(Okio.source(jpeg)), FileSystem.SYSTEM, null), options,
                new decode.DecodeRequest.Mode(0));
        DecodeResult result = (DecodeResult) new SwitchInvoker(14, request).invoke();

        Bitmap decoded = Image_androidKt.toBitmap(result.getImage());
        assertEquals(20, decoded.getWidth());
        assertEquals(40, decoded.getHeight());
        assertFalse(result.isSampled());
    }

    @Test
    public void memoryCacheTakesAFifthOfTheHeapClass() {
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(128);

        MemoryCache cache = (MemoryCache) new SwitchInvoker(13, new provider.ContextHolder(context)).invoke();

        // 0.2 × 128 × 1048576 = 0.2 × 134217728 = 26843545.6, which the cast to long truncates to
        // 26843545 bytes.
        assertEquals((long) (0.2 * 128 * 1048576L), cache.getMaxSize());
    }
}

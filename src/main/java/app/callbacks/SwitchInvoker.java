/*
 * Packs many unrelated zero-argument bodies into one Function0. The constructor fixes an integer
 * selector and an untyped payload, and invoke casts the payload to the type the chosen case needs,
 * then runs that body. Cases include forwarding to screen state providers, sizing an image memory
 * cache, and decoding an image stream with EXIF orientation, sampling and scaling. Others list
 * classpath roots, open SQLite helpers and close resources. Every throwable from any case leaves
 * invoke unchanged through rethrow, so checked exceptions escape although invoke declares none.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import com.talsano.vpn.ui.AboutActivity;
import com.talsano.vpn.ui.CheckUpdateActivity;
import com.talsano.vpn.ui.LibertyDashboardActivity;
import com.talsano.vpn.ui.LibertyDeviceBindActivity;
import com.talsano.vpn.ui.LibertySubscriptionManageActivity;
import com.talsano.vpn.ui.LibertySupportActivity;
import com.talsano.vpn.ui.LogcatActivity;
import com.talsano.vpn.ui.MainActivity;
import com.talsano.vpn.ui.PerAppProxyActivity;
import com.talsano.vpn.ui.ScannerActivity;
import com.talsano.vpn.ui.TaskerActivity;
import com.talsano.vpn.ui.UrlSchemeActivity;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import kotlin.text.StringsKt;

/** Runs one of several lambda bodies, chosen by {@code selector}, on {@code payload}. */
public final class SwitchInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the case in invoke. Values 0 to 21 are listed, and any other value treats the
     * payload as a Function0 to run.
     */
    public final int selector;
    /**
     * Cast in each case to the type that case needs. A payload of another type fails at the cast
     * with ClassCastException, which is rethrown like any other throwable.
     */
    public final Object payload;

    public SwitchInvoker(int selector, Object payload) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            // Returned by the cases that only act and produce no value: 15, 19, 21 and the
            // default.
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            switch (this.selector) {
                case 0:
                    // Cases 0 to 11 cast the payload to one screen class and return that class's
                    // static provideState or securePrefsOf result as is.
                    return AboutActivity.provideState((AboutActivity) payload);
                case 1:
                    return CheckUpdateActivity.provideState((CheckUpdateActivity) payload);
                case 2:
                    return LibertyDashboardActivity.provideState((LibertyDashboardActivity) payload);
                case 3:
                    return LibertyDeviceBindActivity.securePrefsOf((LibertyDeviceBindActivity) payload);
                case 4:
                    return LibertySubscriptionManageActivity.provideState((LibertySubscriptionManageActivity) payload);
                case 5:
                    return LibertySupportActivity.securePrefsOf((LibertySupportActivity) payload);
                case 6:
                    return LogcatActivity.provideState((LogcatActivity) payload);
                case 7:
                    return MainActivity.provideState((MainActivity) payload);
                case 8:
                    return PerAppProxyActivity.provideState((PerAppProxyActivity) payload);
                case 9:
                    return ScannerActivity.provideState((ScannerActivity) payload);
                case 10:
                    return TaskerActivity.provideState((TaskerActivity) payload);
                case 11:
                    return UrlSchemeActivity.provideState((UrlSchemeActivity) payload);
                case 12:
                    // Wraps the single pair in a one-element list.
                    return kotlin.collections.CollectionsKt.listOf((kotlin.Pair) payload);
                case 13:
                    {
                        // Sizes an image memory cache from the app's heap class. It takes 20
                        // percent of that class, or 15 percent when the device reports low RAM.
                        Context ctx = ((provider.ContextHolder) payload).context;
                        double percent = 0.2;
                        // Failure to reach ActivityManager is swallowed and keeps the 0.2 share.
                        try {
                            Object service = ctx.getSystemService(ActivityManager.class);
                            kotlin.jvm.internal.Intrinsics.checkNotNull(service);
                            if (((ActivityManager) service).isLowRamDevice()) {
                                percent = 0.15D;
                            }
                        } catch (Exception exception) {
                        }

                        if (!(0.0D <= percent && percent <= 1.0D)) {
                            throw new IllegalArgumentException("percent must be in the range [0.0, 1.0].");
                        }
                        coil3.memory.MemoryCache.Builder builder = new coil3.memory.MemoryCache.Builder();
                        // 256 MB is used when the heap class cannot be read, since the empty catch
                        // below leaves this default untouched.
                        int memoryClassMb = 256;
                        try {
                            Object activityService = ctx.getSystemService(ActivityManager.class);
                            kotlin.jvm.internal.Intrinsics.checkNotNull(activityService);
                            ActivityManager manager = (ActivityManager) activityService;
                            // When ApplicationInfo.FLAG_LARGE_HEAP is set, the larger heap class
                            // applies.
                            boolean isLargeHeap = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                            memoryClassMb = isLargeHeap ? manager.getLargeMemoryClass() : manager.getMemoryClass();
                        } catch (Exception exception) {
                        }

                        // Megabytes are turned into bytes before the share is taken, and the
                        // fraction is truncated. With a 256 MB class, 0.2 × 268435456 =
                        // 53687091.2, giving 53687091 bytes; a 128 MB low-RAM device gets 0.15 ×
                        // 134217728 → 20132659.
                        long maxSizeBytes = (long) (percent * (((long) memoryClassMb) * 1048576L));
                        // A non-positive byte budget falls back to a cache without strong references
                        // instead of a size-bounded cache.
                        coil3.memory.MemoryCache.Builder sizedBuilder = maxSizeBytes <= 0L ? builder.strongReferencesEnabled(false) : builder.maxSizeBytes(maxSizeBytes);
                        return sizedBuilder.build();
                    }
                case 14:
                    {
                        // Decodes an image in three passes over one buffered source. A peek reads
                        // only bounds and MIME type, a second peek reads EXIF orientation, and
                        // only the final decode consumes the buffer, so the source is never
                        // reopened.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        decode.DecodeRequest request = (decode.DecodeRequest) payload;
                        okio.Source src = request.source.source();
                        // Wraps the raw source so read failures are recorded in its error field.
                        // That field is checked after each pass, so a read failure is thrown as
                        // itself instead of showing up only as a failed decode.
                        decode.ErrorTrackingSource errorTrackingSource = new decode.ErrorTrackingSource(src);
                        okio.BufferedSource buffer = okio.Okio.buffer(errorTrackingSource);
                        // Peeking leaves the buffered bytes in place for the later passes.
                        okio.Source peekSource = buffer.peek();
                        okio.BufferedSource bufferedPeek = okio.Okio.buffer(peekSource);
                        java.io.InputStream peekStream = bufferedPeek.inputStream();
                        // With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight and
                        // outMimeType but returns no bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(peekStream, null, options);
                        Exception preError = errorTrackingSource.error;
                        if (preError != null) {
                            // The buffer is closed before a recorded read error is rethrown.
                            buffer.close();
                            throw preError;
                        }
                        // Cleared so that the final pass produces pixels.
                        options.inJustDecodeBounds = false;
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                        boolean shouldReadExif;
                        String mimeType = options.outMimeType;
                        // Mode 0 reads EXIF only for JPEG, WebP, HEIC and HEIF, and a null MIME
                        // type skips it. Any other mode reads EXIF for every image.
                        switch (request.mode.value) {
                            case 0:
                                shouldReadExif = mimeType != null && (mimeType.equals("image/jpeg") || mimeType.equals("image/webp") || mimeType.equals("image/heic") || mimeType.equals("image/heif"));
                                break;
                            default:
                                shouldReadExif = true;
                                break;
                        }
                        coil3.decode.ExifData transform;
                        if (shouldReadExif) {
                            okio.BufferedSource bufferedPeekExif = buffer.peek();
                            java.io.InputStream inStream = bufferedPeekExif.inputStream();
                            decode.ExifStream exifStream = new decode.ExifStream(inStream);
                            ExifInterface exif = new ExifInterface(exifStream);
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // Horizontal flip, transverse, vertical flip and transpose are the
                            // mirrored orientations. Each becomes a horizontal flip plus the
                            // rotation chosen below; for example, a vertical flip becomes a flip
                            // plus 180 degrees.
                            boolean isFlipped = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_TRANSVERSE || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL || orientation == ExifInterface.ORIENTATION_TRANSPOSE;
                            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            int rotationDegrees;
                            // Normal or unknown orientation, including a missing tag read as
                            // ORIENTATION_NORMAL, gives 0 degrees.
                            switch (exifOrientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                    rotationDegrees = 180;
                                    break;
                                case ExifInterface.ORIENTATION_TRANSPOSE:
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotationDegrees = 270;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                case ExifInterface.ORIENTATION_TRANSVERSE:
                                    rotationDegrees = 90;
                                    break;
                                default:
                                    rotationDegrees = 0;
                                    break;
                            }
                            transform = new coil3.decode.ExifData(isFlipped, rotationDegrees);
                        } else {
                            transform = coil3.decode.ExifData.NONE;
                        }
                        // Checked again because the EXIF pass also reads through the tracked
                        // source.
                        Exception postError = errorTrackingSource.error;
                        if (postError != null) {
                            buffer.close();
                            throw postError;
                        }
                        options.inMutable = false;
                        coil3.request.Options decodeConfig = request.config;
                        // The colour space preference exists only from API 26, and it is set only
                        // when the request carries one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            coil3.Extras.Key colorSpaceKey = coil3.request.ImageRequests_androidKt.getColorSpace(coil3.Extras.Key.Companion);
                            if (coil3.ExtrasKt.getExtra(decodeConfig, colorSpaceKey) != null) {
                                options.inPreferredColorSpace = (ColorSpace) coil3.ExtrasKt.getExtra(decodeConfig, colorSpaceKey);
                            }
                        }
                        options.inPremultiplied = ((Boolean) coil3.ExtrasKt.getExtra(decodeConfig, coil3.request.ImageRequests_androidKt.getPremultipliedAlpha(coil3.Extras.Key.Companion))).booleanValue();
                        Bitmap.Config bitmapConfig = (Bitmap.Config) coil3.ExtrasKt.getExtra(decodeConfig, coil3.request.ImageRequests_androidKt.getBitmapConfig(coil3.Extras.Key.Companion));
                        int degrees = transform.getRotationDegrees();
                        boolean flip = transform.isFlipped();
                        // Flipping or rotating redraws the bitmap through a Canvas further down. A
                        // missing config, or HARDWARE on API 26 and up, is therefore replaced with
                        // ARGB_8888.
                        if ((flip || degrees > 0) && (bitmapConfig == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmapConfig == Bitmap.Config.HARDWARE))) {
                            bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        Object rgb565Flag = coil3.ExtrasKt.getExtra(decodeConfig, coil3.request.ImageRequests_androidKt.getAllowRgb565(coil3.Extras.Key.Companion));
                        // RGB_565 replaces ARGB_8888 only for JPEG, which carries no alpha, and
                        // only when the request allows it.
                        if (((Boolean) rgb565Flag).booleanValue() && bitmapConfig == Bitmap.Config.ARGB_8888 && kotlin.jvm.internal.Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                            bitmapConfig = Bitmap.Config.RGB_565;
                        }
                        // A source that the bounds pass reported as RGBA_F16 keeps that precision,
                        // unless a HARDWARE bitmap was asked for.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) {
                            bitmapConfig = Bitmap.Config.RGBA_F16;
                        }
                        options.inPreferredConfig = bitmapConfig;
                        int srcWidth = options.outWidth;
                        int srcHeight = options.outHeight;
                        // Bounds of zero or less, as when the header could not be read, skip
                        // sampling; the else branch decodes at full size without scaling.
                        if (srcWidth > 0 && srcHeight > 0) {
                            int outWidth;
                            int outHeight;
                            // For 90 or 270 degrees the sides are swapped, so sampling works on
                            // the size after rotation.
                            if (degrees == 90 || degrees == 270) {
                                outWidth = srcHeight;
                                outHeight = srcWidth;
                            } else {
                                outWidth = srcWidth;
                                outHeight = srcHeight;
                            }
                            coil3.size.Size maxSize = (coil3.size.Size) coil3.ExtrasKt.getExtra(decodeConfig, coil3.request.ImageRequestsKt.getMaxBitmapSize(coil3.Extras.Key.Companion));
                            coil3.size.Size reqSize = decodeConfig.getSize();
                            coil3.size.Scale appliedScale = decodeConfig.getScale();

                            // computeSampling returns two sides in one long, width in the high 32
                            // bits and height in the low 32, which the next two lines split apart.
                            long samplePair = helpers.Util.computeSampling(outWidth, outHeight, reqSize, appliedScale, maxSize);
                            int sampleWidth = (int) (samplePair >> 32);
                            int sampleHeight = (int) (samplePair & 4294967295L);
                            // Ratios are rounded down to a power of two, the unit inSampleSize
                            // works in. For example, 4000×3000 against 1500×1125 gives 4000/1500 =
                            // 2 and 3000/1125 = 2, and both stay 2.
                            int widthRatio = Integer.highestOneBit(outWidth / sampleWidth);
                            int heightRatio = Integer.highestOneBit(outHeight / sampleHeight);
                            int sampleSize;
                            // Scale ordinal 0 takes the smaller ratio, so neither side drops below
                            // its target. Ordinal 1 takes the larger, so both fit within it. In
                            // the example both give 2.
                            switch (appliedScale.ordinal()) {
                                case 0:
                                    sampleSize = Math.min(widthRatio, heightRatio);
                                    break;
                                case 1:
                                    sampleSize = Math.max(widthRatio, heightRatio);
                                    break;
                                default:
                                    throw new kotlin.NoWhenBranchMatchedException();
                            }

                            // A ratio of 0, which occurs when a target side exceeds the source
                            // side, becomes 1, meaning no subsampling.
                            if (sampleSize < 1) {
                                sampleSize = 1;
                            }
                            options.inSampleSize = sampleSize;
                            double sizeMultiplier = sampleSize;
                            // Percents compare each target side with the size after subsampling.
                            // In the example, 1500 / (4000 / 2) = 0.75 and 1125 / (3000 / 2) =
                            // 0.75.
                            double widthPercent = (double) sampleWidth / ((double) (outWidth / sizeMultiplier));
                            double heightPercent = (double) sampleHeight / ((double) (outHeight / sizeMultiplier));
                            double scalingMultiplier;
                            // Ordinal 0 now takes the larger percent and ordinal 1 the smaller,
                            // mirroring the sample-size choice; the example scales by 0.75.
                            switch (appliedScale.ordinal()) {
                                case 0:
                                    scalingMultiplier = Math.max(widthPercent, heightPercent);
                                    break;
                                case 1:
                                    scalingMultiplier = Math.min(widthPercent, heightPercent);
                                    break;
                                default:
                                    throw new kotlin.NoWhenBranchMatchedException();
                            }

                            coil3.size.Precision precision = decodeConfig.getPrecision();
                            // Under inexact precision the image is never scaled up, so a
                            // multiplier above 1 is capped at 1.
                            if (precision == coil3.size.Precision.INEXACT && scalingMultiplier > 1.0D) {
                                scalingMultiplier = 1.0D;
                            }
                            // Exactly 1.0 turns density scaling off; any other multiplier turns it
                            // on.
                            boolean scaleOver = scalingMultiplier == 1.0D;
                            options.inScaled = !scaleOver;
                            if (!scaleOver) {
                                // The multiplier becomes the ratio inTargetDensity / inDensity,
                                // with Integer.MAX_VALUE on one side to keep precision. For 0.75,
                                // inDensity is 2147483647 and inTargetDensity is round(2147483647
                                // × 0.75) = 1610612735.
                                if (scalingMultiplier > 1.0D) {
                                    options.inDensity = kotlin.math.MathKt.roundToInt(Integer.MAX_VALUE / scalingMultiplier);
                                    options.inTargetDensity = Integer.MAX_VALUE;
                                } else {
                                    options.inDensity = Integer.MAX_VALUE;
                                    options.inTargetDensity = kotlin.math.MathKt.roundToInt(Integer.MAX_VALUE * scalingMultiplier);
                                }
                            }
                        } else {
                            options.inSampleSize = 1;
                            options.inScaled = false;
                        }

                        Bitmap optBitmap;
                        try {
                            // The final decode consumes the main buffer. On any throwable the
                            // buffer is closed before the throwable propagates, and closeFinally
                            // attaches any close failure to it as suppressed.
                            java.io.InputStream finalStream = buffer.inputStream();
                            optBitmap = BitmapFactory.decodeStream(finalStream, null, options);
                        } catch (Throwable decodeError) {
                            try {
                                throw decodeError;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(buffer, decodeError);
                            }
                        }
                        buffer.close();
                        // A recorded read error is thrown before the null check, so an IO failure
                        // surfaces as itself rather than as the null-bitmap error below.
                        Exception finalError = errorTrackingSource.error;
                        if (finalError != null) {
                            throw finalError;
                        }
                        if (optBitmap == null) {
                            throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                        }
                        Context decodeContext = decodeConfig.getContext();
                        optBitmap.setDensity(decodeContext.getResources().getDisplayMetrics().densityDpi);
                        if (flip || degrees > 0) {
                            // Flip and rotation turn about the bitmap centre, and the matrix is
                            // then shifted so the transformed bounds start at 0,0. For example, a
                            // 200×100 bitmap rotated 90 degrees about (100, 50) maps to bounds
                            // left 50, top −50. It is moved by (−50, 50) onto a new 100×200
                            // bitmap.
                            Matrix matrix = new Matrix();
                            float centerX = optBitmap.getWidth() / 2.0f;
                            float centerY = optBitmap.getHeight() / 2.0f;
                            // Mirroring comes before rotation, matching how the mirrored EXIF
                            // orientations were split into a horizontal flip plus a rotation
                            // above.
                            if (flip) {
                                matrix.postScale(-1.0f, 1.0f, centerX, centerY);
                            }
                            if (degrees > 0) {
                                matrix.postRotate((float) degrees, centerX, centerY);
                            }
                            float rawWidth = (float) optBitmap.getWidth();
                            float rawHeight = (float) optBitmap.getHeight();
                            RectF bounds = new RectF(0.0f, 0.0f, rawWidth, rawHeight);
                            matrix.mapRect(bounds);
                            float dx = -bounds.left;
                            float dy = -bounds.top;
                            if (dx != 0.0f || dy != 0.0f) {
                                matrix.postTranslate(dx, dy);
                            }
                            Bitmap newBitmap;
                            if (degrees == 90 || degrees == 270) {
                                int outH = optBitmap.getHeight();
                                int outW = optBitmap.getWidth();
                                Bitmap.Config currentConfig = optBitmap.getConfig();
                                Bitmap.Config safeConfig = currentConfig;
                                // getConfig may return null, and ARGB_8888 is used then.
                                if (currentConfig == null) {
                                    safeConfig = Bitmap.Config.ARGB_8888;
                                }
                                newBitmap = Bitmap.createBitmap(outH, outW, safeConfig);
                            } else {
                                int outW = optBitmap.getWidth();
                                int outH = optBitmap.getHeight();
                                Bitmap.Config currentConfig = optBitmap.getConfig();
                                Bitmap.Config safeConfig = currentConfig;
                                if (currentConfig == null) {
                                    safeConfig = Bitmap.Config.ARGB_8888;
                                }
                                newBitmap = Bitmap.createBitmap(outW, outH, safeConfig);
                            }
                            new Canvas(newBitmap).drawBitmap(optBitmap, matrix, paint);
                            // The intermediate bitmap is recycled once drawn, leaving only the
                            // transformed one.
                            optBitmap.recycle();
                            optBitmap = newBitmap;
                        }
                        Resources res = decodeContext.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(res, optBitmap);
                        coil3.Image image = coil3.Image_androidKt.asImage(drawable);
                        // The result is marked as sampled when subsampling or density scaling
                        // changed its size from the source.
                        boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                        return new coil3.decode.DecodeResult(image, isSampled);
                    }
                // Finishes the scanner activity and returns Unit.
                case 15:
                    ((QRScannerActivity) payload).finish();
                    return unit;
                case 16:
                    {
                        // Lists classpath roots as pairs of file system and path. Directories
                        // found through getResources("") come first, then jars found through their
                        // manifests, each opened as a zip file system at ROOT.
                        classpath.ClassPathScanner scanner = (classpath.ClassPathScanner) payload;
                        ClassLoader loader = scanner.classLoader;
                        Enumeration<URL> rootsEnum = loader.getResources("");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootsEnum, "getResources(...)");
                        ArrayList<URL> rootUrls = Collections.list(rootsEnum);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rootUrls, "list(...)");

                        okio.FileSystem fs = scanner.fileSystem;
                        ArrayList<kotlin.Pair> directoryRoots = new ArrayList<>();
                        int rootCount = rootUrls.size();
                        int rootIndex = 0;
                        while (rootIndex < rootCount) {
                            URL url = rootUrls.get(rootIndex);
                            rootIndex++;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(url);
                            kotlin.Pair parsed;
                            // Only file: URLs become directory roots; any other protocol is
                            // dropped.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(url.getProtocol(), "file")) {
                                parsed = null;
                            } else {
                                URI uri = url.toURI();
                                String filePath = new File(uri).toString();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filePath, "toString(...)");
                                okio.Path path = okio.Path.get(filePath);
                                parsed = new kotlin.Pair(fs, path);
                            }
                            if (parsed != null) {
                                directoryRoots.add(parsed);
                            }
                        }

                        Enumeration<URL> manifestEnum = loader.getResources("META-INF/MANIFEST.MF");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manifestEnum, "getResources(...)");
                        ArrayList<URL> manifestUrls = Collections.list(manifestEnum);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manifestUrls, "list(...)");

                        ArrayList<kotlin.Pair> jarRoots = new ArrayList<>();
                        int manifestCount = manifestUrls.size();
                        int manifestIndex = 0;
                        while (manifestIndex < manifestCount) {
                            URL url = manifestUrls.get(manifestIndex);
                            manifestIndex++;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(url);
                            String urlText = url.toString();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(urlText, "toString(...)");
                            kotlin.Pair parsed;
                            int separatorIndex;
                            // "jar:file:/path/to.jar!/META-INF/MANIFEST.MF" -> "file:/path/to.jar"
                            if (StringsKt.startsWith(urlText, "jar:file:", false) && (separatorIndex = urlText.lastIndexOf("!")) != -1) {
                                // Index 4 skips the "jar:" prefix, and cutting at the last "!"
                                // drops the entry path inside the jar.
                                String fileUrl = urlText.substring(4, separatorIndex);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileUrl, "substring(...)");
                                URI uri = URI.create(fileUrl);
                                String jarPath = new File(uri).toString();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jarPath, "toString(...)");
                                okio.FileSystem zipFs = okio.Okio.openZip(fs, okio.Path.get(jarPath));
                                parsed = new kotlin.Pair(zipFs, classpath.ClassPathScanner.ROOT);
                            } else {
                                // Manifests that are not inside a local jar file are skipped.
                                parsed = null;
                            }
                            if (parsed != null) {
                                jarRoots.add(parsed);
                            }
                        }
                        return kotlin.collections.CollectionsKt.plus(directoryRoots, jarRoots);
                    }
                case 17:
                    // ":memory:" is SQLite's name for a private in-memory database, so nothing is
                    // written to disk.
                    return ((androidx.sqlite.SQLiteDriver) payload).open(":memory:");
                case 18:
                    // Returns the saved-state handles ViewModel of the given owner.
                    return androidx.lifecycle.SavedStateHandleSupport.getSavedStateHandlesVM((androidx.lifecycle.ViewModelStoreOwner) payload);
                case 19:
                    {
                        androidx.savedstate.SavedStateRegistryOwner owner = (androidx.savedstate.SavedStateRegistryOwner) payload;
                        // Registers a Recreator on the owner's lifecycle, so it receives that
                        // owner's lifecycle events.
                        androidx.savedstate.Recreator observer = new androidx.savedstate.Recreator(owner);
                        owner.getLifecycle().addObserver(observer);
                        return unit;
                    }
                case 20:
                    {
                        database.DatabaseSpec spec = (database.DatabaseSpec) payload;
                        SQLiteOpenHelper sqliteHelper;
                        // A named database goes under the no-backup directory when
                        // useNoBackupDirectory is set. Otherwise the name is passed on as given,
                        // null included.
                        if (spec.name != null && spec.useNoBackupDirectory) {
                            Context specContext = spec.context;
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(specContext, "context");
                            File noBackupDir = specContext.getNoBackupFilesDir();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noBackupDir, "getNoBackupFilesDir(...)");
                            File dbFile = new File(noBackupDir, spec.name);
                            String absPath = dbFile.getAbsolutePath();
                            sqliteHelper = new database.DatabaseHelper(spec.context, absPath, new result.ResultWrapper(11), spec.callback, spec.allowDataLossOnRecovery);
                        } else {
                            sqliteHelper = new database.DatabaseHelper(spec.context, spec.name, new result.ResultWrapper(11), spec.callback, spec.allowDataLossOnRecovery);
                        }
                        // Write-ahead logging is set on the helper after construction, taken from
                        // the spec.
                        sqliteHelper.setWriteAheadLoggingEnabled(spec.writeAheadLogging);
                        return sqliteHelper;
                    }
                // Closes the payload; a close failure reaches the caller through rethrow.
                case 21:
                    ((AutoCloseable) payload).close();
                    return unit;
                // Any unlisted selector runs the payload as a Function0, discards its result and
                // returns Unit.
                default:
                    ((kotlin.jvm.functions.Function0) payload).invoke();
                    return unit;
            }
        } catch (Throwable thrown) {
            // rethrow never returns, and the throw here only satisfies the compiler. Checked
            // exceptions, such as IOException from getResources or the recorded source errors,
            // pass out unwrapped.
            throw rethrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // whatever its type.
        throw (T) thrown;
    }
}

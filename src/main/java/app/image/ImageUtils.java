/*
 * Image helpers that prepare photos for output. compressImage runs an FFmpeg scale into a
 * timestamped cache file. On failure, or when FFmpeg isn't asked for, it falls back to
 * scaleBitmap, which decodes with sampling, rescales on a canvas, applies EXIF rotation and writes
 * a file named by newImageFile. When compress is set and the result has data, the source is then
 * deleted. Unrelated statics handle deleting text around a cursor with GlyphSpan and surrogate
 * awareness, a plain HTTP GET, and crash report upload. The instance side is a lazily created
 * singleton whose getInstance also stores the application context that the FFmpeg path needs; its
 * encode packs 6-bit values three bytes per four, and get() returns a fixed value chosen by type.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputConnection;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.internal.measurement.A4_2;
import com.google.android.gms.internal.measurement.B4_2;
import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.V3;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.i4;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n4;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.u4;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.z4_2;

import animation.FrameSource;
import app.beautify.ProcessingOptions;
import callbacks.ReportCallback;
import collections.ListUtils;
import common.Helpers;
import crash.CrashReporter;
import crash.ReportFileFilter;
import encoding.CharEncoder;
import encoding.EncodingState;
import ffmpeg.CommandSession;
import frames.Frame;
import logging.Logger;
import model.CrashReport;
import providers.Provider;
import ranges.Ranges;
import reports.ReportReader;
import runtime.HttpResponse;
import sorting.ReportComparator;
import storage.ViewFinder;
import suppliers.ValueSupplier;
import text.GlyphSpan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * One object serves four interfaces; the int type fixed at construction only steers get(), while
 * encode and the progress methods ignore it.
 */
public final class ImageUtils implements CharEncoder, ValueSupplier, FrameSource, Provider {
    /**
     * Assigned once by getInstance under the class lock; it is volatile, so a thread that reads it
     * non-null also sees appContext, which is written before it.
     */
    public static volatile ImageUtils instance;
    /**
     * compressImage reads this for the FFmpeg temp file's cache directory; if getInstance has not
     * run yet, the resulting NullPointerException is caught there and scaleBitmap is used instead.
     */
    public static Context appContext; // Application context
    public final int type;
    public ImageUtils(int type) {
        this.type = type;
    }
    /**
     * Packs up to four 6-bit values, the first in the top bits, into a 24-bit number and splits it
     * into three 8-bit chars; missing values count as zero. One input yields one char, two yield
     * two, and three or four yield three. Example: values 1,2,3,4 give 262144+8192+192+4 = 270532,
     * which splits into chars 4, 32 and 196. Only the first four chars are read, and values are
     * expected in 0–63, the range encode maps into.
     */
    public static String encodeChunk(StringBuilder buffer) {
        int n = buffer.length();
        // An empty buffer has nothing to pack and is rejected rather than producing a zero char.
        if (n == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        int b0 = buffer.charAt(0);
        int b1 = n >= 2 ? buffer.charAt(1) : 0;
        int b2 = n >= 3 ? buffer.charAt(2) : 0;
        int b3 = n >= 4 ? buffer.charAt(3) : 0;

        int combined = (b0 << 18) + (b1 << 12) + (b2 << 6) + b3;

        char c1 = (char) ((combined >> 16) & 0xFF);
        char c2 = (char) ((combined >> 8) & 0xFF);
        char c3 = (char) ((combined) & 0xFF);

        StringBuilder sb = new StringBuilder(3);
        sb.append(c1);
        if (n >= 2) {
            sb.append(c2);
        }
        if (n >= 3) {
            sb.append(c3);
        }
        return sb.toString();
    }
    /**
     * Opens a GET connection and wraps it without reading the body; connect() runs here, so
     * network failures surface as IOException from this call.
     */
    public static HttpResponse openConnection2(String baseurl) throws IOException {
        URL url = new URL(baseurl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        con.connect();
        return new HttpResponse(con);
    }
    /**
     * Builds a path without creating the file: outputDir plus "IMG_", the current time to the
     * second, and .png for "png" or .jpg for any other format. Two calls within the same second
     * return the same path, so a later write replaces the earlier file.
     */
    public static String newImageFile(File outputDir, String format) {
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        String extension = format.equals("png") ? ".png" : ".jpg";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return outputDir.getAbsolutePath() + '/' + "IMG_" + timeStamp + extension;
    }
    /**
     * Deletes only when at least one GlyphSpan overlaps the computed range, and then widens the
     * range to cover each such span whole; with no span nothing is deleted and false is returned.
     * Lengths count chars, or code points when inCodePoints is set. Example: cursor at 5,
     * leftLength 2, rightLength 0 in chars gives 3..5, and a span over 2..4 widens it to 2..5.
     */
    public static boolean deleteSurrounding(InputConnection inputConnection, Editable editable, int leftLength, int rightLength,
                                            boolean inCodePoints) {

        if (editable == null || inputConnection == null || leftLength < 0 || rightLength < 0) {
            return false;
        }

        //Get cursor position in chars
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);

        if (start == -1 || end == -1 || start != end) {
            // Invalid selection or not a plain cursor
            return false;
        }

        if (inCodePoints) {
            //Offset to nearest char before current
            start = findOffsetBefore(editable, start, leftLength);
            // findOffsetBefore also returns -1 on a split surrogate pair, so damaged text blocks
            // the deletion instead of cutting a pair in half.
            if (start < 0) {
                //Couldn't find char end before
                return false;
            }
            //Offset to nearest char after current
            end = findOffsetAfter(editable, end, rightLength);
            if (end < 0) {
                //Couldn't find char end after
                return false;
            }
        } else {
            //Avoid illegal range
            start = Math.max(start - leftLength, 0);
            // Clamping means asking for more chars than exist just deletes to the edge of the
            // text.
            end = Math.min(end + rightLength, editable.length());
        }

        //Get spans in range start-end
        final GlyphSpan[] spans = editable.getSpans(start, end, GlyphSpan.class);
        //Optimize deletions to one batch
        if (spans != null && spans.length > 0) {
            //Found any?
            for (final GlyphSpan span : spans) {
                //Get span range
                final int spanStart = editable.getSpanStart(span);
                final int spanEnd = editable.getSpanEnd(span);
                //Sum ranges to lower-start and upper-end
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            //Constrain to editable range to avoid IndexOutOfBoundsExceptions
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());
            //Batch deletion
            inputConnection.beginBatchEdit();
            //Delete range
            editable.delete(start, end);
            // The delete sits between beginBatchEdit and endBatchEdit, so the input connection
            // reports it as one combined change.
            inputConnection.endBatchEdit();
            //Bytes before cursor were deleted
            return true;
        }
        return false;
    }

    // Moves back by count code points; -1 on a broken surrogate pair or bad input
    private static int findOffsetBefore(CharSequence text, int start, int count) {
        if (start < 0 || text.length() < start || count < 0) {
            return -1;
        }
        // Walking backwards, a low surrogate sets waitingForHigh, and the pair counts as one code
        // point only if a high surrogate precedes it. Example: "a" plus one surrogate pair, start
        // 3, count 1: index 2 is low, index 1 is high, count reaches 0, and 1 is returned.
        boolean waitingForHigh = false;
        while (true) {
            if (count == 0) {
                return start;
            }
            start--;
            if (start < 0) {
                // Reaching the text start with count left returns 0, the same as an exact hit,
                // unless half a pair is still pending.
                return waitingForHigh ? -1 : 0;
            }
            final char ch = text.charAt(start);
            if (waitingForHigh) {
                if (!Character.isHighSurrogate(ch)) {
                    return -1;
                }
                count--;
                waitingForHigh = false;
            } else if (!Character.isSurrogate(ch)) {
                count--;
            } else if (Character.isHighSurrogate(ch)) {
                return -1;
            } else {
                waitingForHigh = true;
            }
        }
    }

    // Moves forward by count code points; -1 on a broken surrogate pair or bad input
    private static int findOffsetAfter(CharSequence text, int end, int count) {
        final int length = text.length();
        if (end < 0 || length < end || count < 0) {
            return -1;
        }
        // Mirror of findOffsetBefore: a high surrogate must be followed by a low one, and the pair
        // advances end by two for one code point.
        boolean waitingForLow = false;
        while (true) {
            if (count == 0) {
                return end;
            }
            if (end >= length) {
                // Reaching the text end with count left returns length, unless a high surrogate
                // still waits for its low half.
                return waitingForLow ? -1 : length;
            }
            final char ch = text.charAt(end);
            if (waitingForLow) {
                if (!Character.isLowSurrogate(ch)) {
                    return -1;
                }
                count--;
                end++;
                waitingForLow = false;
            } else if (!Character.isSurrogate(ch)) {
                count--;
                end++;
            } else if (Character.isLowSurrogate(ch)) {
                return -1;
            } else {
                end++;
                waitingForLow = true;
            }
        }
    }
    /**
     * When FFmpeg succeeds, the result is the temp .jpg in the cache directory, not a file in
     * directory; outputFormat, maxWidth and maxHeight are then unused. When scaleBitmap throws,
     * its RuntimeException leaves this method and the source file is kept.
     */
    public static String compressImage(String imageUri, File directory, boolean compress, String outputFormat, float maxWidth, float maxHeight, boolean isFFmpeg, String maxFFmpegArgs, String minFFmpegArgs, ProcessingOptions metrics) {
        String outputPath = "";
        //Scale max image size and apply filters
        if (isFFmpeg) {
            long startTime = System.currentTimeMillis();// Start timer to measure execution time
            try {
                if (!directory.exists()) {// Create the directory if it doesn't exist
                    directory.mkdirs();
                }
                // Create a temporary output file
                File temp = new File(appContext.getCacheDir(), "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                // Default FFmpeg command to scale the image
                String FFmpegPrefix = "-y -i " + imageUri + " -vf scale=1536:-1:flags=lanczos -q:v 0 " + temp.getAbsolutePath();
                // Check original resolution
                boolean isLarge;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; //I want bitmap's size, not bitmap itself
                    BitmapFactory.decodeFile(imageUri, options);
                    // A bounds-only decode reads the header, not the pixels; an undecodable file
                    // leaves outWidth and outHeight at -1, so isLarge is false. Example: 3000 by
                    // 2000 is large, 2048 by 2048 is not.
                    isLarge = options.outWidth > 2048 || options.outHeight > 2048;
                } catch (Exception error) {
                    // Size unknown, treat as small
                    isLarge = false;
                }
                // Select argument to use based on source resolution and replace in/out variables
                if (isLarge) {
                    // Over 2048 on either side selects minFFmpegArgs, otherwise maxFFmpegArgs;
                    // each template gets [input] and [output] replaced, and a null template keeps
                    // the default command.
                    if (minFFmpegArgs != null) {
                        FFmpegPrefix = minFFmpegArgs.replace("[input]", imageUri).replace("[output]", temp.getAbsolutePath());
                    }
                } else if (maxFFmpegArgs != null) {
                    FFmpegPrefix = maxFFmpegArgs.replace("[input]", imageUri).replace("[output]", temp.getAbsolutePath());
                }

                // Success needs a non-null returnCode whose value is 0; a null code is treated as
                // failure and falls back to scaleBitmap.
                CommandSession result = Helpers.execute(FFmpegPrefix);// Execute FFmpeg command
                // Executed successfully?
                if (result.returnCode != null && result.returnCode.value == 0)
                {
                    if (metrics != null)
                    {
                        // Notify metrics of results
                        metrics.reportSuccess(FFmpegPrefix, isLarge, System.currentTimeMillis() - startTime, true);
                    }
                    temp.exists();// Debug: does it exist?
                    Logger.debug(new Object[0]);
                    // The temp file stays in the cache directory; nothing here moves it into
                    // directory.
                    outputPath = temp.getAbsolutePath();// Set output path
                }
                else
                {
                    // FFmpeg command failed, report error to metrics
                    if (metrics != null)
                        metrics.reportFailure(FFmpegPrefix, isLarge, result.output, System.currentTimeMillis() - startTime);
                    temp.exists();// Debug: does it exist?
                    Logger.debug(new Object[0]);
                    // Fallback to app encoding
                    outputPath = scaleBitmap(imageUri, directory, outputFormat, maxWidth, maxHeight, metrics);
                }
            } catch (Exception error) {
                // Handle exception, which might include issues with FFmpeg
                Logger.error();
                if (metrics != null)
                    metrics.reportError(error, System.currentTimeMillis() - startTime, true);
                // Fallback to app encoding
                outputPath = scaleBitmap(imageUri, directory, outputFormat, maxWidth, maxHeight, metrics);
            }
        }
        else {
            // Fallback to app encoding
            outputPath = scaleBitmap(imageUri, directory, outputFormat, maxWidth, maxHeight, metrics);
        }
        // The source is deleted only when compress is set and the output has data; File.length()
        // is 0 for a missing file, so a failed write keeps the source.
        if (compress && new File(outputPath).length() > 0)
        {
            // Delete input file, it's worthless now
            File input = new File(imageUri);
            if (input.exists()) {
                input.delete();
            }

            Logger.debug(new Object[0]);
        }

        return outputPath;
    }

    /**
     * outputFormat "image/png" writes PNG and any other value writes JPEG, at quality 100. Every
     * failure is reported to metrics as non-FFmpeg and rethrown as RuntimeException, so no partial
     * path is returned.
     */
    public static String scaleBitmap(String imageUri, File directory, String outputFormat, float maxWidth, float maxHeight, ProcessingOptions metrics) {
        final long startTime = System.currentTimeMillis();
        try {
            Bitmap scaledBitmap = null;
            Bitmap bmp;
            final String compressFormat = outputFormat.equals("image/png") ? "png" : "jpg";

            Logger.debug(new Object[]{compressFormat});

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bmp = BitmapFactory.decodeFile(imageUri, options);

            // outHeight is forced to at least 1 so the ratio below never divides by zero when the
            // bounds decode fails.
            int actualHeight = options.outHeight > 0 ? options.outHeight : 1, actualWidth = options.outWidth;
            float imgRatio = (float) actualWidth / (float) actualHeight;
            float maxRatio = maxHeight / maxWidth;

            //Optimize resolution given set limits
            if (actualHeight > maxWidth || actualWidth > maxHeight) {
                // Fits the image to the limits while keeping its aspect ratio; actualHeight is
                // compared with maxWidth and actualWidth with maxHeight. Example: 4000 wide by
                // 3000 high with both limits 1280 gives imgRatio 1.333 > maxRatio 1, so the factor
                // is 1280/4000 = 0.32, the height 960 and the width 1280. Equal ratios take both
                // limits directly.
                if (imgRatio < maxRatio) {
                    imgRatio = maxWidth / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxWidth;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxHeight / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxHeight;
                } else {
                    actualHeight = (int) maxWidth;
                    actualWidth = (int) maxHeight;
                }
            }

            final int bitmapHeight = options.outHeight;
            final int bitmapWidth = options.outWidth;
            int inSampleSize = 1;

            //Calculate inSampleSize
            if (bitmapHeight > actualHeight || bitmapWidth > actualWidth) {
                //Downscale image
                final int halfHeight = Math.round((float) bitmapHeight / (float) actualHeight);
                // Each factor is the source-to-target ratio rounded, and the smaller one wins.
                // Example: round(3000/960) = 3 and round(4000/1280) = 3 give 3.
                final int halfWidth = Math.round((float) bitmapWidth / (float) actualWidth);
                //Take the smaller factor
                inSampleSize = Math.min(halfHeight, halfWidth);
            }
            //Source pixel count
            final float totalPixels = bitmapWidth * bitmapHeight;
            //Cap at twice the target pixel count
            final float totalReqPixelsCap = actualWidth * actualHeight * 2;

            //Raise the factor until the decoded size is under the cap
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                // Raised while the sampled pixel count exceeds twice the target. Example:
                // 12,000,000/9 = 1,333,333 is under 1280·960·2 = 2,457,600, so 3 stays.
                inSampleSize++;
            }

            // BitmapFactory rounds inSampleSize down to a power of two, so 3 decodes at half size,
            // 2000 by 1500.
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            try {
                // After this decode, options.outWidth and outHeight hold the sampled size that
                // ratioX and ratioY use. An OutOfMemoryError is only printed; bmp then keeps the
                // null from the bounds decode, and drawBitmap fails into the outer catch.
                bmp = BitmapFactory.decodeFile(imageUri, options);
            } catch (final OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (final OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            // Scaling about the centre by target over decoded size, with the bitmap drawn centred,
            // maps it onto the whole target. Example: 1280/2000 = 0.64 and 960/1500 = 0.64.
            final float ratioX = actualWidth / (float) options.outWidth;
            final float ratioY = actualHeight / (float) options.outHeight;
            final float middleX = actualWidth / 2.0f;
            final float middleY = actualHeight / 2.0f;
            final Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            final Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            //check the rotation of the image and fix rotation
            try {
                final ExifInterface exif = new ExifInterface(imageUri);
                // EXIF orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value,
                // including 0 when the tag is absent, leaves the matrix at identity and the pixels
                // unrotated.
                final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                Logger.debug(new Object[]{orientation});

                final Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);

                    Logger.debug(orientation);

                } else if (orientation == 3) {
                    matrix.postRotate(180);

                    Logger.debug(orientation);

                } else if (orientation == 8) {
                    matrix.postRotate(270);

                    Logger.debug(orientation);

                }
                // A 90 or 270 degree rotation swaps the output's sides, so 1280 by 960 becomes 960
                // by 1280.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (final IOException e) {
                // Failing to read EXIF only skips rotation; the unrotated bitmap is still written.
                e.printStackTrace();
            }
            //Output image
            final String filename = ImageUtils.newImageFile(directory, compressFormat);
            FileOutputStream out = null;
            try {
                // The stream is closed in finally even when opening or compressing fails; PNG
                // ignores the quality value.
                out = new FileOutputStream(filename);
                //Write file
                scaledBitmap.compress(compressFormat.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // Null command and size flag with false mark this path, where the FFmpeg path in
            // compressImage passes true.
            if (metrics != null)
                metrics.reportSuccess(null, null, System.currentTimeMillis() - startTime, false);
            return filename;
        } catch (final Exception error) {
            // Handle exception, which might include issues with reading the bitmap, scaling, or saving the file
            Logger.error();
            if (metrics != null)
                metrics.reportError(error, System.currentTimeMillis() - startTime, false);
            // No image was written: the caller keeps its source file
            throw new RuntimeException(error);
        }
    }
    /**
     * Unless reporting is disabled, reads each file the filter accepts, keeps the valid reports,
     * sorts them and sends at most five as a JSON array under "crash_reports"; the callback gets
     * the full sorted list. A missing or unlistable directory gives an empty array that is still
     * sent.
     */
    public static void sendCrashReports() {
        if (!CrashReporter.isDisabled()) {
            //Get application errors
            File crashDirectory = ViewFinder.crashDirectory();
            File[] files;
            if (crashDirectory == null) {
                files = new File[0];
            } else {
                files = crashDirectory.listFiles(new ReportFileFilter(1));
                if (files == null) {
                    files = new File[0];
                }
            }
            List<CrashReport> reports = new ArrayList<>(files.length);
            for (File file : files) {
                reports.add(ReportReader.read(file));
            }
            //Keep only valid reports
            List<CrashReport> validReports = new ArrayList<>();
            for (CrashReport report : reports) {
                if (report.isValid()) {
                    validReports.add(report);
                }
            }
            List<CrashReport> crashes = ListUtils.sortedWith(validReports, new ReportComparator(2));
            JSONArray crashJson = new JSONArray();
            // Limit to the first 5 reports
            for (final int i : Ranges.until(0, Math.min(crashes.size(), 5))) {
                crashJson.put(crashes.get(i));
            }
            ViewFinder.sendReport("crash_reports", crashJson, new ReportCallback(1, crashes));
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check inside stops two threads from both creating one. The context is only checked
     * and used on the first call; later calls return the existing instance whatever they pass,
     * even null.
     */
    public static ImageUtils getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (ImageUtils.class)
            {
                if (instance == null)
                {
                    if(context == null)
                    {
                        throw new IllegalArgumentException("Context must not be null.");
                    }

                    // The application context is stored instead of the caller's, so a short-lived
                    // context passed in isn't held by the static field.
                    Context appContext = context.getApplicationContext();

                    ImageUtils tempInstance = new ImageUtils(0);

                    // appContext is written before the volatile instance write, so any thread that
                    // sees the instance also sees appContext.
                    ImageUtils.appContext = appContext;


                    instance = tempInstance;
                }
            }
        }

        return instance;
    }

    @Override
    public Object get()
    {
        // Types 7 to 22 each read one fixed value: get() is called on one holder, its result is
        // discarded, and then another holder's a() is read. Types 11 and 16 return int, 12, 13 and
        // 15 return Long, 17 and 18 return String, and the others return Boolean. Any other type,
        // including 0 from getInstance, takes the default branch.
        switch(this.type)
        {
            case 7:
            {
                o4_2.b.get();
                return (Boolean) q4_2.f.a();
            }

            case 8:
            {
                u4.b.get();
                return (Boolean) w4_2.b.a();
            }

            case 9:
            {
                a3.b.get();
                return (Boolean) c3_2.b.a();
            }

            case 10:
            {
                m3_2.b.get();
                return (Boolean) o3_2.a.a();
            }

            case 11:
            {
                Z2_2.b.get();
                // Narrowing longValue() to int drops the bits above 32 for values outside the int
                // range.
                return (int) ((Long) b3_2.W.a()).longValue();
            }

            case 12:
            {
                Z2_2.b.get();
                return (Long) b3_2.b0.a();
            }

            case 13:
            {
                Z2_2.b.get();
                return (Long) b3_2.A.a();
            }

            case 14:
            {
                D3_2.b.get();
                return (Boolean) F3_2.a.a();
            }

            case 15:
            {
                i4.b.get();
                return (Long) k4_2.b.a();
            }

            case 16:
            {
                Z2_2.b.get();
                return (int) ((Long) b3_2.q.a()).longValue();
            }

            case 17:
            {
                Z2_2.b.get();
                return (String) b3_2.I.a();
            }

            case 18:
            {
                Z2_2.b.get();
                return (String) b3_2.y.a();
            }

            case 19:
            {
                n4.b.get();
                return (Boolean) p4_2.a.a();
            }

            case 20:
            {
                A4_2.b.get();
                return (Boolean) C4_2.a.a();
            }

            case 21:
            {
                z4_2.b.get();
                return (Boolean) B4_2.b.a();
            }

            case 22:
            {
                V3.b.get();
                return (Boolean) X3_2.a.a();
            }

            default:
            {
                o4_2.b.get();
                return (Boolean) q4_2.h.a();
            }
        }
    }

    /**
     * Progress spans startProgress 0 to endProgress 1; hasChanged is always false, while isCached
     * and currentFrame throw IllegalStateException, so callers can't read frames from this object.
     */
    @Override
    public float endProgress() {
        return 1.0f;
    }

    @Override
    public boolean isCached(float f) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public float startProgress() {
        return 0.0f;
    }

    @Override
    public Frame currentFrame() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean hasChanged(float f) {
        return false;
    }

    /**
     * Turns chars from the current position into 6-bit values and writes three chars per four
     * values to codewords. It stops once fewer than four chars lie ahead after a full chunk. It
     * then appends the 0x1F marker and settles the leftover values against the symbol capacity,
     * with nextEncoding reset to 0 by finally on every exit from that tail.
     */
    @Override
    public void encode(EncodingState state) {

        //append 6 bits at a time to StringBuilder
        StringBuilder buffer = new StringBuilder();

        int i;
        while (state.hasMoreChars()) {
            final int c = state.currentChar();
            // 0x20–0x3F keep their value and 0x40–0x5E lose 0x40; for example, 'A' (0x41) becomes
            // 1 and '0' (0x30) stays 48. Anything else is illegal.
            if (c < 0x20 || c > 0x3F) {
                if (c < 0x40 || c > 0x5E) {
                    // illegalCharacter always throws
                    Helpers.illegalCharacter((char) c);
                    throw null;
                }
                i = c - 0x40;
            } else {
                i = c;
            }
            buffer.append((char) i);
            state.position += 1;

            //process 4 bytes at a time
            if (buffer.length() >= 4) {
                state.codewords.append(encodeChunk(buffer));
                //remove from source buffer
                buffer.delete(0, 4);

                // The buffer is empty right after a flush, so breaking here leaves the tail with
                // only the marker.
                final int n = Helpers.lookAhead(state.message, state.position, 4);
                if (n != 4) {
                    state.nextEncoding = 0;
                    break;
                }
            }
        }

        //Finish with EOD and any non encoded bytes
        buffer.append((char) (0x001f));

        try {
            // count is at most 4 here, because the loop flushes at four: up to three leftover
            // values plus the marker.
            final int count = buffer.length();
            if (count == 0)
                return;//nothing to append
            final int lastCount = count - 1;
            // With only the marker, the symbol is sized for the current length, and one codeword
            // larger if the unread chars don't fit. When they fit in at most two free codewords,
            // the marker is not written at all.
            if (count == 1) {
                //first offset position
                int offset = state.codewords.length();
                state.updateSymbol(offset);
                //Capacity left in symbol
                int remaining = state.symbol.capacity - state.codewords.length();
                //Characters left in source
                int bufferRemaining = state.message.length() - state.trailingSkip - state.position;
                //Does not fit? Try the next symbol size
                if (bufferRemaining > remaining) {
                    offset = state.codewords.length() + 1;
                    state.updateSymbol(offset);
                    remaining = state.symbol.capacity - state.codewords.length();
                }
                //Rest fits in the few codewords left, nothing more to write
                if (bufferRemaining <= remaining && remaining <= 2) {
                    return;
                }
            }
            if (count > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }

            // Example: 'A','B' plus the marker give values 1, 2 and 31, so 262144+8192+1984 =
            // 272320, encoded as chars 4, 39 and 192, with lastCount 2.
            final String encoded = encodeChunk(buffer);
            //Remaining chars go back to the source unless there is room for them
            boolean lastChunk = !state.hasMoreChars() && lastCount <= 2;
            //Reserve a chunk of space for remaining bytes
            if (lastCount <= 2) {
                // With at most two leftovers, the symbol is sized to hold them; if at least three
                // codewords stay free, the full chunk is reserved and written. Otherwise, at end
                // of input, symbol is cleared and position moves back by lastCount, so those chars
                // are read again.
                int offset = state.codewords.length() + lastCount;
                //Offset to check headroom
                state.updateSymbol(offset);
                //Check available space
                if (state.symbol.capacity - state.codewords.length() >= 3) {
                    //Allocate full chunk
                    offset = state.codewords.length() + encoded.length();
                    state.updateSymbol(offset);
                    lastChunk = false;
                }
            }
            if (lastChunk) {
                state.symbol = null;
                state.position -= lastCount;
            } else {
                state.codewords.append(encoded);
            }
        } finally {
            state.nextEncoding = 0;
        }
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}

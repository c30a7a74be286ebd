/*
 * Gathers many unrelated single-method callback interfaces in one class, so one instance can be
 * passed wherever any of them is expected. They cover feature checks, bitmap decoding, Commons IO
 * functions, color curves, transport retries, unread counts and more. The integer kind set at
 * construction selects the behavior inside the methods that branch on it, and the other methods
 * ignore it. Methods share no state beyond kind and need no call order.
 */
package app.util.callbacks;

import streams.ByteArrayInputSupplier;

import text.StringFormatter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.exifinterface.media.ExifInterface;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.utils.IntercomUtil;
import com.syrino.android.data.json.finance.BillingCountryData;
import com.syrino.android.features.payments.components.BillingAddressComposite;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;

import io.intercom.android.sdk.UnreadConversationCountListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

import timber.log.Timber;

import transport.BackendRequest;
import transport.BackendResponse;

public final class MultiCallbackAdapter implements FeatureManager.Callback, MNResponder, BitmapFactoryImageDecoder.BitmapDecoder,
        TrackSelector.InvalidationListener, Transformer,
        AbstractByteArrayOutputStream.InputStreamConstructor, IOFunction, IOSupplier, DoubleFunction, UnreadConversationCountListener,
        RetryStrategy, TransportScheduleCallback, IOBiConsumer, IOPredicate {
    /**
     * Read by apply, construct, invoke, onCompleted and accept_2; in each, a value without its own
     * case takes the default branch.
     */
    public final int kind;

    public MultiCallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object first, Object second) {
    }

    @Override
    public Object apply(Object input) {
        // Transformer.apply declares no checked exceptions, so IOExceptions are passed on unchecked.
        try {
            switch (this.kind) {
                case 12: {
                    // Kind 12 serializes the report to JSON with the Crashlytics transform, then
                    // encodes it as UTF-8, so the result is a byte array rather than a string.
                    CrashlyticsReport report = (CrashlyticsReport) input;
                    return DataTransportCrashlyticsReportSender.TRANSFORM.reportToJson(report)
                            .getBytes(Charset.forName("UTF-8"));
                }
                case 14: {
                    ThresholdingOutputStream stream = (ThresholdingOutputStream) input;
                    MultiCallbackAdapter getter = ThresholdingOutputStream.NOOP_OS_GETTER;
                    // Kind 14 ignores the stream and hands back the shared NullOutputStream, which
                    // discards whatever is written to it.
                    return NullOutputStream.INSTANCE;
                }
                case 17:
                    // Kind 17 boxes the file's last-modified time in milliseconds as a Long.
                    return Long.valueOf(FileUtils.lastModified((File) input));
                default:
                    // Other kinds act as identity: kind 5 given "abc" returns "abc".
                    return input;
            }
        } catch (Throwable thrown) {
            // The original Throwable leaves unchanged, so callers see its real type rather than a
            // wrapper.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public InputStream construct(byte[] buffer, int offset, int length) {
        switch (this.kind) {
            case 13:
                // Kind 13 returns a plain stream over the given range: offset 2 and length 3 read
                // bytes 2 to 4 of buffer.
                return new ByteArrayInputStream(buffer, offset, length);
            default:
                int value = UnsynchronizedByteArrayOutputStream.f;
                // Uncheck.get turns an IOException from the supplier into an UncheckedIOException,
                // and the cast expects the supplier to produce an
                // UnsynchronizedByteArrayInputStream.
                Object stream = Uncheck.get(new ByteArrayInputSupplier(buffer, offset, length));
                return (UnsynchronizedByteArrayInputStream) stream;
        }
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] data, int length) throws ImageDecoderException {
        // Only the first length bytes are decoded; BitmapFactory returns null for data it cannot
        // parse, which becomes an ImageDecoderException that reports both lengths.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")");
        }
        ExifInterface exifInterface;
        // EXIF is read from the same byte range, and try-with-resources closes the stream even
        // when ExifInterface throws.
        try (InputStream stream = new ByteArrayInputStream(data, 0, length)) {
            exifInterface = new ExifInterface(stream);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
        int rotationDegrees = exifInterface.getRotationDegrees();
        // A nonzero rotation produces a new, rotated bitmap: 90 degrees turns a 400x300 source
        // into 300x400, while rotation 0 returns the decoded bitmap as is.
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    @Override
    public Object get() {
        int cr = IOUtils.CR;
        // Each call throws NullPointerException with the message "input", whatever the kind.
        throw new NullPointerException("input");
    }

    @Override
    public double invoke(double d) {
        // Kinds 19 and 20 call the reciprocal and forward response curves with identical
        // parameters, so they form a matching pair.
        switch (this.kind) {
            case 19: {
                ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absRcpResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            }
            case 20: {
                ColorSpaces colorSpaces = ColorSpaces.INSTANCE;
                return ColorSpaceKt.absResponse(d, 0.9478672985781991d, 0.05213270142180095d, 0.07739938080495357d, 0.04045d, 2.4d);
            }
            default: {
                Rgb.Companion companion = Rgb.Companion;
                return d;
            }
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Kind 0 sends the feature-check result to a, kind 1 to b, and any other kind to c.
        switch (this.kind) {
            case 0:
                InstrumentManager.a(enabled);
                return;
            case 1:
                InstrumentManager.b(enabled);
                return;
            default:
                InstrumentManager.c(enabled);
                return;
        }
    }

    @Override
    public void onCountUpdate(int count) {
        IntercomUtil intercomUtil = IntercomUtil.INSTANCE;
        Timber.Forest.d(StringFormatter.concat(count, "Unread conversation count updated: "));
        MutableStateFlow mutableStateFlow = IntercomUtil.unreadCount;
        // Compare-and-set loop: if another thread changes the flow between getValue and
        // compareAndSet, the set fails and the loop rereads, so the new count is not lost; it
        // exits on the first success.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ((Number) value).intValue();
            if (mutableStateFlow.compareAndSet(value, Integer.valueOf(count))) {
                return;
            }
        }
    }

    @Override
    public void onSchedule(Exception error) {
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override
    public Object shouldRetry(Object request, Object response) {
        BackendRequest backendRequest = (BackendRequest) request;
        BackendResponse backendResponse = (BackendResponse) response;
        URL url = backendResponse.redirectUrl;
        BackendRequest redirectRequest = null;
        // A follow-up request is built only when the response carries a redirect URL, and it
        // reuses the original body and API key; otherwise null is returned and no further attempt
        // is made.
        if (url != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", url);
            BatchedLogRequest requestBody = backendRequest.requestBody;
            redirectRequest = new BackendRequest(backendResponse.redirectUrl, requestBody, backendRequest.apiKey);
        }
        return redirectRequest;
    }

    @Override
    public boolean test(Object input) {
        return false;
    }

    @Override
    public Object accept_2(Object item) {
        switch (this.kind) {
            // Kind 3 maps a BillingCountryData to its country name; other kinds cast the item to
            // IconGutterModel, which throws ClassCastException for another type, and return
            // Boolean.FALSE.
            case 3: {
                BillingCountryData data = (BillingCountryData) item;
                BillingAddressComposite.Companion companion = BillingAddressComposite.Companion;
                return data.countryName;
            }
            default: {
                IconGutterModel model = (IconGutterModel) item;
                TitleModel.Companion companion = TitleModel.Companion;
                return Boolean.FALSE;
            }
        }
    }

    /**
     * The cast to T is erased, so the Throwable is rethrown as is without a checked declaration.
     * The RuntimeException return type lets callers write throw rethrowUnchecked(...) to end a
     * branch, though it never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

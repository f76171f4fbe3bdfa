// Stand-in for barcodescanner-zbar's ZBarScannerView. The served one cannot run here: its class
// initialiser loads Android-only native libraries (libiconv/libzbarjni, linked against bionic) and
// it needs a camera. This view has no camera: while started, it decodes QR codes from the images
// handed to scanImage() (with ZXing) and gives the result to the ResultHandler on the main thread,
// as the real view does with camera frames; after a result it delivers no more until
// resumeCameraPreview(handler).
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

public class ZBarScannerView extends FrameLayout {
    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(context);
        hint.setText("No camera: QR codes are read from images given to the scanner.");
        hint.setTextColor(Color.LTGRAY);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * The camera's stand-in: decodes a QR code in the image. When the scanner is started, has a
     * handler and finds a code, the handler gets it (posted to the main thread) and true is
     * returned.
     */
    public boolean scanImage(Bitmap image) {
        if (!cameraStarted || resultHandler == null) return false;
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            text = new QRCodeReader().decode(bitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException notFound) {
            return false;
        }
        final Result result = new Result();
        result.setContents(text);
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        final ResultHandler handler = resultHandler;
        resultHandler = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(result);
            }
        });
        return true;
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}

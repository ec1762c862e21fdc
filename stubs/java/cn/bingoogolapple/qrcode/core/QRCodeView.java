/* Stand-in for BGAQRCode (not served by any registry): the scanner view. The camera preview is a
   device, so it is a dark view with a scan frame and the camera/flashlight calls only flip state;
   decoding a picture file is real work, done by the subclass. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean showRect;
    private boolean flashlightOn;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** The preview is dark, which the real view reports from its frames (showing the torch control). */
    public void startCamera() {
        cameraOpen = true;
        invalidate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null && cameraOpen) {
                delegate.onCameraAmbientBrightnessChanged(true);
            }
        });
    }

    public void stopCamera() {
        cameraOpen = false;
        spotting = false;
        showRect = false;
        flashlightOn = false;
        invalidate();
    }

    public void startSpot() {
        spotting = true;
    }

    public void startSpotAndShowRect() {
        spotting = true;
        showRect = true;
        invalidate();
    }

    public void openFlashlight() {
        flashlightOn = true;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes the picture off the main thread and reports the text (null if none) on it. */
    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            String result = decodeFile(picturePath);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }, "QRCodeView-decode").start();
    }

    /** The code's text in the picture at path, or null. Runs on a background thread. */
    protected abstract String decodeFile(String picturePath);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}

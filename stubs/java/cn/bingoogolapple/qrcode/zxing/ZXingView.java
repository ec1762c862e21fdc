/* Stand-in for BGAQRCode's ZXing scanner view (not served by any registry): decodes picture files with
   zxing core. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decodeFile(String picturePath) {
        Bitmap bitmap = picturePath == null ? null : readBitmap(picturePath);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> tryHarder = new EnumMap<>(DecodeHintType.class);
        tryHarder.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String text = decode(source, null);
        return text != null ? text : decode(source, tryHarder);
    }

    /** Reads the bytes first: decodeFile needs file-descriptor access that some JVM test setups deny. */
    private static Bitmap readBitmap(String path) {
        try {
            byte[] data = Files.readAllBytes(Paths.get(path));
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException | InvalidPathException e) {
            return null;
        }
    }

    private static String decode(RGBLuminanceSource source, Map<DecodeHintType, Object> hints) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

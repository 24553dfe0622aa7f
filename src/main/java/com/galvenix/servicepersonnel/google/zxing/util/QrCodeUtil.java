package com.galvenix.servicepersonnel.google.zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes as square bitmaps (black on white) with zxing.
 */
public class QrCodeUtil {

    /** The logo covers at most this part of the code's side; level H still reads it. */
    private static final int LOGO_PART = 5;

    private QrCodeUtil() {
    }

    /** A size x size QR code of the text; null when the text is empty or too long to encode. */
    public static Bitmap createQRCode(String text, int size) {
        return encode(text, size, ErrorCorrectionLevel.M);
    }

    /**
     * A size x size QR code of the text with the logo scaled into its centre; without a logo it is
     * a plain code. Null when the text can't be encoded.
     */
    public static Bitmap createQRCodeWithLogo(String text, int size, Bitmap logo) {
        Bitmap qr = encode(text, size, ErrorCorrectionLevel.H);
        if (qr == null || logo == null || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return qr;
        }
        int side = size / LOGO_PART;
        int left = (size - side) / 2;
        int top = (size - side) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return qr;
    }

    private static Bitmap encode(String text, int size, ErrorCorrectionLevel level) {
        if (text == null || text.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

/*
 * Lets the user pick an image, reads a QR code from it with zxing and hands the text back to the
 * caller. onActivityResult accepts only this screen's own pick. decode then loads the picture
 * scaled down by loadBitmap, turns its pixels into a luminance source and runs the multi-format
 * reader. Only a successful read finishes the screen; a failed one shows a toast and leaves it
 * open, so the user can pick again.
 */
package com.galvenix.servicepersonnel.google.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scan screen. There is no camera preview: the user picks a picture holding a QR code
 * (ACTION_GET_CONTENT, image/*), and its text goes back to the caller as the result extra
 * "qr_scan_result" (RESULT_OK). Backing out returns no data.
 */
public class CaptureActivity extends BaseActivity {

    /** Result extra holding the decoded text. */
    public static final String RESULT_KEY = "qr_scan_result";

    /**
     * Request code that onActivityResult matches, so results for other requests are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /** Pictures are decoded at most this many pixels on the longer side. */
    private static final int MAX_SIDE = 1024;

    private TextView tv_title;
    private RelativeLayout rl_left;
    private TextView tv_pick_image;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_pick_image = (TextView) findViewById(R.id.tv_pick_image);
        tv_title.setText("扫一扫");
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an intent without a data URI returns silently
        // and leaves the screen open.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (text == null) {
            showToast("未识别到二维码");
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_KEY, text);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in the picture, or null when it can't be read or holds none. */
    private String decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row. At the 1024 cap a square picture needs up to 1024 x
        // 1024 = 1,048,576 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search longer for a small or skewed code. The character set
        // tells it how to turn byte-mode content into text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The picture, scaled down by a power of two to fit MAX_SIDE; null when it can't be read. */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the dimensions, so the full picture isn't held in memory
            // before the scale is known.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it fits MAX_SIDE. For a
            // 4000 x 3000 photo, 4000/2 = 2000 and 4000/4 = 1000, so it decodes at size 4, about
            // 1000 x 750. Unreadable bounds leave both sides 0, and the size stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}

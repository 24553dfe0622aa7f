// Stand-in for android-pdf-viewer's PDFView: its renderer is native pdfium, which can't run here. It reads the file,
// counts its pages and shows the file name and page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final TextView text;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        /**
         * Each option returns without effect here, while the library applies it.
         */
        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator defaultPage(int page) { return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator password(String password) { return this; }

        public Configurator scrollHandle(Object scrollHandle) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public void load() {
            pageCount = 0;
            try {
                // Pages are counted by matching page objects in the raw bytes, synchronously,
                // where the library opens the file with pdfium on a background thread.
                Matcher m = PAGE.matcher(new String(Files.readAllBytes(source.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) {
                    pageCount++;
                }
                text.setText(source.getName() + " (" + pageCount + ")");
            } catch (IOException e) {
                text.setText(e.getMessage());
            }
        }
    }
}

// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (library not served here): a plain
// viewer that opens a local PDF file with android.graphics.pdf.PdfRenderer and shows its pages one under the
// other in a list (side by side when swiping horizontally). It reports the page count when loaded, the page in
// view as it changes, and an error for a file that is no PDF. Where PdfRenderer is not available it reads the
// page count from the file and shows blank numbered pages. Double tap, annotation, password and scroll-handle
// settings are kept only (no zoom; a password-protected file ends in onError).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    /** Width / height of a page whose size is unknown (A4). */
    private static final float DEFAULT_PAGE_RATIO = 210f / 297f;

    private final RecyclerView pageList;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage = -1;
    private Configurator config;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        pageList = new RecyclerView(context);
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateCurrentPage();
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Unlike AndroidPdfViewer, which decodes the document in a background task and reports through
     * the listeners later, this stub opens the file and counts pages on the calling thread. As a
     * result, onLoad or onError has already run when load() returns.
     */
    private void load(Configurator configurator) {
        recycle();
        config = configurator;
        try {
            openDocument(configurator.file);
        } catch (Throwable t) {
            recycle();
            pageList.setAdapter(null);
            if (configurator.onErrorListener != null) {
                configurator.onErrorListener.onError(t);
            }
            return;
        }
        boolean horizontal = configurator.swipeHorizontal;
        boolean swipe = configurator.enableSwipe;
        pageList.setLayoutManager(new LinearLayoutManager(getContext(), horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return swipe && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return swipe && super.canScrollHorizontally();
            }
        });
        while (pageList.getItemDecorationCount() > 0) {
            pageList.removeItemDecorationAt(0);
        }
        int spacing = configurator.spacing;
        pageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) < pageCount - 1) {
                    outRect.set(0, 0, horizontal ? spacing : 0, horizontal ? 0 : spacing);
                }
            }
        });
        pageList.setAdapter(new PageAdapter());
        int page = Math.max(0, Math.min(configurator.defaultPage, pageCount - 1));
        ((LinearLayoutManager) pageList.getLayoutManager()).scrollToPositionWithOffset(page, 0);
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        showPage(page);
    }

    /**
     * Checks the file is a PDF, then opens it; the page count comes from PdfRenderer or, where that cannot
     * run, from the page objects in the file.
     */
    private void openDocument(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("File not found: " + file);
        }
        String head = read(file, 1024);
        if (!head.contains("%PDF-")) {
            throw new IOException("File is not in PDF format: " + file);
        }
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(fileDescriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | SecurityException e) {
            throw e;
        } catch (Throwable noRenderer) {
            renderer = null;
        }
        if (renderer == null || pageCount <= 0) {
            closeRenderer();
            pageCount = countPages(read(file, Integer.MAX_VALUE));
        }
        if (pageCount <= 0) {
            throw new IOException("PDF has no pages or is damaged: " + file);
        }
    }

    private static int countPages(String content) {
        int pages = 0;
        Matcher page = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(content);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(content);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    private static String read(File file, int limit) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, (long) limit - out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * The page under the middle of the view is the current one.
     */
    private void updateCurrentPage() {
        View child = pageList.findChildViewUnder(pageList.getWidth() / 2f, pageList.getHeight() / 2f);
        if (child == null) {
            return;
        }
        int position = pageList.getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            showPage(position);
        }
    }

    private void showPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (config != null && config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private Bitmap renderPage(int index, int width) {
        if (renderer != null) {
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } catch (RuntimeException e) {
                // Falls through to a blank page.
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(width / DEFAULT_PAGE_RATIO)), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Here enableAntialiasing only affects the page number drawn on a blank page, and
        // PdfRenderer output ignores it; the library applies it when drawing rendered pages.
        Paint paint = new Paint(config.antialiasing ? Paint.ANTI_ALIAS_FLAG : 0);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(width / 12f);
        new Canvas(bitmap).drawText(String.valueOf(index + 1), width / 2f, bitmap.getHeight() / 2f, paint);
        return bitmap;
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
                // Already closed.
            }
            renderer = null;
        }
    }

    private void recycle() {
        closeRenderer();
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            fileDescriptor = null;
        }
        pageCount = 0;
        currentPage = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        pageList.setAdapter(null);
        recycle();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setAdjustViewBounds(true);
            boolean horizontal = config.swipeHorizontal;
            image.setLayoutParams(new RecyclerView.LayoutParams(horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int width = pageList.getWidth() > 0 ? pageList.getWidth() : getResources().getDisplayMetrics().widthPixels;
            ImageView image = (ImageView) holder.itemView;
            image.setContentDescription(String.valueOf(position + 1));
            image.setImageDrawable(new BitmapDrawable(getResources(), renderPage(position, width)));
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /**
     * Offers fewer options than the library's Configurator, which also takes page lists and tap
     * and render listeners, among others.
     */
    public class Configurator {

        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private boolean annotationRendering;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}

/*
 * Tests the in-app web page screen, opened with a bundle holding a url and a title. Robolectric's
 * ShadowWebView loads no real page, so the tests call the screen's WebChromeClient and
 * WebViewClient by hand. They cover title shortening, the progress bar, the error page and tap to
 * reload, a file input answered through the image picker, and the location prompt.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoteWebPageActivityTest extends HomeTestCase {

    /**
     * The screen reads its url and title from a Bundle stored under the "bundle" extra.
     */
    private static RemoteWebPageActivity page(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        return open(new Intent(RuntimeEnvironment.getApplication(), RemoteWebPageActivity.class).putExtra("bundle", bundle),
                RemoteWebPageActivity.class);
    }

    @Test
    public void loadsTheUrlWithTitleProgressAndErrorPage() throws Exception {
        String url = "http://localhost:8/files/f-guide/guide.html";
        RemoteWebPageActivity page = page(url, "关于开展2024年度网格员培训的通知");
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView engine = shadowOf(web);
        assertEquals(url, engine.getLastLoadedUrl());
        // The eight-character prefix is kept and followed by an ellipsis.
        assertEquals("关于开展2024...", text(page, R.id.tv_title));
        engine.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.pb)).getProgress());
        // At 100 the progress bar hides.
        engine.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.pb).getVisibility());
        // a page the server can't give shows the error page; a tap on it loads the URL again
        engine.getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        // A page title of "404 Not Found" makes the finished page show the error container.
        engine.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_load_error_container).getVisibility());
        assertTrue(engine.getLastLoadedUrl().startsWith("javascript:")); // fits the page's pictures to the screen
        click(page.findViewById(R.id.ll_load_error_container));
        // A tap on the error container loads the same url again, and a clean finish hides the
        // container.
        assertEquals(url, engine.getLastLoadedUrl());
        engine.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.ll_load_error_container).getVisibility());

        // a file input goes through the image picker and gets the picked files back
        Uri[][] got = new Uri[1][];
        engine.getWebChromeClient().onShowFileChooser(web, value -> got[0] = value, null);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = new File("stubs/server/files/banner.png").getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker's result code and item list come back to the page, which must pass the
        // callback one file Uri per picked path.
        shadowOf(page).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertArrayEquals(new Uri[]{Uri.fromFile(new File(item.path))}, got[0]);
    }

    @Test
    public void aPageAsksTheUserBeforeGettingTheLocation() throws Exception {
        WebView web = page("http://localhost:8/files/f-guide/guide.html", "指南").findViewById(R.id.webview);
        List<String> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost:8",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        assertTrue(answers.isEmpty());
        // Cancelling the prompt answers for the origin with allow and retain both false.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_cancel).performClick();
        assertEquals(Arrays.asList("http://localhost:8 false false"), answers);
    }
}

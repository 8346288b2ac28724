/*
 * Tests the feedback form: choosing a problem type, typing content, adding up to three screenshots
 * through the image picker, and submitting to the server's feedbacks table. Each test signs in,
 * grants camera and storage permissions, and opens the form, waiting for its four problem types.
 * Pictures are not chosen on the picker's screen. Instead, its result intent is built from files
 * under stubs/server/files and handed to the page.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.PermissionCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends HomeTestCase {

    /**
     * Set by feedback(); pick() and the tests act on this page.
     */
    private FeedbackActivity page;

    private FeedbackActivity feedback() throws Exception {
        signIn("13800000001", "Study@2024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class), FeedbackActivity.class);
        RecyclerView types = page.findViewById(R.id.svList);
        // The four types load from the server, so their rows must exist before a test taps one.
        idleUntil(() -> types.getAdapter().getItemCount() == 4);
        return page;
    }

    /** Picks pictures as the image picker returns them to the page. */
    private void pick(String... files) throws Exception {
        GridView grid = page.findViewById(R.id.cgv_post);
        int add = grid.getAdapter().getCount() - 1; // the add cell comes last
        grid.performItemClick(grid.getChildAt(add), add, add);
        idle();
        Intent request;
        do { // the screens started before this one come first
            request = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (!ImageGridActivity.class.getName().equals(request.getComponent().getClassName()));
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String f : files) {
            ImageItem item = new ImageItem();
            // Absolute paths to existing files, in the form the picker returns.
            item.path = new File("stubs/server/files/" + f).getAbsolutePath();
            items.add(item);
        }
        // The page reads the picker's answer as RESULT_CODE_ITEMS, with the item list under
        // EXTRA_RESULT_ITEMS.
        shadowOf(page).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void submitsTypeTextAndPictures() throws Exception {
        feedback();
        click(page.findViewById(R.id.tv_submit));
        // The type is checked before the content: with neither given, only the type message shows.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        // Row 2 of the types is the one saved below as problemType "03".
        click(row(page.findViewById(R.id.svList), 2));
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_content)).setText("课程视频无法播放");
        // The counter shows the typed length over a limit of 400: eight characters give "8/400".
        assertEquals("8/400", text(page, R.id.tv_num));
        pick("banner.png", "cover-blue.png");
        idleUntil(() -> "上传截图（2/3）".equals(text(page, R.id.tvPictureTitle)));
        GridView grid = page.findViewById(R.id.cgv_post);
        // Lets the grid rebind its cells before a cell's delete view is taken from them.
        idle();
        // the delete cell of the first picture takes it out again
        click(((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(1));
        assertEquals("上传截图（1/3）", text(page, R.id.tvPictureTitle));
        // Two more added to the one kept reaches the limit of three; with the limit reached, no
        // "+" add cell is left.
        pick("cover-green.png", "cover-blue.png");
        idleUntil(() -> "上传截图（3/3）".equals(text(page, R.id.tvPictureTitle)));
        idle();
        assertNull(find(grid, "+"));

        click(page.findViewById(R.id.tv_submit));
        idleUntil(page::isFinishing);
        JSONObject saved = server.db().rows("feedbacks").get(0);
        assertEquals("03", saved.getString("problemType"));
        assertEquals("课程视频无法播放", saved.getString("content"));
        // One file id for each of the three pictures.
        assertEquals(3, saved.getJSONArray("fileIds").size());
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        feedback();
        click(row(page.findViewById(R.id.svList), 0));
        ((EditText) page.findViewById(R.id.et_content)).setText("无法登录");
        pick("banner.png");
        idleUntil(() -> "上传截图（1/3）".equals(text(page, R.id.tvPictureTitle)));
        // The last files row is the picture that pick() just uploaded.
        Object uploaded = server.db().rows("files").get(server.db().rows("files").size() - 1);
        server.db().table("files").remove(uploaded); // the picture is gone from the server before the form is sent
        click(page.findViewById(R.id.tv_submit));
        // The server refuses the missing file; the page shows its message and stays open, and no
        // feedback row is saved.
        idleUntil(() -> "图片不存在，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertTrue(server.db().rows("feedbacks").isEmpty());
    }

    @Test
    public void aPermissionHandlerMayCheckAnotherPermission() throws Exception {
        feedback();
        List<String> answered = new ArrayList<>();
        // Checks the storage permission from inside the camera callback. With both permissions
        // granted, the test expects both callbacks to have run by the time the outer call returns.
        page.checkCameraPermission(new PermissionCallBack() {
            @Override
            public void onSuccess() {
                answered.add("camera");
                page.checkStoragePermission(new PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        answered.add("storage");
                    }
                });
            }
        });
        assertEquals(Arrays.asList("camera", "storage"), answered);
    }
}

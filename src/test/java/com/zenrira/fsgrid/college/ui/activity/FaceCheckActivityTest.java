/*
 * Follows the face photo from the profile screen, where a gallery picture is uploaded and saved,
 * to the mock exam, where a camera photo is checked before the exam list opens. Pictures are drawn
 * with native graphics and written as PNG files. For the camera step, the test writes the file
 * where the image picker expects the taken photo, then hands a camera result back to the page. The
 * test reads the server's users, faceChecks and files tables to check each status change and the
 * compressed upload.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.ExamListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap drawing and compression produce real pixels, so the saved
 * files hold the drawn shapes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCheckActivityTest extends AccountTestCase {

    /** A 2000×1500 face-like picture: a round shape on a plain ground (inverted: a different "face"). */
    private static void drawPicture(File file, boolean inverted) throws Exception {
        // 2000 px wide, more than the 1280 px long side checked at the end, so that check proves
        // the upload was scaled down.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Swapping the ground and circle colours gives the picture the test expects to fail; the
        // profile picture's colours are expected to pass.
        canvas.drawColor(inverted ? Color.DKGRAY : Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(inverted ? Color.WHITE : Color.DKGRAY);
        canvas.drawCircle(1000, 700, 500, paint);
        // The picker's photo file or the pictures folder may not exist yet, so its parent folders
        // are made first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns null instead of throwing while no dialog, or no text view with that id, is shown, so
     * it can be polled inside idleUntil.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Takes a photo when the camera asks for it, uploads it, confirms and waits for the server's answer. */
    private void checkPhoto(FaceCheckActivity page, boolean inverted, String answer) throws Exception {
        // The page must already have started the camera intent; it is read off here and answered
        // as a camera would, once the photo file is written.
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        drawPicture(ImagePicker.getInstance().getTakeImageFile(), inverted);
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits for the latest dialog to close before the confirm tap.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.btn_confirm).performClick();
        // Polls until the result dialog's title equals the expected answer.
        idleUntil(() -> answer.equals(dialogText(R.id.txt_dialog_title)));
    }

    @Test
    public void facePhotoIsSavedFromProfileThenCheckedBeforeMockExam() throws Exception {
        // as on a device, the pictures folder lies in external storage (the FileProvider's external-path)
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Roots external storage at the pictures folder's parent, so the folder lies inside
        // external storage as on a device.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Puts the profile's picture in the public pictures folder, where the gallery lists it.
        drawPicture(new File(pictures, "me.png"), false);
        GridCollegeActivity home = home("13800000001", "Study@2024");
        SettingsActivity settings = settings(home);
        // Before any photo is saved, settings shows "未上传" for the face check.
        idleUntil(() -> "未上传".equals(text(settings, R.id.tv_face_check)));
        settings.findViewById(R.id.txt_modify_user_info).performClick();
        RegisterActivity profile = next(settings, RegisterActivity.class);

        // from the profile (from 0): pick the picture in the gallery, upload it, save it as the face photo
        profile.findViewById(R.id.btn_upload_face_pic).performClick();
        FaceCheckActivity init = next(profile, FaceCheckActivity.class);
        idleUntil(() -> init.findViewById(R.id.btn_select).getVisibility() == View.VISIBLE);
        init.findViewById(R.id.btn_select).performClick();
        Intent request = shadowOf(init).getNextStartedActivity();
        ImageGridActivity gallery = Robolectric.buildActivity(ImageGridActivity.class, request).setup().get();
        // The gallery's list is found by its place in the view tree: the second child of the
        // content root's first child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // When the picker shows a camera cell first, the picture is at row 1; otherwise it is at
        // row 0.
        int row = ImagePicker.getInstance().isShowCamera() ? 1 : 0;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(clickText(gallery.getWindow().getDecorView(), "完成"));
        // Passes the gallery's own result code and intent back to the face page, as the system
        // would when the gallery finishes.
        shadowOf(init).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        init.findViewById(R.id.btn_confirm).performClick();
        idleUntil(init::isFinishing);
        // Saving the photo sets u1's certificationStatus to "02", which a fresh settings screen
        // then shows as "未认证".
        assertEquals("02", server.db().byId("users", "u1").getString("certificationStatus"));
        // A newly built settings screen loads the status again, instead of keeping the one read
        // earlier.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idleUntil(() -> "未认证".equals(text(reopened, R.id.tv_face_check)));

        // the home's mock exam (from 1): a different face offers another photo, the same face the exam
        homePage(home).findViewById(R.id.container_mo_ni).performClick();
        // With status "02" the mock exam first shows this prompt, and its confirm starts the face
        // check.
        idleUntil(() -> "考试需要进行人脸信息认证".equals(dialogText(R.id.txt_dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        FaceCheckActivity check = next(home, FaceCheckActivity.class);
        idleUntil(() -> check.findViewById(R.id.btn_take).getVisibility() == View.VISIBLE);
        check.findViewById(R.id.btn_take).performClick();
        // The inverted picture fails; the dialog's "重新拍照" button starts the camera again, which
        // the next checkPhoto call reads.
        checkPhoto(check, true, "人脸核验未通过，请重新拍照");
        assertEquals("重新拍照", dialogText(R.id.txt_dialog_confirm));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        checkPhoto(check, false, "人脸核验通过");
        assertEquals("立即考试", dialogText(R.id.txt_dialog_confirm));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        // Passing opens the exam centre on its ExamListFragment and moves the status to "03".
        ExamCenterActivity exams = next(check, ExamCenterActivity.class);
        assertTrue(exams.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExamListFragment);
        assertEquals("03", server.db().byId("users", "u1").getString("certificationStatus"));

        // the photo went up compressed: a JPEG of at most 1280 px on its long side
        JSONObject passed = server.db().first("faceChecks", c -> c.getBooleanValue("success"));
        File sent = new File(server.db().byId("files", passed.getString("fileId")).getString("path"));
        byte[] bytes = Files.readAllBytes(sent.toPath());
        // FF D8 are the JPEG start-of-image bytes, so the PNG was re-encoded before upload.
        assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        BufferedImage image = ImageIO.read(sent);
        assertTrue(Math.max(image.getWidth(), image.getHeight()) <= 1280);
    }
}

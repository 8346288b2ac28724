/*
 * Signs in and takes the home screen start that follows. Then opens BigPictureActivity for a PNG
 * from the stub server's files and waits until the PhotoView has a drawable. Checks that the
 * picture zooms to about twice its size, then resets the scale, drags across the view and expects
 * the page to be finishing.
 */
package com.zenrira.fsgrid.college.ui.activity;


import com.zenrira.fsgrid.college.R;

import org.junit.Test;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertTrue;

public class BigPictureActivityTest extends HomeTestCase {

    @Test
    public void showsTheFileZoomableAndATapCloses() throws Exception {
        LoginActivity from = signIn("13800000001", "Study@2024").get();
        // Consumes the home screen's start intent, so the next one read is the picture page's.
        next(from, GridCollegeActivity.class);
        BigPictureActivity.actionStart(from, new File("stubs/server/files/cover-blue.png").getAbsolutePath(), true);
        BigPictureActivity page = open(next(from, BigPictureActivity.class), BigPictureActivity.class);
        PhotoView photo = page.findViewById(R.id.photo_view);
        idleUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.canZoom());
        photo.setScale(2f);
        assertTrue(photo.getScale() > 1.9f);
        photo.setScale(1f);
        drag(photo, photo.getHeight() / 2f, photo.getHeight() / 2f);
        wait(1000);
        assertTrue(page.isFinishing());
    }
}

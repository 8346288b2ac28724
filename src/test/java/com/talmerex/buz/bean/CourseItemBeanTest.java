/*
 * Writes a CourseItemBean with a one-element courseware list to a Parcel and reads it back through
 * CREATOR. It checks the name, the classification name, the cover id and the nested courseware's
 * name.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * A course passed to the detail or search page in an Intent keeps its classification name, cover
 * id and coursewares.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseItemBeanTest {

    @Test
    public void parcelKeepsEveryField() {
        CourseItemBean course = new CourseItemBean();
        course.setName("安全生产");
        course.setClassificationCodeName("法规");
        course.setCoverImageId("c1");
        CoursewareBean courseware = new CoursewareBean();
        courseware.setName("第一讲");
        course.setList(Collections.singletonList(courseware));

        Parcel parcel = Parcel.obtain();
        course.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would begin reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        CourseItemBean copy = CourseItemBean.CREATOR.createFromParcel(parcel);
        // The copy is fully built at this point, so the parcel can be released before the
        // assertions.
        parcel.recycle();

        assertEquals("安全生产", copy.getName());
        assertEquals("法规", copy.getClassificationCodeName());
        assertEquals("c1", copy.getCoverImageId());
        assertEquals("第一讲", copy.getList().get(0).getName());
    }
}

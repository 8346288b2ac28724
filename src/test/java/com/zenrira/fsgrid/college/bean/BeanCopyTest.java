/*
 * Copies two beans and compares them with the originals. A QuestionOption goes through a Parcel
 * and back through its CREATOR, and a BaseBean subclass goes through BaseBean.parse, where its
 * Date field must keep its millisecond value.
 */
package com.zenrira.fsgrid.college.bean;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Beans keep their fields when copied through a parcel or through BaseBean.parse. */
@RunWith(RobolectricTestRunner.class)
public class BeanCopyTest {

    public static class Stamped extends BaseBean {
        Date at = new Date(1700000000000L);
    }

    @Test
    public void optionKeepsItsItemNumberThroughAParcel() {
        QuestionOption option = new QuestionOption();
        option.setId("o1");
        option.setItemNum("B");
        Parcel parcel = Parcel.obtain();
        option.writeToParcel(parcel, 0);
        // Reading starts at the current position; without rewinding to 0, the CREATOR would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        assertEquals(option, QuestionOption.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void parseKeepsADate() {
        Stamped copy = BaseBean.parse(new Stamped(), Stamped.class);
        assertEquals(1700000000000L, copy.at.getTime());
    }
}

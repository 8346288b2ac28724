/*
 * Checks two string helpers. One joins names, dropping empty and null entries without leaving a
 * trailing separator. The other compares strings and ranks null after any string, whichever
 * argument it is.
 */
package com.talmerex.base.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void concatSkipsEmptyNamesWithoutATrailingSeparator() {
        assertEquals("张三,李四", StringUtil.concat(Arrays.asList("张三", "", "李四", null), ","));
    }

    @Test
    public void stringCompareOrdersNullLastBothWays() {
        assertEquals(1, XUtil.stringCompare(null, "a"));
        assertEquals(-1, XUtil.stringCompare("a", null));
    }
}

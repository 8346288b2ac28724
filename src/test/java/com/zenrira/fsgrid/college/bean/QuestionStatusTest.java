/*
 * Builds questions from JSON with fastjson and checks isMulti and getStatusLocal for single and
 * multiple choice. Strings with one character per option say which options are correct and which
 * are selected.
 */
package com.zenrira.fsgrid.college.bean;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A question's status (0 blank, 1 right, 2 wrong) follows its selected options, as the paper detail sends them. */
@RunWith(RobolectricTestRunner.class)
public class QuestionStatusTest {

    /** A question whose options are right where `right` has '1' and selected where `picked` has '1'. */
    private static QuestionBean question(String subType, String right, String picked) {
        // Option i gets id o<i>; picked must be at least as long as right, since only right's
        // length bounds the loop. Example: right "0100" with picked "1000" makes o1 correct and o0
        // selected.
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < right.length(); i++) {
            options.append(i == 0 ? "" : ",").append(String.format("{\"id\":\"o%d\",\"isCorrect\":%b,\"isSelected\":%b}",
                    i, right.charAt(i) == '1', picked.charAt(i) == '1'));
        }
        return JSON.parseObject("{\"id\":\"q\",\"subType\":\"" + subType + "\",\"questionItem\":[" + options + "]}", QuestionBean.class);
    }

    @Test
    public void singleChoice() {
        assertFalse(question("0101", "0100", "0000").isMulti());
        assertEquals(0, question("0101", "0100", "0000").getStatusLocal());
        assertEquals(1, question("0101", "0100", "0100").getStatusLocal());
        // Selecting an option other than the correct one gives 2.
        assertEquals(2, question("0101", "0100", "1000").getStatusLocal());
    }

    @Test
    public void multiChoiceNeedsExactlyTheRightOptions() {
        // With three correct options, a subset (1100), a superset (1111) or a wrong pick (0001)
        // each gives 2; only the exact set gives 1.
        assertTrue(question("0102", "1110", "0000").isMulti());
        assertEquals(0, question("0102", "1110", "0000").getStatusLocal());
        assertEquals(1, question("0102", "1110", "1110").getStatusLocal());
        assertEquals(2, question("0102", "1110", "1100").getStatusLocal());
        assertEquals(2, question("0102", "1110", "1111").getStatusLocal());
        assertEquals(2, question("0102", "1110", "0001").getStatusLocal());
    }
}

/*
 * Builds an answer sheet of twelve single-answer questions in the repeating order right, wrong,
 * unanswered. It then checks the cell count, the number shown in the last cell, and which
 * background getCellBackground picks for each status with correct/wrong showing on and off. The
 * questions are plain beans made by the two helpers, so no activity or server is involved.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer sheet: one numbered cell for every question, coloured by the question's status.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionResultFlowLayoutTest {

    /** A one-answer question with two options: A correct; selected says which option is chosen. */
    private static QuestionBean question(String selected) {
        // Comparing with "A".equals means null selects neither option, giving an unanswered
        // question.
        QuestionOption a = option("A", true, "A".equals(selected));
        QuestionOption b = option("B", false, "B".equals(selected));
        QuestionBean bean = new QuestionBean();
        bean.setQuestionItem(new ArrayList<>(Arrays.asList(a, b)));
        return bean;
    }

    private static QuestionOption option(String id, boolean correct, boolean selected) {
        QuestionOption option = new QuestionOption();
        option.setId(id);
        option.setIsCorrect(correct);
        option.setIsSelected(selected);
        return option;
    }

    @Test
    public void everyQuestionGetsANumberedCellColouredByItsStatus() {
        QuestionResultFlowLayout layout = new QuestionResultFlowLayout(RuntimeEnvironment.getApplication());
        List<ILayoutItemBean> questions = new ArrayList<>();
        // Four rounds of three give 12 questions; indexes 0, 1 and 2 are answered right, answered
        // wrong and unanswered.
        for (int i = 0; i < 4; i++) {
            questions.add(question("A"));
            questions.add(question("B"));
            questions.add(question(null));
        }
        layout.setShowCorrectWrong(true);
        layout.addItemDataList(questions).build();
        // Runs main-looper tasks due within 200 ms, so anything build() posted has run before the
        // cells are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        ViewGroup cells = layout.findViewById(com.talmerex.base.R.id.flowLayout);
        assertEquals(12, cells.getChildCount());
        TextView last = cells.getChildAt(11).findViewById(R.id.txt_question_num);
        // Cells are numbered from 1: the cell at index 11 shows 12.
        assertEquals("12", last.getText().toString());

        assertEquals(R.drawable.shape_question_result_right, layout.getCellBackground(questions.get(0)));
        assertEquals(R.drawable.shape_question_result_wrong, layout.getCellBackground(questions.get(1)));
        assertEquals(R.drawable.shape_question_result_empty, layout.getCellBackground(questions.get(2)));
        // A bean with no options at all also counts as unanswered.
        assertEquals(R.drawable.shape_question_result_empty, layout.getCellBackground(new QuestionBean()));

        layout.setShowCorrectWrong(false);
        // With correct/wrong hidden, any chosen option gives the answered background, whether it
        // is right or not.
        assertEquals(R.drawable.shape_question_result_answered, layout.getCellBackground(questions.get(0)));
        assertEquals(R.drawable.shape_question_result_answered, layout.getCellBackground(questions.get(1)));
        assertEquals(R.drawable.shape_question_result_empty, layout.getCellBackground(questions.get(2)));
    }
}

/*
 * Cycles a list of texts through an AutoVerticalScrollTextView on a timer. start posts a
 * self-rescheduling Runnable that sends message 200 every duration milliseconds. MyHandler holds
 * the util only weakly; on each message it picks the next index, calls next() on the view, then
 * sets the text. A click reports the index currently shown. reset stops the loop and drops the
 * data, and destroy also nulls the handler, so start cannot follow destroy.
 */
package com.zenrira.fsgrid.college.utils;

import android.os.Handler;
import android.os.Message;

import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.views.AutoVerticalScrollTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoVerticalScrollTextViewUtil {
    private ArrayList<CharSequence> mDatas;
    private AutoVerticalScrollTextView textView;
    private MyHandler handler;
    /**
     * Interval between switches, in milliseconds.
     */
    private long duration = 3000;//切换的时间间隔

    /**
     * Count of switches so far. reset does not clear it, so a restart continues from rollcounts
     * modulo the new list size.
     */
    private int rollcounts = 0;
    private int currentPos = 0;// 当前的位置

    private OnItemClickListener onMyClickListener;

    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView) {
        handler = new MyHandler(this);
        this.textView = textView;
        this.textView.setOnClickListener(v -> {
            if (onMyClickListener != null) {
                onMyClickListener.onItemClick(currentPos);
            }
        });
    }

    public AutoVerticalScrollTextViewUtil setData(ArrayList<CharSequence> datas) {
        this.mDatas = datas;
        return this;
    }

    /**
     * 开始滑动
     */
    public void start() {
        if (mDatas != null && mDatas.size() > 0) {
            // A single item is shown once with no timer.
            if (mDatas.size() == 1) {
                textView.setText(mDatas.get(0));
            } else {
                // The first run happens immediately, so text appears without waiting a full
                // interval.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(200);
                        handler.postDelayed(this, duration);
                    }
                });
            }
        }
    }

    public void reset() {
        // Removes both the repeating Runnable and any queued 200 messages; without this the loop
        // would keep rescheduling itself.
        handler.removeCallbacksAndMessages(null);//停止轮询
        mDatas = null;
    }

    public void destroy() {
        reset();
        handler = null;
    }

    private static class MyHandler extends Handler {
        private final WeakReference<AutoVerticalScrollTextViewUtil> mUtil;

        MyHandler(AutoVerticalScrollTextViewUtil util) {
            this.mUtil = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoVerticalScrollTextViewUtil util = mUtil.get();
            switch (msg.what) {
                case 200:
                    // With 3 items, rollcounts 0, 1, 2, 3 map to positions 0, 1, 2, 0.
                    util.currentPos = (util.rollcounts % util.mDatas.size());
                    util.rollcounts++;
                    CharSequence text = util.mDatas.get(util.currentPos);
                    util.textView.next();
                    util.textView.setText(text);
                    break;
            }
        }
    }

    public void setOnMyClickListener(OnItemClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }
}

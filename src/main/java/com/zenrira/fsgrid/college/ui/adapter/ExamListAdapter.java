/*
 * Binds exam rows like PracticeListAdapter and adds a per-row countdown for papers not yet
 * answered. The remaining time is converted to seconds on the holder. A one-thread scheduled
 * executor then decrements it every second and posts each new text to the main thread. The
 * holder's executor is shut down on rebind, on reaching zero, and when the view is detached or
 * recycled.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.utils.TimeUtils;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExamListAdapter extends PracticeListAdapter {
    public ExamListAdapter(Context context, List<ExamBean> examList, OnItemClickListener listener) {
        super(context, examList, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        super.onBindViewHolder(holder, position);

        ExamBean bean = examList.get(position);
        // An answered paper hides the time view and starts no countdown.
        if (bean.getPaperAnsStatus()) {
            holder.examTime.setVisibility(View.GONE);
        } else {
            holder.examTime.setVisibility(View.VISIBLE);
            // For example, 1 h 2 min 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms, and the
            // next line turns that into 3723 seconds.
            holder.timeRemainder = bean.getHour() * (60 * 60 * 1000L) + bean.getMinute() * (60 * 1000L) + bean.getSecond() * 1000L;
            holder.timeRemainder = holder.timeRemainder / 1000;
            holder.examTime.setText(TimeUtils.s2HMS((int) holder.timeRemainder));
            // Holders are reused, so the countdown started by a previous bind is shut down before
            // a new one is created.
            if (holder.timer != null) {
                holder.timer.shutdown();
            }
            // count the remaining seconds down once per second
            holder.timer = new ScheduledThreadPoolExecutor(1);
            // The task runs on the executor's thread and changes timeRemainder there. Only the
            // text and visibility updates are posted to the main thread.
            holder.timer.scheduleAtFixedRate(() -> {
                holder.timeRemainder -= 1;
                ThreadUtil.postOnMainThread(() -> holder.examTime.setText(TimeUtils.s2HMS((int) holder.timeRemainder)));
                // At zero or below, the executor is shut down, so the task does not run again, and
                // the time view is hidden.
                if (0 >= holder.timeRemainder) {
                    holder.timer.shutdown();
                    ThreadUtil.postOnMainThread(() -> holder.examTime.setVisibility(View.GONE));
                }
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemVH holder) {
        // A shut-down executor cannot be restarted; only a later bind of this holder creates a new
        // countdown.
        if (holder.timer != null) {
            holder.timer.shutdown();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemVH holder) {
        if (holder.timer != null) {
            holder.timer.shutdown();
        }
    }
}

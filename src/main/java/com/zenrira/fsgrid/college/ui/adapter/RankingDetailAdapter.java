/*
 * Shows a list of RankingScoreItem entries as rows, inflating item_ranking_detail for every
 * position and filling in answer time and score. Row taps are reported to the OnItemClickListener
 * by position. The adapter keeps the caller's list reference and reads it at bind time, so changes
 * to that list must be followed by the usual notify calls.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.RankingScoreItem;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankingDetailAdapter extends RecyclerView.Adapter<RankingDetailAdapter.ItemVH> {

    protected final List<RankingScoreItem> scoreList;
    /**
     * Held weakly so the adapter does not keep the Context alive; inflation dereferences it, so it
     * must still be reachable whenever rows are created.
     */
    protected final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;

    public RankingDetailAdapter(Context context, List<RankingScoreItem> scoreList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.scoreList = scoreList;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_detail, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(ItemVH holder, final int position) {
        final RankingScoreItem item = scoreList.get(position);
        // A null entry returns early without resetting anything, so a recycled row keeps whatever
        // text it last showed.
        if (item == null)
            return;
        holder.rankingTime.setText(item.getAnswerTime());
        holder.rankingScore.setText(String.valueOf(item.getScore()));
        // The listener reports the position captured when the row was bound, not the holder's
        // current adapter position.
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return scoreList.size();
    }

    static class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_ranking_detail_name)
        TextView rankingName;
        @BindView(R.id.txt_ranking_detail_time)
        TextView rankingTime;
        @BindView(R.id.txt_ranking_score)
        TextView rankingScore;

        public ItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

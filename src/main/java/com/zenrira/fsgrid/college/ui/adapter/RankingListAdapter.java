/*
 * Displays ranked users, choosing one of four row layouts by rank. Ranks 1, 2 and 3 each get their
 * own layout and background colour, and every other rank shares a plain layout that prints the
 * rank number. getItemViewType maps a bean's rank to a view type, and onCreateViewHolder turns
 * that type into a layout. onBindViewHolder calls getItemViewType again to pick the background,
 * then fills name, organisation, formatted score and avatar. Taps reach the OnItemClickListener as
 * the bound position.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.RankingItemBean;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ItemVH> {

    /**
     * View-type codes. NO_1 to NO_3 double as the rank values they are compared with, so a row's
     * type equals its rank when the rank is 1 to 3.
     */
    private static final int NO_OTHER = 0x0;
    private static final int NO_1 = 0x01;
    private static final int NO_2 = 0x02;
    private static final int NO_3 = 0x03;

    protected final List<RankingItemBean> rankingList;
    protected final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;

    public RankingListAdapter(Context context, List<RankingItemBean> rankingList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.rankingList = rankingList;
    }

    @Override
    public int getItemViewType(int position) {
        RankingItemBean bean = rankingList.get(position);
        // Example: ranks 1, 2, 3 and 4 give types 1, 2, 3 and 0; a rank of 0, a negative rank or
        // any rank above 3 also gives 0.
        if (NO_1 == bean.getRanking()) {
            return NO_1;
        } else if (NO_2 == bean.getRanking()) {
            return NO_2;
        } else if (NO_3 == bean.getRanking()) {
            return NO_3;
        }
        return NO_OTHER;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than 1 to 3 falls through to the plain item_ranking_list layout.
        if (NO_1 == viewType) {
            view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list1, parent, false);
        } else if (NO_2 == viewType) {
            view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list2, parent, false);
        } else if (NO_3 == viewType) {
            view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list3, parent, false);
        } else {
            view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list, parent, false);
        }
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(ItemVH holder, final int position) {
        final RankingItemBean bean = rankingList.get(position);
        if (bean == null)
            return;
        // For the top three, rankingNum is left as inflated. RecyclerView only reuses holders
        // within the same view type, so these holders never carry a number set for a plain row.
        if (NO_1 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_1));
        } else if (NO_2 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_2));
        } else if (NO_3 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_3));
        } else {
            holder.rankingNum.setText(String.valueOf(bean.getRanking()));
            // Only plain rows touch rankingNum, setting its text to the rank and clearing its
            // background.
            holder.rankingNum.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_item));
        }

        holder.rankingName.setText(bean.getUserName());
        holder.rankingArea.setText(bean.getOrgName());
        holder.rankingScore.setText(Constance.scoreFormat(bean.getTotalPoint()));
        // GlideImgManager loads the avatar from the bean's image path, with icon_default_small
        // passed as the default drawable.
        GlideImgManager.load(context.get(), bean.getUserImg(), holder.avatar, R.drawable.icon_default_small);

        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    static class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.image_ranking_avatar)
        ImageView avatar;
        @BindView(R.id.txt_ranking_num)
        TextView rankingNum;
        @BindView(R.id.txt_ranking_list_name)
        TextView rankingName;
        @BindView(R.id.txt_ranking_list_area)
        TextView rankingArea;
        @BindView(R.id.txt_ranking_score)
        TextView rankingScore;

        public ItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

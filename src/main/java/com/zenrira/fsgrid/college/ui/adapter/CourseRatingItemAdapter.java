/*
 * Shows course ratings as rows with the rater's avatar, name, time, star count, comment text,
 * approve count and an approve icon that reflects the current user's state. Only a tap on the
 * approve icon reaches the listener, and it receives the row position. The listener is optional
 * and is read when a tap happens, so it can be set or replaced with setOnItemClickListener after
 * the adapter is built.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.CourseRaterBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.views.RatingBar;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseRatingItemAdapter extends RecyclerView.Adapter<CourseRatingItemAdapter.CourseItemVH> {

  /**
   * Not final and not set by the constructor; it stays null, and taps do nothing, until
   * setOnItemClickListener is called.
   */
  private OnItemClickListener onItemClickListener;

  private final WeakReference<Context> context;
  private final List<CourseRaterBean> courseList;

  public CourseRatingItemAdapter(Context context , List<CourseRaterBean> list ) {
    this.context = new WeakReference<>(context);
    this.courseList = list;
  }

  @Override
  public CourseItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course_rating , viewGroup , false);
    return new CourseItemVH(view);
  }

  @Override
  public void onBindViewHolder(CourseItemVH vh, final int position) {
    final CourseRaterBean bean = courseList.get(position);
    if (bean == null) return;
    GlideImgManager.load(context.get() , bean.getUserImg() , vh.imgCommenterAvatar , R.drawable.icon_default_avatar);
    // Both null and empty names fall back to the anonymous label, because TextUtils.isEmpty treats
    // them the same way.
    vh.txtCommenterName.setText(TextUtils.isEmpty(bean.getUserName()) ? "匿名" : bean.getUserName());
    vh.txtCommentTime.setText(bean.getCreateTime());
    vh.ratingBar.setStar(bean.getStarNum());
    vh.txtComment.setText(bean.getContent());
    // The count is converted with String.valueOf so the number is shown as text rather than used
    // as a resource id by setText.
    vh.txtCommentApprove.setText(String.valueOf(bean.getThumbsUpNum()));
    // A missing thumbs-up record counts as not approved. The approved icon appears only when the
    // record exists and its status is true.
    if (null==bean.getThumbsUp()||!bean.getThumbsUp().getStatus()){
      vh.imgApprove.setImageResource(R.drawable.icon_approve);
    }else{
      vh.imgApprove.setImageResource(R.drawable.icon_approved);
    }
    // Only the approve icon gets a listener, not the whole row. The position it reports was
    // captured when this row was bound.
    vh.imgApprove.setOnClickListener(view->{
      if (null!=onItemClickListener){
        onItemClickListener.onItemClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return courseList.size();
  }

  static class CourseItemVH extends RecyclerView.ViewHolder {
    @BindView(R.id.item_commenter_avatar)
    ImageView imgCommenterAvatar;

    @BindView(R.id.image_approve)
    ImageView imgApprove;

    @BindView(R.id.item_commenter_name)
    TextView txtCommenterName;

    @BindView(R.id.item_comment_time)
    TextView txtCommentTime;
    @BindView(R.id.item_comment_text)
    TextView txtComment;
    @BindView(R.id.item_comment_approve)
    TextView txtCommentApprove;
    @BindView(R.id.item_commenter_rank_star)
    RatingBar ratingBar;

    public CourseItemVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this , itemView);
    }
  }


  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}

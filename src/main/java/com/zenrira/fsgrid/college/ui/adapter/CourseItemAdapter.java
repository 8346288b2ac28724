/*
 * Shows a list of courses as rows with a cover image and a name, and reports taps by row position
 * to an optional listener. Rows are inflated from item_course, and CourseItemVH binds its views
 * through ButterKnife when it is built. The list given to the constructor is the one read for both
 * the count and the content.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseItemAdapter extends RecyclerView.Adapter<CourseItemAdapter.CourseItemVH> {

  private final WeakReference<Context> context;
  private final OnItemClickListener itemClickListener;
  private final List<CourseItemBean> courseList;

  public CourseItemAdapter(Context context , List<CourseItemBean> list , OnItemClickListener itemClickListener) {
    this.context = new WeakReference<>(context);
    this.itemClickListener = itemClickListener;
    this.courseList = list;
  }

  @Override
  public CourseItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Passing the parent with attachToRoot false lets the row use the parent's layout params while
    // leaving the attaching to RecyclerView.
    View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course , viewGroup , false);
    return new CourseItemVH(view);
  }

  @Override
  public void onBindViewHolder(CourseItemVH vh, final int position) {
    final CourseItemBean bean = courseList.get(position);
    // A null entry returns early and leaves the holder's views as they were.
    if (bean == null) return;
    // A course with no cover image passes an empty URL instead of dereferencing null; the default
    // drawable is supplied as the fallback image.
    GlideImgManager.load(context.get() , bean.getCoverImage() == null ? "" : bean.getCoverImage().getUrl() , vh.courseIcon , R.drawable.icon_default_big);
    // getRecommend returns a Boolean, so the null check comes first to avoid unboxing null; null
    // counts as not recommended.
    if(null != bean.getRecommend() && bean.getRecommend()) {
      // Recommended courses get a colored tag prefix written as HTML and rendered through
      // Html.fromHtml before the plain name.
      vh.courseName.setText(Html.fromHtml("<font color='#F43849'>[荐]&#8194;</font>"+bean.getName()));
    } else {
      vh.courseName.setText(
        bean.getName()
      );
    }
    // The position is captured when the row is bound, and that value is what the listener receives
    // on a tap.
    vh.itemView.setOnClickListener(view -> {
      if(itemClickListener!=null) itemClickListener.onItemClick(position);
    });
  }

  @Override
  public int getItemCount() {
    return courseList.size();
  }

  static class CourseItemVH extends RecyclerView.ViewHolder {
    @BindView(R.id.item_course_icon)
    ImageView courseIcon;
    @BindView(R.id.item_course_name)
    TextView courseName;
    public CourseItemVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this , itemView);
    }
  }

}

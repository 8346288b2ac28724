package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.laenger.android.vpbs.BottomSheetUtils;
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.NoScrollViewPager;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CoverImage;
import com.hjq.bar.TitleBar;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.CoursewarePlayEvent;
import com.zenrira.fsgrid.college.bean.CoursewareType;
import com.zenrira.fsgrid.college.interfaces.IVideoDownloadListener;
import com.zenrira.fsgrid.college.interfaces.IVideoPlayListener;
import com.zenrira.fsgrid.college.presenter.CourseDetailPresenter;
import com.zenrira.fsgrid.college.ui.views.MyVideoView;
import com.zenrira.fsgrid.college.utils.ConUtil;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Course detail screen. A video player sits on top and the tabbed pages are in a bottom sheet
 * whose peek height is computed from the layout.
 */
public class CourseDetailActivity extends ViewPagerActivity<CourseDetailPresenter> {

    @BindView(R.id.video_view)
    MyVideoView videoView;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.view_pager_tab_course_detail)
    TabLayout tabLayout;
    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.course_icon)
    ImageView imageCourse;
    @BindView(R.id.course_name)
    TextView txtCourseName;
    @BindView(R.id.course_favourite_status)
    ImageView imageCourseFavourite;
    @BindView(R.id.course_viewer_count)
    TextView txtViewerCount;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;

    private ViewPagerBottomSheetBehavior<RelativeLayout> behavior;

    private int viewHeight = 0;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        viewPager.setNoScroll(false);
        // The base class fields are assigned before super.doOnCreate so the base class works on
        // this layout's pager and navigation. null is passed in place of savedInstanceState.
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(null);
        tabLayout.setupWithViewPager(viewPager);
        txtTitle.setText(R.string.text_course_detail);
        // Lets the bottom sheet follow the scrolling child of the current page rather than only
        // the first one.
        BottomSheetUtils.setupViewPager(viewPager);
        behavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.bottom_behavior));
        //获取标题的高度。用于计算bottom_sheet的高度
        txtCourseName.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Global layout fires many times. The height is measured only once, at the first
            // layout where the title has a non-zero height, and the listener is never removed.
            if (viewHeight > 0) {
                return;
            }
            viewHeight = txtCourseName.getHeight();
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionBarHeight = (int) a.getDimension(0, 0);
            int screenHeight = XUtil.getScreenHeight(context());
            // Peek height is the screen minus the action bar, the title, the navigation bar and
            // 238dp. For example, 1920 - 168 - 60 - 144 - 714 (238dp at density 3) = 834px.
            behavior.setPeekHeight(screenHeight - actionBarHeight - viewHeight - ConUtil.getCurrentNavigationBarHeight(this) - XUtil.dip2px(context(), 238F));
            a.recycle();
        });
        videoView.setListener(new IVideoPlayListener() {
            @Override
            public void onVideoStart() {
                // objects[1] is the CoursewarePlayEvent that doOnVideoChange passes to setUp after
                // the name.
                getPresenter().doOnVideoStart(videoView.objects[1]);
            }

            @Override
            public void onVideoComplete() {
                getPresenter().doOnVideoComplete(videoView.objects[1]);
            }

            @Override
            public void onVideoError() {
                getPresenter().doOnVideoError(videoView.objects[1]);
            }

            @Override
            public void onVideoProgressChanged(int current, int secProgress, int currentProgress) {
                // Only the position played (current) is forwarded to the presenter.
                getPresenter().doOnVideoProgressChanged(videoView.objects[1], current);
            }
        });
        videoView.setDownloadListener(new IVideoDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                toast(getString(R.string.text_download_success));
            }

            @Override
            public void onDownloadStart() {
                toast(getString(R.string.text_download_start));
            }

            @Override
            public void onDownloadFailed() {
                toast(getString(R.string.text_download_failed));
            }
        });
    }

    /**
     * 切换播放视频
     *
     * @param item 播放数据
     * @param path 播放路径
     * @param name 视频名称
     */
    public void doOnVideoChange(CoursewarePlayEvent item, String path, String name) {
        // seekToInAdvance must be set before startVideo so playback begins at the item's start
        // offset. An expanded sheet is then collapsed so the player can be seen.
        videoView.setVisibility(View.VISIBLE);
        videoView.setUp(path, 0, name, item);
        videoView.seekToInAdvance = item.getStart();
        videoView.startVideo();
        if (behavior.getState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * 进度跳到某个位置
     */
    public void doProgressChange(int progress) {
        // Restarts playback at the given position, using the same order as doOnVideoChange.
        videoView.seekToInAdvance = progress;
        videoView.startVideo();
        if (behavior.getState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.course_favourite_status)
    public void doFavourite() {
        getPresenter().updateFavouriteStatus();
    }

    public void onGetViewerCount(int count) {
        txtViewerCount.setText(String.format(getString(R.string.text_viewer_count), count));
    }

    public void onGetCourseFavourite(boolean isFavourite) {
        imageCourseFavourite.setImageResource(isFavourite ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void onGetCourseInfo(CourseItemBean courseInfo) {
        CoverImage coverFile = courseInfo.getCoverImage();
        // A cover of video type plays inline with its back button hidden. Any other cover type is
        // loaded as an image.
        if (CoursewareType.VIDEO == CoursewareType.getByCode(coverFile.getFileType())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.backButton.setVisibility(View.GONE);
            videoView.setUp(coverFile.getUrl(), 0);
        } else {
            GlideImgManager.load(context(), coverFile.getUrl(), imageCourse, R.drawable.icon_default_big);
        }
        txtCourseName.setText(courseInfo.getName());
    }

    @Override
    protected PagerItem[] getFragments() {
        return getPresenter().getFragments();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @Override
    protected CourseDetailPresenter onInitPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected TitleBar buildTitleBar() {
        return titleBar;
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * The extra key "CourseInfo" must match the key under which the course is read back.
     */
    public static void toMe(Context context, CourseItemBean courseBean) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("CourseInfo", courseBean);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has handled back itself, so the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void doOnPause() {
        // Playback is released whenever the activity is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void doOnDestroy() {
        try {
            // Listeners are detached so player callbacks no longer reach this activity after it is
            // destroyed.
            videoView.setDownloadListener(null);
            videoView.setListener(null);
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){

        }
    }
}

/*
 * Drives the college home screen: it binds the account header, a course shortcut grid, a banner
 * carousel, a scrolling notice line and an unread-message badge, and forwards user actions to
 * GridCollegePresenter. The presenter pushes results back through the public onGet* and refresh
 * methods, which refill the shared lists noticeList and pagerDataList or rebuild the shortcut
 * grid. The shortcut grid and the drawer's SwipeDragView both show the same course sections, and
 * the grid keeps only the visible ones, in drawer order. The drawer is locked closed, so it opens
 * only through toggleFilter. Its open and close callbacks let the presenter snapshot the order and
 * compare against it. EventBus registration in doOnActivityCreated is paired with unregistration
 * in onDestroy.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragment;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.bean.CourseSection;
import com.zenrira.fsgrid.college.bean.HomeBannerItem;
import com.zenrira.fsgrid.college.bean.Notice;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.presenter.GridCollegePresenter;
import com.zenrira.fsgrid.college.ui.activity.ChallengeStartActivity;
import com.zenrira.fsgrid.college.ui.activity.CourseCenterActivity;
import com.zenrira.fsgrid.college.ui.activity.ExamCenterActivity;
import com.zenrira.fsgrid.college.ui.activity.FaceCheckActivity;
import com.zenrira.fsgrid.college.ui.activity.MsgListActivity;
import com.zenrira.fsgrid.college.ui.activity.PDFActivity;
import com.zenrira.fsgrid.college.ui.activity.RankingListActivity;
import com.zenrira.fsgrid.college.ui.activity.RecordCenterActivity;
import com.zenrira.fsgrid.college.ui.activity.RemoteWebPageActivity;
import com.zenrira.fsgrid.college.ui.activity.SettingsActivity;
import com.zenrira.fsgrid.college.ui.adapter.HomeViewPagerAdapter;
import com.zenrira.fsgrid.college.ui.views.AutoVerticalScrollTextView;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;
import com.zenrira.fsgrid.college.ui.views.ImageTextFlowLayout;
import com.zenrira.fsgrid.college.utils.AutoVerticalScrollTextViewUtil;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.GlideImgManager;
import com.zenrira.fsgrid.college.utils.Quicker;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class GridCollegeFragment extends BaseFragment<GridCollegePresenter> {


    @BindView(R.id.course_menu)
    SwipeDragView swipeDragView;
    @BindView(R.id.course_drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.viewpager)
    UltraViewPager viewPager;
    @BindView(R.id.tv_vp_title)
    TextView tvVpTitle;
    @BindView(R.id.tv_vp_count)
    TextView tvVpCount;
    @BindView(R.id.image_account_avatar)
    ImageView imageAvatar;
    @BindView(R.id.txt_account_name)
    TextView txtAccountName;
    @BindView(R.id.txt_account_grid)
    TextView txtAccountGrid;
    @BindView(R.id.txt_account_org)
    TextView txtAccountOrg;
    @BindView(R.id.txt_account_score)
    TextView txtAccountScore;
    @BindView(R.id.txt_account_rank_list)
    TextView txtAccountRankList;
    @BindView(R.id.txt_study_record)
    TextView txtStudyRecord;
    @BindView(R.id.flowLayout_course_center)
    ImageTextFlowLayout courseFlowLayout;
    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.title_bar_left)
    TextView txtLeft;
    @BindView(R.id.title_bar_right)
    ImageView imageRight;

    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Unread-count badge attached to ivMsg; created in doOnActivityCreated, so refreshMsgUnread
     * must not run before that.
     */
    private Badge msgBadge;

    private AutoVerticalScrollTextView avsTextView;
    /**
     * Backing data for notice clicks; refilled in place so the click listener set in
     * initAutoScrollText always reads the current titles' notices by position.
     */
    private final List<Notice> noticeList = new ArrayList<>();
    /**
     * Passed to the banner adapter once in initViewPager and afterwards only cleared and refilled,
     * so the instance must never be reassigned.
     */
    private final ArrayList<HomeBannerItem> pagerDataList = new ArrayList<>();
    protected AutoVerticalScrollTextViewUtil avsUtil;
    /**
     * Cached login user, reloaded from CollegePreference under the "userRes" key here and in
     * updateAvatar.
     */
    private User user;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // Registered before any view setup so user-info and face-picture events are delivered from
        // the start; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        final boolean isTestApp = Quicker.isTestApp(getContext());
        txtTitle.setText(isTestApp ? R.string.app_name_test : R.string.app_name_college);
        txtLeft.setVisibility(View.GONE);

        avsTextView = (AutoVerticalScrollTextView) findViewById(R.id.autoVerticalScrollTextView);
        avsTextView.setTextColor(getResources().getColor(R.color.common_text_color_black));
        avsTextView.setTextSize(15);

        msgBadge = getMsgBadgeView(ivMsg);

        user = CollegePreference.get("userRes", User.class);

        courseFlowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                // The last slot (maxCount - 1) and any item reporting itemCanDelete() false, such
                // as the trailing add icon from buildFlowItems, open the drawer instead of a
                // course.
                if (pos == courseFlowLayout.getMaxCount() - 1 || !courseFlowLayout.getDataList().get(pos).itemCanDelete()) {
                    toggleFilter();
                } else {
                    toCourseCenter(pos, swipeDragView.getDataList());
                }
            }
        });

        // Locked closed so a swipe cannot open it; only toggleFilter opens and closes the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                final List<ISwipeDragViewEntity> currentOrder = swipeDragView.getDataList();
                // Compares against the snapshot taken in onDrawerOpened; only when the order or
                // visibility changed are the grid rebuilt and the new order handed to the
                // presenter.
                if(getPresenter().isMenuChanged(currentOrder)) {
                    buildFlowItems(currentOrder);
                    getPresenter().doOnOrderChanged(currentOrder);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                final List<ISwipeDragViewEntity> currentOrder = swipeDragView.getDataList();
                // Must run on open so that isMenuChanged on close has a baseline to compare
                // against.
                getPresenter().recordCurrentOrder(currentOrder);
            }
        });
        txtAccountRankList.setText(Html.fromHtml("<u>" + String.format("%s", getString(R.string.my_record)) + "</u>"));
        txtAccountRankList.setOnClickListener(v -> RecordCenterActivity.toMe(context()));
        ivMsg.setOnClickListener(v -> MsgListActivity.toMe(context()));
        initViewPager();
        initAutoScrollText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grid_college;
    }

    @Override
    protected GridCollegePresenter onInitDelegate() {
        return new GridCollegePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent<String> busEvent) {
        if ("EVENT_USER_INFO_UPDATE".equals(busEvent.getCode())) {
            User user = CollegePreference.get("userRes", User.class);
            txtAccountName.setText(user.getRealName());
            txtAccountGrid.setText(user.getOrgName());
        } else if ("EVENT_FACE_PIC_INIT_SUCCESS".equals(busEvent.getCode())) {
            updateAvatar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onGetCourseware(CoursewareBean coursewareBean) {
        PDFActivity.toMe(getContext(),coursewareBean,0,0);
    }

    /**
     * Branches on the user's certification status code: two codes show a non-cancellable dialog
     * whose button opens FaceCheckActivity with mode 0 or 1, the third enters the exam centre
     * directly, and any other value does nothing.
     */
    public void onGetFaceCheckInfo(User user) {
        final String certificationStatus = user.getCertificationStatus();
        if ("01".equals(certificationStatus)) {
            // 未上传人脸照片
            new DeleteDialog.Builder(context())
                    .setTitleText("确保信息准确性，需补全人脸图片")
                    .setCanceledOnTouchOutside(false)
                    .setPositiveText("确定")
                    .setPositiveListener((dialog, which) -> FaceCheckActivity.toMe(context(),0))
                    .create()
                    .show();
        } else if ("02".equals(certificationStatus)) {
            // 未进行人脸认证
            new DeleteDialog.Builder(context())
                    .setTitleText("考试需要进行人脸信息认证")
                    .setCanceledOnTouchOutside(false)
                    .setPositiveText("立即认证")
                    .setPositiveListener((dialog, which) -> FaceCheckActivity.toMe(context(),1))
                    .create()
                    .show();
        } else if ("03".equals(certificationStatus)) {
            // 进入模拟考试
            ExamCenterActivity.toMe(context(), getString(R.string.exam_enter_mo_ni));
        }
    }

    /**
     * A null list is ignored and the old notices stay. Otherwise the titles are copied in order,
     * so scroller position i maps to noticeList index i.
     */
    public void onGetNoticeList(List<Notice> noticeList) {
        if (noticeList != null) {
            this.noticeList.clear();
            this.noticeList.addAll(noticeList);
            final ArrayList<CharSequence> arrayList = new ArrayList<>();
            for (Notice notice : this.noticeList) {
                arrayList.add(notice.getTitle());
            }
            // avsUtil is created by initAutoScrollText at the end of doOnActivityCreated; notices
            // arriving earlier are stored but not shown.
            if (avsUtil != null) {
                avsUtil.reset();
                avsUtil.setData(arrayList).start();
            }
        }
    }

    private void initAutoScrollText() {
        avsUtil = new AutoVerticalScrollTextViewUtil(avsTextView);
        avsUtil.setOnMyClickListener(position -> {
            // Clicks are ignored while the fragment is hidden, and a position past the end of
            // noticeList is dropped.
            if (isHidden()) return;
            if (noticeList.size() > position) {
                final Notice notice = noticeList.get(position);
                final Bundle bundle = new Bundle();
                bundle.putString("url", notice.getUrl());
                bundle.putString("title", notice.getTitle());
                final Intent intent = new Intent(context(), RemoteWebPageActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 更新头像
     */
    public void updateAvatar() {
        // Always re-reads the stored user rather than trusting the cached field, so event-driven
        // updates pick up the newest data.
        this.user = CollegePreference.get("userRes", User.class);
        if (user != null) {
            String avatarUrl = user.getPhotoPath();
            // Falls back to the initial file URL when the photo path is null or empty.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = user.getInitFileUrl();
            }
            GlideImgManager.setAvatar(context(), avatarUrl, imageAvatar);
        }
    }

    /**
     * 用户信息回显
     */
    public void onGetUserInfo(String realName, String mobile, String orgName, String gridCode, long userId) {
        txtAccountName.setText(realName);
        txtAccountGrid.setText(orgName);
        updateAvatar();
        txtAccountScore.setText(Html.fromHtml(getString(R.string.account_score) + "<font color='#17233D'>" + 200 + "</font>"));
    }

    /**
     * 历史学时回显
     */
    public void onGetCourseTime(String courseTime) {
        txtStudyRecord.setText(courseTime);
    }


    /**
     * 跳转到课程中心页面，或直接打开PDF课件
     *
     * @param index    点击的item索引
     * @param datalist 课程内容目录
     */
    private void toCourseCenter(int index, List<ISwipeDragViewEntity> datalist) {
        // Rebuilds the visible-only list because the grid holds only sections with isShowStatus()
        // true, in drawer order. For example, sections A(shown), B(hidden), C(shown) with index 1
        // give visibleList [A, C] and select C.
        final List<CourseSection> visibleList = new ArrayList<>(datalist.size());
        for (ISwipeDragViewEntity entity : datalist) {
            CourseSection courseSection = (CourseSection) entity;
            if (courseSection.isShowStatus()) {
                visibleList.add(courseSection);
            }
        }
        final CourseSection section = visibleList.get(index);
        // File-type sections are opened through the presenter; all others open the course centre
        // with the visible list and index + 1.
        if (section.getOpenType() == CourseSection.OPENTYPE_FILE) {
            getPresenter().openPDF(section);
        } else {
            CourseCenterActivity.toMe(getActivity(), index + 1, visibleList);
        }
    }

    /**
     * 初始化课程内容目录列表
     *
     * @param items 目录列表
     */
    public void onGetCourseMenu(List<ISwipeDragViewEntity> items) {
        // The grid is built before the drag view gets the same list, so both show the same order
        // at first.
        buildFlowItems(items);
        swipeDragView.setData(items);
        //设置隐藏、显示课程目录监听
        swipeDragView.setOnClickSwitchListener((pos, isHide) -> {
            // Looks the section up in the drag view's current order, which may differ from items
            // after the user drags.
            CourseSection courseSection = (CourseSection) swipeDragView.getDataList().get(pos);
            getPresenter().updateStatus(courseSection, isHide);
        });
    }

    /**
     * Replaces the banner data in place and asks the pager to refresh so the adapter sees the new
     * items.
     */
    public void onGetImageList(List<HomeBannerItem> items) {
        pagerDataList.clear();
        pagerDataList.addAll(items);
        viewPager.refresh();
    }


    public void refreshMsgUnread(Integer unread) {
        // A null count leaves the badge unchanged.
        if (unread!=null){
            msgBadge.setBadgeNumber(unread);
        }
    }

    private Badge getMsgBadgeView(View target) {
        return new QBadgeView(context())
                .bindTarget(target)
                .setBadgeBackgroundColor(getResources().getColor(R.color.color_red_FC5252))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeTextSize(8, true)
                .setGravityOffset(7, 5, true);
    }

    @OnClick(R.id.title_bar_right)
    public void onRightClick() {
        SettingsActivity.toMe(context());
    }

    @OnClick({R.id.container_da_ti, R.id.container_mo_ni, R.id.container_challenge, R.id.container_error})
    public void enterExamTestActivity(View view) {
        // The simulated-exam tile goes through the presenter's face check first, and the challenge
        // tile opens its own screen. The two other tiles, and any unexpected id, open
        // ExamCenterActivity with a title.
        int i = view.getId();
        String title;
        if (i == R.id.container_da_ti) {
            title = getString(R.string.exam_enter_da_ti);

        } else if (i == R.id.container_mo_ni) {
            getPresenter().getFaceCheckInfo();
            return;

        } else if (i == R.id.container_challenge) {
            ChallengeStartActivity.toMe(context());
            return;

        } else if (i == R.id.container_error) {
            title = getString(R.string.exam_enter_wrong);

        } else {
            title = getString(R.string.exam_enter_da_ti);
        }
        ExamCenterActivity.toMe(context(), title);
    }

    @OnClick(R.id.txt_rank_list)
    public void onRankingListClick() {
        RankingListActivity.toMe(context());
    }

    private void buildFlowItems(List<ISwipeDragViewEntity> items) {
        // When XUtil.isEmpty reports no items, the grid is only made visible and its existing
        // items are kept.
        if (XUtil.isEmpty(items)) {
            courseFlowLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared first so that repeated calls, such as after a drawer reorder, do not append
        // duplicates.
        courseFlowLayout.clearData();
        for (int i = 0; i < items.size(); i++) {
            final CourseSection section = (CourseSection) items.get(i);
            // Hidden sections get no grid slot, which is why toCourseCenter filters the same way
            // to map a click index back to a section.
            if (section.isShowStatus()) {
                final ILayoutItemBean item = new ILayoutItemBean() {

                    @Override
                    public String iconUrl() {
                        // A section without a file gets an empty icon URL instead of null.
                        return section.getFile()==null?"":section.getFile().getUrl();
                    }

                    @Override
                    public String itemContent() {
                        return section.getCourseSectionName();
                    }
                };
                courseFlowLayout.addItem(item);
            }
        }
        final List<ILayoutItemBean> currentItems = courseFlowLayout.getDataList();
        // Adds a non-deletable placeholder only while there is room. Clicking it toggles the
        // drawer through the item listener, because itemCanDelete returns false.
        if (currentItems.size() < courseFlowLayout.getMaxCount()) {
            ILayoutItemBean addIcon = new ILayoutItemBean() {
                @Override
                public String iconUrl() {
                    return null;
                }

                @Override
                public String itemContent() {
                    return null;
                }

                @Override
                public boolean itemCanDelete() {
                    return false;
                }
            };
            courseFlowLayout.addItem(addIcon);
        }
        // Commits the added items to the layout; nothing appears until build is called.
        courseFlowLayout.build();
    }


    /**
     * 打开/关闭抽屉
     */
    public void toggleFilter() {
        // Uses the END edge, so the drawer must be laid out with end gravity for this to open it.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else {
            drawerLayout.openDrawer(GravityCompat.END, true);
        }
    }

    private void initViewPager() {
        final HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(pagerDataList);
        pagerAdapter.setOnItemClickCallback(position -> {
            // With infinite looping the adapter position can exceed the list size, so it is
            // reduced modulo the size. For example, 3 banners and position 4 give banner 1.
            if (pagerDataList.size() > 0) {
                Intent intent = new Intent(context(), RemoteWebPageActivity.class);
                HomeBannerItem bannerItem = pagerDataList.get(position % pagerDataList.size());
                final String srcType = bannerItem.getSrcType();
                // Source type "01" opens the content URL in RemoteWebPageActivity, and "02" asks
                // the presenter for courseware by id; other types do nothing.
                if ("01".equals(srcType)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("url", bannerItem.getContentUrl());
                    intent.putExtra("bundle", bundle);
                    context().startActivity(intent);
                } else if ("02".equals(srcType)) {
                    getPresenter().getCourseware(bannerItem.getCoursewareId());
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is wrapped the same way as in the click handler before the counter
                // and title are set.
                setPageTitle(position % pagerDataList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setIndicator();
    }

    private void setPageTitle(int pos) {
        // Builds an "n/total" counter with 1-based n. For example, pos 0 of 3 banners shows 1/3.
        final String countText = "<font color='#D72928' size='40px'>" + (pos + 1) + "</font>" +
                "<font color='#333333' size='22px'></span>/" + pagerDataList.size() + "</font>";
        tvVpCount.setText(Html.fromHtml(countText));
        tvVpTitle.setText(pagerDataList.get(pos).getTitle());
    }

    /**
     * 设置轮播：横向滚动、无限循环、自动滚动
     */
    private void setIndicator() {
        // Sets horizontal scrolling, endless looping and an auto-advance delay of 3000 ms.
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.setInfiniteLoop(true);
        viewPager.setAutoScroll(3000);
    }
}

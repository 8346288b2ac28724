/*
 * Drives the college home fragment. On creation it reads account values from the fragment's
 * arguments, stores them in preferences, hands user info to the page and requests the course menu.
 * Every start reloads banners, notices, the unread count and study time. Results reach the page
 * only through the callbacks. The presenter is registered with EventBus from creation to
 * destruction, so PDF courseware status events are reported to the server. The menu snapshot lists
 * are filled by recordCurrentOrder and read by isMenuChanged, so recording must come first, and
 * opening a PDF chains two requests before the reader starts.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.MsgBean;
import com.talmerex.buz.bean.PageListResponse;
import com.talmerex.buz.model.CommonModule;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.model.MsgListModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.zenrira.fsgrid.college.bean.CourseResponse;
import com.zenrira.fsgrid.college.bean.CourseSection;
import com.zenrira.fsgrid.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.fsgrid.college.bean.CoursewareType;
import com.zenrira.fsgrid.college.bean.HomeBannerItem;
import com.zenrira.fsgrid.college.bean.Notice;
import com.zenrira.fsgrid.college.bean.PageResponse;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.ui.activity.PDFActivity;
import com.zenrira.fsgrid.college.ui.fragment.GridCollegeFragment;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridCollegePresenter extends BasePagePresenter<GridCollegeFragment> {

    /**
     * Keys of the fragment's argument Bundle read in didOnCreate; HistoryCourseListPresenter reads
     * the base URL and token keys under the same names.
     */
    public static final String PARA_ACCOUNT_NAME = "accountName";
    public static final String PARA_ACCOUNT_GRID = "accountGrid";
    public static final String PARA_ACCOUNT_ORG = "accountOrg";
    public static final String PARA_ACCOUNT_MOBILE = "accountMobile";
    public static final String PARA_ACCOUNT_PID = "pid";
    public static final String PARA_ACCOUNT_AVATAR = "accountAvatar";
    public static final String PARA_ACCOUNT_TOKEN = "accountToken";
    public static final String PARA_ACCOUNT_BASE_URL = "baseUrl";
    public static final String PARA_ACCOUNT_SIGNATURE = "accountSignature";
    private CourseModule courseModule;
    private CourseMenuModule courseMenuModule;
    private CommonModule commonModule;
    private MsgListModule msgListModule;
    /**
     * Parallel snapshot lists: index i of currentMenuStatus holds isEnable() of item i of
     * currentMenuOrders as it was when recordCurrentOrder ran.
     */
    private final List<ISwipeDragViewEntity> currentMenuOrders = new ArrayList<>();
    private final List<Boolean> currentMenuStatus = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // Registration happens before the argument check, so events are received even when no
        // arguments were passed; didOnDestroy undoes it.
        EventBus.getDefault().register(this);
        courseMenuModule = new CourseMenuModule();
        courseModule = new CourseModule();
        commonModule = new CommonModule();
        msgListModule = new MsgListModule();
        Bundle bundle = getPage().getArguments();
        // Without arguments the modules exist but nothing is saved, no user info is shown and the
        // course menu is not requested.
        if (bundle == null) {
            return;
        }
        String baseUrl = bundle.getString(PARA_ACCOUNT_BASE_URL);
        String pid = bundle.getString(PARA_ACCOUNT_PID);
        String name = bundle.getString(PARA_ACCOUNT_NAME);
        String org = bundle.getString(PARA_ACCOUNT_ORG);
        String grid = bundle.getString(PARA_ACCOUNT_GRID);
        String avatar = bundle.getString(PARA_ACCOUNT_AVATAR);
        String token = bundle.getString(PARA_ACCOUNT_TOKEN);
        // A missing signature defaults to "0", so the Long.parseLong call below gets a number, for
        // example 0.
        String signature = bundle.getString(PARA_ACCOUNT_SIGNATURE, "0");

        CollegePreference.saveAccount(pid);
        CollegePreference.saveAvatar(avatar);
        CollegePreference.saveSignature(signature);
        // The base URL and token headers are saved before getCourseMenu sends this method's
        // request.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(token);
        // The photo path shown comes from the stored "userRes" user, not from the avatar argument
        // saved above.
        User userRes = CollegePreference.get("userRes", User.class);
        getPage().onGetUserInfo(name, grid, org, userRes.getPhotoPath(), Long.parseLong(signature));
        getCourseMenu();
    }

    /**
     * 获得面部验证信息
     */
    public void getFaceCheckInfo() {
        // Only a response with code 0 reaches the page; other codes and errors show nothing here.
        commonModule.getUserFaceCheckInfo(CollegePreference.getUserId(), new JsonCallback<BaseResponse<User>>() {
            @Override
            public void onSuccess(Response<BaseResponse<User>> response) {
                if (response.body().getCode() == 0) {
                    getPage().onGetFaceCheckInfo(response.body().getData());
                }
            }
        });
    }

    @Override
    public void didOnStart() {
        // The four loads run on every start, so returning to the page refreshes them, and none of
        // them opens a progress dialog.
        super.didOnStart();
        listCarouselFigure();
        loadNoticeData();
        loadMsgUnread();
        getCourseTime();
    }

    /**
     * 加载通知公告
     */
    public void loadNoticeData() {
        // Asks for page 1 with six notices; the page is updated only when at least one record
        // comes back.
        commonModule.listNoticePage(1, 6, new JsonCallback<BaseResponse<PageResponse<Notice>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResponse<Notice>>> response) {
                BaseResponse<PageResponse<Notice>> body = response.body();
                if (body == null || body.getData() == null) {
                    return;
                }
                List<Notice> items = body.getData().getRecords();
                if (items != null && items.size() > 0) {
                    getPage().onGetNoticeList(items);
                }
            }
        });
    }

    /**
     * 获得课件信息
     */
    public void getCourseware(String courseId) {
        courseModule.getCoursewareThumb(courseId, new JsonCallback<BaseResponse<CoursewareBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CoursewareBean>> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    CoursewareBean coursewareBean = response.body().getData();
                    getPage().onGetCourseware(coursewareBean);
                } else {
                    // When there is no body, the HTTP response message is shown instead of the
                    // server message.
                    toast(response.body() == null ? response.message() : response.body().getMessage());
                }
            }
        });
    }

    /**
     * 获得历史学时
     */
    private void getCourseTime() {
        courseMenuModule.getCourseTime(new AppCallback<Double>() {
            @Override
            protected void doOnSuccess(Double value) {
                // Formats to two decimals, so 3.456 hours becomes "3.46".
                getPage().onGetCourseTime(String.format("%.2f", value));
            }
        });
    }

    /**
     * 加载消息数量
     */
    private void loadMsgUnread() {
        // Only the total of the result is used, so a single record on page 1 is enough; "02" is
        // passed to the module as given.
        msgListModule.listMsgPage(1, 1, "02", new JsonCallback<BaseResponse<PageListResponse<MsgBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageListResponse<MsgBean>>> response) {
                PageListResponse<MsgBean> data = response.body().getData();
                if (data != null) {
                    getPage().refreshMsgUnread(data.getTotal());
                }
            }
        });
    }

    /**
     * 定义接收事件
     * 线程：主线程
     * 功能：课件学习情况变更后会返回相应的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CoursewareStatusChangedEvent event) {
        int position = event.getPosition();
        CoursewareBean coursewareBean = event.getCoursewareBean();
        // Events without courseware or file are dropped, and only PDF courseware goes on to a
        // server update.
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }
        CoursewareType coursewareTypeEnum = CoursewareType.getByCode(coursewareBean.getTypeCode());
        if (CoursewareType.PDF == coursewareTypeEnum) {
            // Sends the courseware's current learning status together with the progress and start
            // time carried by the event.
            updateLearningStatus(coursewareBean.getCourseId(), coursewareBean, position, coursewareBean.getLearningStatus(), event.getProgress(), event.getStartTime());
        }
    }

    /**
     * 更新课件学习状态
     */
    public void updateLearningStatus(String courseId, CoursewareBean coursewareBean, int position, int learningStatus, int progress, long startTime) {
        courseModule.updateCoursewareStatus(courseId, coursewareBean.getId(), learningStatus, progress, startTime, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    // The local bean takes the new status only after the server answers with code
                    // 0, so on failure it keeps its old value.
                    coursewareBean.setLearningStatus(learningStatus);
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取课程目录
     */
    private void getCourseMenu() {
        // The dialog is dismissed on both success and error.
        getPage().showCancelableProgress();
        courseMenuModule.getCourseMenu(1, 30, new JsonCallback<BaseResponse<CourseResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseResponse>> response) {
                // The page may already be gone when the response arrives; then nothing is touched.
                if (getPage() == null) {
                    return;
                }
                getPage().dismissProgressDialog();
                BaseResponse<CourseResponse> body = response.body();
                // With missing data the dialog is still dismissed but the menu is left as it was.
                if (body == null || body.getData() == null || body.getData().getRecords() == null) {
                    return;
                }
                List<? extends ISwipeDragViewEntity> items = body.getData().getRecords();
                // The records are copied into a new list so the page gets a list typed as
                // ISwipeDragViewEntity.
                getPage().onGetCourseMenu(new ArrayList<>(items));
            }

            @Override
            public void onError(Response<BaseResponse<CourseResponse>> response) {
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * Walks the given list index by index and returns true at the first position where the
     * recorded entity is not equal to the given one, or where its isShowStatus() differs from the
     * flag recorded then. For example, recorded [A, B] against given [B, A] stops at i = 0. Items
     * must be CourseSection and the snapshot at least as long as the given list, or the cast or
     * get(i) throws.
     */
    public boolean isMenuChanged(List<ISwipeDragViewEntity> menuOrderList) {
        boolean result = false;
        CourseSection currentEntity;
        for (int i = 0; i < menuOrderList.size(); i++) {
            currentEntity = (CourseSection) currentMenuOrders.get(i);
            if (!currentEntity.equals(menuOrderList.get(i))) {
                result = true;
                break;
            }
            if (currentEntity.isShowStatus() != currentMenuStatus.get(i)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * addAll keeps the same object references, so later changes to showStatus on those objects are
     * compared against the flags captured here.
     */
    public void recordCurrentOrder(List<ISwipeDragViewEntity> menuOrderList) {
        currentMenuOrders.clear();
        currentMenuOrders.addAll(menuOrderList);
        currentMenuStatus.clear();
        for (ISwipeDragViewEntity item : menuOrderList) {
            currentMenuStatus.add(item.isEnable());
        }
    }

    /**
     * 调整顺序后需要保存顺序
     */
    public void doOnOrderChanged(List<ISwipeDragViewEntity> menuOrderList) {
        // 移动完成后需要重新计算排序
        JSONArray jsonArray = new JSONArray();
        CourseSection section;
        JSONObject object;
        // orderNum is the item's position in the new list, so the third section is sent with 2;
        // each item must be a CourseSection.
        for (int i = 0; i < menuOrderList.size(); i++) {
            section = (CourseSection) menuOrderList.get(i);
            object = new JSONObject();
            object.put("id", section.getId());
            object.put("icon", section.getIcon());
            object.put("classificationCode", section.getClassificationCode());
            object.put("orderNum", i);
            object.put("showStatus", section.isShowStatus());
            jsonArray.add(object);
        }
        // The success callback is empty, so the page is not told about the result.
        courseMenuModule.updateCourseMenuOrder(jsonArray, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 课程状态
     */
    public void updateStatus(CourseSection entity, boolean status) {
        // Only the server is told; the entity itself is not changed here, and the dialog closes on
        // both outcomes.
        getPage().showCancelableProgress();
        courseMenuModule.updateCourseMenuStatus(entity.getId(), entity.getClassificationCode(), status, entity.getOrderNum(), new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                getPage().dismissProgressDialog();
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 打开PDF书籍
     */
    public void openPDF(CourseSection entity) {
        getPage().showCancelableProgress();
        // First looks up the files of the section's classification, then the study time of the
        // first file, and only then opens the reader.
        courseMenuModule.getFileByClassifyCode(entity.getClassificationCode(),
                new JsonCallback<BaseResponse<List<CoursewareBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CoursewareBean>>> response) {
                        getPage().dismissProgressDialog();
                        // An empty file list ends here without opening anything; otherwise only
                        // the first courseware is used.
                        if (XUtil.isEmpty(response.body().getData())) {
                            return;
                        }
                        final CoursewareBean coursewareBean = response.body().getData().get(0);
                        courseModule.getCoursewareStatus(coursewareBean.getCourseId(), coursewareBean.getId(), new JsonCallback<BaseResponse<Long>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<Long>> response) {
                                // A failed status lookup still opens the reader, starting with
                                // study time 0.
                                if (response.body() == null || response.body().getCode() != 0) {
                                    PDFActivity.toMe(getContext(), coursewareBean, 0, 0);
                                } else {
                                    // Null data counts as 0; the value is passed to the reader as
                                    // an int.
                                    long studyTime = response.body().getData() != null ? response.body().getData() : 0;
                                    PDFActivity.toMe(getContext(), coursewareBean, 0, (int) studyTime);
                                }
                            }

                            @Override
                            public void onError(Response<BaseResponse<Long>> response) {
                                PDFActivity.toMe(getContext(), coursewareBean, 0, 0);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CoursewareBean>>> response) {
                        getPage().dismissProgressDialog();
                    }
                });
    }

    /**
     * 加载轮播图
     */
    private void listCarouselFigure() {
        // Asks for page 1 with six banners, and like notices updates the page only for a non-empty
        // list.
        commonModule.listCarouselFigurePage(1, 6, new JsonCallback<BaseResponse<PageResponse<HomeBannerItem>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PageResponse<HomeBannerItem>>> response) {
                BaseResponse<PageResponse<HomeBannerItem>> body = response.body();
                if (body == null || body.getData() == null) {
                    return;
                }
                List<HomeBannerItem> items = body.getData().getRecords();
                if (items != null && items.size() > 0) {
                    getPage().onGetImageList(items);
                }
            }
        });
    }

    @Override
    public void didOnDestroy() {
        // Matches the registration in didOnCreate so the destroyed page receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void didOnResume() {
    }
}

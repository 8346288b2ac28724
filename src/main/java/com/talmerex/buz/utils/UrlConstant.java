/*
 * Holds the relative request paths the app calls, grouped by feature: version check, login and
 * account, face checks, carousel and notices, messages, courses and learning records, and exams.
 * Each value starts with "/api/" and carries no host, so a caller must join it to a base address
 * before sending a request. Most fields are static final; CHECK_VERSION_UPDATE and GET_COURSE_TIME
 * are only static, so any code can reassign them at runtime and every later reader sees the new
 * path.
 */
package com.talmerex.buz.utils;

public class UrlConstant {

    public static String CHECK_VERSION_UPDATE = "/api/app/version/findNewest"; //获取APK版本信息

    //#################登录 注册 修改密码 修改个人信息 人脸验证########################
    public static final String LOGIN = "/api/sys/user/login";
    /**
     * REGISTER and MODIFY_USER_INFO share the /api/sys/user resource, one on save and one on
     * update, so a change to that prefix must touch both along with the other user paths.
     */
    public static final String REGISTER= "/api/sys/user/save";
    public static final String MODIFY_PASS= "/api/sys/user/changeUserPassword";
    public static final String MODIFY_USER_INFO= "/api/sys/user/update";
    /**
     * The three face paths belong together: uploadInitPhoto stores the reference photo,
     * faceRecognition checks a new photo, and getById reads the user's stored face check data.
     */
    public static final String SAVE_FACE_PIC_INIT= "/api/sys/user/uploadInitPhoto"; //上传用户注册人脸信息
    public static final String CHECK_FACE_PIC= "/api/sys/user/faceRecognition"; //用户人脸校验
    public static final String GET_USER_FACE_CHECK_INFO= "/api/sys/user/getById"; //获取用户人脸信息


    //#################体验列表########################
    public static final String LIST_CAROUSEL_FIGURE = "/api/image/get";//获取轮播图列表
    public static final String LIST_NOTICE_PAGE = "/api/content/get";//获取公告列表

    //#################消息系统########################
    public static final String LIST_MSG_PAGE = "/api/message/message/listPage";//获取消息列表
    /**
     * Handles one message by id; READ_OR_DELETE_ALL_MSG is the ByIds batch form of the same
     * operation.
     */
    public static final String READ_OR_DELETE_MSG = "/api/message/message/deleteOrUpdateById";//消息标已读或删除
    public static final String READ_OR_DELETE_ALL_MSG = "/api/message/message/deleteOrUpdateByIds";//批量消息标已读或删除

    //#################课程、点播表########################
    public static final String GET_CODE = "/api/sys/sysCode/getCodeByType";
    public static final String GET_TJ_COURSE_LIST = "/api/tutorial/course/recommend/listPage"; //获取课程推荐列表
    public static final String GET_COURSE_LIST = "/api/tutorial/course/appListPage"; //获取课程列表
    public static final String GET_COURSE_BY_ID = "/api/tutorial/courseware/getById"; //根据ID获取课件信息
    public static final String GET_COURSE_MENU = "/api/tutorial/course-section-setting/listPage"; //获取课程菜单列表
    /**
     * List save writes the course menu entries as a batch, whereas UPDATE_COURSE_MENU_STATUS below
     * updates the display state of a single entry.
     */
    public static final String UPDATE_COURSE_MENU = "/api/tutorial/course-section-setting/list/save"; //更新课程菜单列表
    public static final String UPDATE_COURSE_MENU_STATUS= "/api/tutorial/course-section-setting/update"; //更新课程菜单单项显示状态
    public static final String GET_SUB_COURSE_LIST = "/api/tutorial/courseware/listPageByCourseId"; //根据课程ID获取子课程
    public static final String GET_FILE_BY_CLASSIFY_CODE = "/api/tutorial/courseware/listPageByClassificationCode"; //根据知识体系编码查询课件列表
    public static final String FILE_UPLOAD = "/api/sys/user/uploadCourse"; //用户授课文件上传接口
    public static final String FEEDBACK_ADD = "/api/problemFeedback/save"; //意见反馈
    public static final String FEEDBACK_PIC_UPLOAD = "/api/problemFeedback/uploadProblemFeedback"; //上传意见反馈图片
    /**
     * The courseware-learning paths pair up: update records the latest study state and AppProgress
     * reads progress back, while classHourStatistics below reports study time by course ID or doc
     * ID.
     */
    public static final String UPDATE_COURSEWARE = "/api/tutorial/courseware-learning/update"; //更新课程最后学习记录状态
    public static final String GET_COURSEWARE_STATUS = "/api/tutorial/courseware-learning/AppProgress"; //获取课件学习进度
    public static final String GET_COURSE_FAVOURITE = "/api/tutorial/course-favorite/getByCourseId"; //查询课程收藏对象
    public static final String UPDATE_COURSE_FAVOURITE = "/api/tutorial/course-favorite/update"; //修改课程收藏对象
    public static final String GET_FAVOURITE_COURSE_LIST = "/api/tutorial/course-favorite/courseListPage"; //按收藏时间降序获取课程列表
    public static final String GET_HISTORY_COURSE_LIST = "/api/tutorial/course-favorite/historyListPage"; //按盖面历史最新降序获取课程列表
    public static String GET_COURSE_TIME = "/api/tutorial/courseware-learning/classHourStatistics"; //获取课程学习时间（根据课程ID或docID）
    public static final String ADD_DEVICE_RECORD = "/api/sys/user/addUserDeviceRecord"; //上传设备信息
    public static final String VERIFY_USER_INFO = "/api/sys/user/verifyUserInfo"; //验证用户信息
    public static final String GET_RATING_LIST = "/api/tutorial/course-evaluation/listPage"; //获取用户评论列表
    public static final String SAVE_RATING = "/api/tutorial/course-evaluation/save"; //添加用户评论信息
    public static final String GET_RATING_STATUS = "/api/tutorial/course-evaluation/getLoginUserByCourseId"; //获取用户评论信息
    public static final String GET_RATING_INFO = "/api/tutorial/course-evaluation/getScoreStatisticsByCourseId"; //获取评论详情
    public static final String UPDATE_APPROVE_STATUS = "/api/tutorial/course-evaluation-thumbs-up/updateStatus"; //点赞功能
    /**
     * Despite the GET_ prefix, this path is the course-favorite save endpoint, recording a course
     * visit under the same resource as the favourite and history lists.
     */
    public static final String GET_USER_VIEW_COURSE = "/api/tutorial/course-favorite/save"; //更新用户访问课程信息
    public static final String GET_USER_VIEWER_COUNT = "/api/tutorial/course-favorite/getUserCountByCourseId";//获取用户访问数量
    public static final String GET_STUDY_RECORD_LIST = "/api/sys/user/learningRecord"; //获取学习记录列表 （有搜索条件）
    /**
     * Sits under the learningRecord path used by GET_STUDY_RECORD_LIST, but returns the total time
     * rather than the searchable list.
     */
    public static final String GET_STUDY_TIME_LENGTH_TOTAL = "/api/sys/user/learningRecord/getTotalTimeLength"; // 获取用户总的学习时长

    //#################考试########################
    public static final String GET_EXAM_LIST = "/api/examination/template/paper/listPage"; //查询试卷列表
    public static final String GET_EXAM_QUESTION_LIST = "/api/examination/template/paper/getPaperDetail"; //获取试卷中的题目列表
    /**
     * Challenge questions come from the question template service, while the challenge list, score
     * records and saving use the challenge-integral and challenge-score resources.
     */
    public static final String GET_CHALLENGE_QUESTIONS = "/api/examination/template/question/getChallengeQuestion"; //获取闯关题目
    public static final String GET_CHALLENGE_LIST = "/api/examination/challenge/challenge-integral/getChallengeList"; //查询闯关列表
    public static final String GET_CHALLENGE_SCORE_LIST ="/api/examination/challenge/challenge-score/listPage"; //获取闯关记录
    public static final String SAVE_CHALLENGE = "/api/examination/challenge/challenge-score/save"; //保存闯关记录
    /**
     * Both paper-ans info paths describe attempts on a paper: one gives the maximum number of
     * answer sheets, the other the attempts still required and the accuracy.
     */
    public static final String GET_EXAM_PAPER_MAX_LIMIT = "/api/examination/ans/paper-ans/getPaperAnsTimesInfo"; //获取试卷最大答卷次数
    public static final String GET_PAPER_EXAM_STATUS = "/api/examination/ans/paper-ans/getPaperAnsStatusInfo"; //获取试卷要答的次数、正确率
    /**
     * An exam runs in this order: START_EXAM creates the paper answer record, UPDATE_EXAM_QUESTION
     * saves or updates each answer, and END_EXAM commits the paper.
     */
    public static final String START_EXAM = "/api/examination/ans/paper-ans/save"; //开始考试
    public static final String UPDATE_EXAM_QUESTION = "/api/examination/ans/question-ans/saveOrUpdate"; //每道答案
    public static final String END_EXAM = "/api/examination/ans/paper-ans/commitPaper"; //结束考试
    public static final String GET_EXAM_RECORD_LIST = "/api/examination/ans/paper-ans/getPaperAnsPage"; //获取考试记录
    /**
     * Wrong-question paths share the question-error resource: list the entries, remove one, and
     * fetch one entry's details.
     */
    public static final String GET_ERROR_EXAM_LIST = "/api/examination/error/question-error/listPage"; //获取错题列表
    public static final String REMOVE_ERROR_QUESTION = "/api/examination/error/question-error/remove"; //移除错题
    public static final String GET_ERROR_EXAM_DETAIL = "/api/examination/error/question-error/getById"; //获取错题详情
    public static final String FAVOURITE_QUESTION = "/api/examination/favorite/question-favorite/saveOrUpdate"; //收藏题目
    public static final String FAVOURITE_EXAM_LIST = "/api/examination/favorite/question-favorite/listPage"; //收藏题目列表
    public static final String GET_FAVOURITE_QUESTION_LIST = "/api/examination/favorite/question-favorite/getById"; //查询具体题目
    /**
     * Clears an answer sheet by deleting a paper-ans record by ID, the same resource that
     * START_EXAM creates.
     */
    public static final String DELETE_EXAM_ANS = "/api/examination/ans/paper-ans/deleteById"; //清空答题卡

}

/*
 * Holds app-wide constants: time spans in milliseconds, paging and timeout numbers, and the
 * preference keys that BuzPreferenceHelper reads and writes through a static import. It also holds
 * the header name HttpUtil sends the token under, storage paths, refresh intervals, and request
 * parameter names grouped by feature in nested classes. The only logic is scoreFormat, which
 * shortens large scores for display.
 */
package com.talmerex.buz.utils;

import android.os.Environment;

public class Constance {

    //一天的毫秒数
    public static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    //一小时的毫秒数
    public static final long ONE_HOUR = 60 * 60 * 1000L;
    //一分钟的毫秒数
    public static final long ONE_MINUTE = 60 * 1000L;
    //一秒的毫秒数
    public static final long ONE_SECOND = 1000L;

    public static final int PAGE_SIZE = 40;

    /**
     * BuzPreferenceHelper saves and reads the server base URL, the default URL and its type under
     * these keys; HttpUtil prefixes relative request paths with the stored base URL.
     */
    public static final String KEY_BASE_URL = "BaseUrl";

    public static final String KEY_DEFAULT_URL = "DefaultUrl";

    public static final String KEY_DEFAULT_URL_TYPE = "DefaultUrlType";


    public static final int DEFAULT_READ_TIMEOUT = 15;
    public static final int DEFAULT_CONNECT_TIMEOUT = 15;
    public static final int DEFAULT_WRITE_TIMEOUT = 15;

    /**
     * Keys into the "sp_arc_buz" preferences file. KEY_PASSWORD is written by both saveUserAccount
     * and savePassword, and KEY_USER_PHONE_NUM holds a JSON list while KEY_PHONENUM holds a single
     * string.
     */
    public static final String KEY_LOGIN_NAME = "loginName";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERID = "userId";
    public static final String KEY_USERAVATAR = "userAvatar";
    public static final String KEY_USERNAME = "userName";
    public static final String KEY_USER_PHONE_NUM = "userPhoneNum";
    public static final String KEY_PHONENUM = "phone";
    public static final String KEY_ORGNAME = "orgName";
    public static final String KEY_LAST_LOGIN_TIME = "lastLoginTime";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_ROLES_DATA_ID = "rolesId";
    public static final String KEY_CAMERAID = "cameraId";
    public static final String KEY_RTMPURL = "rtmpUrl";
    public static final String KEY_IMTYPE = "imType";
    /**
     * This is a header name, not a preference key: HttpUtil sends the stored token under it. Its
     * value "Token" matches the private KEY_AUTH in BuzPreferenceHelper, under which that token is
     * saved, so both must change together.
     */
    public static final String KEY_HEADERS_AUTH = "Token";


    public static final String KEY_REMEMBER_PASS = "remember_pass";

    /**
     * Computed once, when the class is initialized, from the external storage root plus a fixed
     * folder. DOWNLOAD_PATH appends "download/", so both paths end with a slash and file names can
     * be appended directly.
     */
    public static final String AppDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/foshan/";
    public static final String DOWNLOAD_PATH = AppDataPath + "download/";

    /**
     * Intervals in milliseconds: 30,000 for video, 15,000 for PDF and 5,000 otherwise.
     */
    public static final int UPDATE_COURSEWARE_RATE_VIDEO = 30 * 1000;//30秒
    public static final int UPDATE_COURSEWARE_RATE_PDF = 15 * 1000;//15秒
    public static final int UPDATE_COURSEWARE_RATE = 5 * 1000;//5秒

    /**
     * Each nested class groups request parameter names for one feature area, and the same string
     * can appear in several groups, such as "favoriteStatus" in Course and Exam or "type" in
     * Common and Course.
     */
    public static class Login {

        public static final String PARAM_IS_APP = "isApp";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_PASSWORD = "password";
        public static final String PARAM_CODE = "imageCode";
        public static final String PARAM_PHONE = "phone";
        public static final String PARAM_MOBILE = "mobile";
        public static final String PARAM_PASSWORD_OLD = "oldPassword";
        public static final String PARAM_ROLE_ID = "roleId";
        public static final String PARAM_UNIT_NAME = "unitName";
        public static final String PARAM_UNIT_TYPE = "unitType";
        public static final String PARAM_SECOND_UNIT_NAME = "secondUnitName";
        public static final String PARAM_ID_CARD = "idCardNo";
    }


    public static class Common {
        public static final String PARAM_ID = "id";
        public static final String PARAM_STATUS = "status";
        public static final String PARAM_CODE_TYPE = "codeType";
        public static final String PARAM_CODE_PARENT = "parentCodeId";
        public static final String PARAM_CODE_IS_TREE = "isTree";
        public static final String PARAM_CODE_IS_ALL = "isAll";
        public static final String PARAM_THEME_TYPE = "themeType";
        public static final String PARAM_TYPE = "type";
        public static final String PARAM_USER_ID = "userId";
        public static final String PARAM_FILE = "file";
        public static final String PARAM_PAGE_NO = "pageNo";
        public static final String PARAM_PAGE_SIZE = "pageSize";
        public static final String PARAM_ICON = "icon";
        public static final String PARAM_TARGET = "target";
        public static final String PARAM_FILE_ID = "fileId";
        public static final String PARAM_COMPARE_PHOTO_FILE_ID = "comparePhotoFileId";

    }

    public static class CourseMenu {
        public static final String PARAM_CLASSIFICATION_CODE = "classificationCode";
        public static final String PARAM_SHOW_STATUS = "showStatus";
        public static final String PARAM_ORDER_NUM = "orderNum";
    }

    public static class Course {

        public static final String PARAM_ORDER_TYPE = "type";
        public static final String PARAM_RATING_CONTENT = "content";
        public static final String PARAM_RATING_STAR_NUM = "starNum";
        public static final String PARAM_COURSE_Evaluation_ID = "courseEvaluationId";
        public static final String PARAM_COURSE_ID = "courseId";
        public static final String PARAM_COURSE_NAME = "name";
        public static final String PARAM_COURSE_FAVOURITE = "favoriteStatus";
        public static final String PARAM_COURSEWARE_ID = "coursewareId";


    }

    public static class Exam {
        public static final String PARAM_PAPER_ID = "paperId";
        public static final String PARAM_PAPER_ANS_DATE = "paperAnsDate";
        public static final String PARAM_PAPER_MINUTE = "paperMinute";
        public static final String PARAM_FAVOURITE = "favoriteStatus";
        public static final String PARAM_THEME_TYPE = "themeType";
        public static final String PARAM_QUESTION_ID = "questionId";
    }

    public static class Challenge {
        public static final String PARAM_GET_TOTAL = "getTotal";
        public static final String PARAM_QUESTION_TOTAL = "getQuestionTotal";
        public static final String PARAM_SCORE = "score";
    }

    public static class Msg {

        public static final String PARAM_MESSAGE_STATUS = "messageStatus";//消息状态
    }


    public static class Feedback {
        public static final String PARAM_PROBLEM_TYPE = "problemType";
        public static final String PARAM_CONTENT = "content";
        public static final String PARAM_FILE_IDS = "fileIds";

    }

    /**
     * Formats a score for display. Above 10,000 it is divided by 10,000 and printed with two
     * decimals and a "w" suffix, so 12,345 gives "1.23w" and 25,000 gives "2.50w". Exactly 10,000,
     * anything lower and negatives all come back as plain digits.
     */
    public static String scoreFormat(int score) {
        if (score > 10000) {
            // The float cast keeps the fraction that int division would drop. String.format uses
            // the default locale, so the decimal separator follows it.
            return String.format("%.2fw", (float) score / 10000);
        } else {
            return String.valueOf(score);
        }

    }
}

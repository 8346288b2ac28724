/*
 * Holds the app's shared key names and code strings as implicitly public static final fields. Most
 * are plain names, while the TAG_ADAPTER_, TASK_ and COLLECT_TYPE_ groups hold codes. As
 * compile-time constants they are inlined wherever they are read, so changing a value takes a
 * rebuild of every user. Only the string, never the field name, is ever compared.
 */
package com.zenrira.fsgrid.college.common;

public interface Keys {
    /**
     * This userId and the userid in USER_ID differ only in letter case. String equality is
     * case-sensitive, so they are two separate keys, and a value put under one is not found under
     * the other.
     */
    String USERID = "userId";

    String USER_ID = "userid";

    String USER_PASSWORD = "password";

    String STATE = "state";

    String COUNT = "count";

    String NUM = "num";

    String ADDRESS_POINT = "tdt_address";

    String SELECT_ADDRESS = "select_address";

    String PICTURE = "PICTURE";

    String TASK_ID = "task_id";
    String APP_USE_TIME = "app_use_time";

    String SCAN_LAST_TIME = "SCAN_LAST_TIME";
    String PAGE = "PAGE";
    String POSITION = "position";
    String TYPE = "type";
    String TAG = "tag_code";
    /**
     * The 0202_tag value is not one of the two-digit codes below, so it never collides with them.
     */
    String TAG_ADAPTER_REAL_HOUSING_WITH_CHECK = "0202_tag";
    /**
     * Codes are strings, so 01 and 1 differ. The adapter codes here run 01 to 04 and 20 to 23, and
     * each is distinct.
     */
    String TAG_ADAPTER_ACTUAL_POPULATION = "01";
    String TAG_ADAPTER_REAL_HOUSING = "02";
    String TAG_ADAPTER_LEGAL_PERSON = "03";
    String TAG_ADAPTER_BUILDING = "04";
    String TAG_ADAPTER_COLLECT_TEMPORARY_STORAGE = "20";

    String TAG_ADAPTER_PATROL_TEMPORARY_STORAGE = "21";
    String TAG_ADAPTER_MAP_ADDRESS = "22";

    String TAG_ADAPTER_PATROL = "23";

    String AFTER_HOUSE_ADD_BIND_TYPE = "AFTER_HOUSE_ADD_BIND_TYPE";

    String IS_CAN_CHOOSE_HOUSE_ADDRESS = "IS_CAN_CHOOSE_HOUSE_ADDRESS";

    String BUILD_ID = "BUILD_ID";

    String OTHER_ID = "OTHER_ID";

    String HOUSE_ID = "HOUSE_ID";

    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";

    String NOW_X = "nowX";
    String NOW_Y = "nowY";

    String QUESTION_ID = "QUESTION_ID";
    /**
     * The value differs from the field name, and the value is the actual key.
     */
    String TEMPORARY_STORAGE_ID = "TMP_SAVE_DATA";

    String INVENTORY_SEARCH_DATA = "INVENTORY_SEARCH_DATA";

    String BUILDING_SEARCH_DATA = "BUILDING_SEARCH_DATA";

    String LEGAL_PERSON_SEARCH_DATA = "LEGAL_PERSON_SEARCH_DATA";

    String COMPANY_SEARCH_DATA = "COMPANY_SEARCH_DATA";

    String TASK_OBJ = "taskObj";
    String TASK_OBJ_ID = "taskObjId";


    String MARK_FEATURE_PAGE_SHOWED = "MARK_FEATURE_PAGE_SHOWED";
    /**
     * The value carries a KEY_ prefix that the field name lacks.
     */
    String MARK_LOGIN = "KEY_MARK_LOGIN";
    String USER_ACCOUNT = "USER_ACCOUNT";
    String IS_SHOW_LOCATION_CHECK_AFTER_LOGIN = "IS_SHOW_LOCATION_CHECK_AFTER_LOGIN";

    String CURRENT_LOGIN_CONFIG = "CURRENT_LOGIN_CONFIG";

    String IS_NOT_CAN_EDIT_COLLECT_INFO = "IS_NOT_CAN_EDIT_COLLECT_INFO";
    String ADDRESS_TEST = "ADDRESS_TEST";

    String ADDRESS_LONGITUDE = "ADDRESS_LONGITUDE";

    String ADDRESS_LATITUDE = "ADDRESS_LATITUDE";


    String IS_CHECK = "isCheck";
    String IS_SELECT = "isSelect";
    String LEADER_HOME_TABS = "LEADER_HOME_TABS";

    String TASK_INSTANCE_ID = "taskInstanceId";

    String LAST_CHECK_UPGRADE_DATE = "last_check_upgrade_date";

    String URL = "url";
    String IS_SHOW_PROFESSIONAL_GUIDE_MASK = "IS_SHOW_PROFESSIONAL_GUIDE_MASK";

    String IS_SHOW_GUIDE_MASK = "IS_SHOW_GUIDE_MASK";

    String ROLL_BACK_ID = "rollbackId";

    String ROLL_BACK_AUDIT_STATUS = "rollbackAuditStatus";

    String INSPECT_MODE = "INSPECT_MODE";
    String STORED_APP_VERSION = "STORED_APP_VERSION";

    String TEMP_POST = "TEMP_POST";

    String IS_SAVE_PASSWORD = "IS_SAVE_PASSWORD";

    String IS_SHOW_POP = "IS_SHOW_POP";

    String IS_NOT_CAN_BUILDING_ADDRESS_JUMP = "IS_NOT_CAN_BUILDING_ADDRESS_JUMP";

    String IS_JUMP_PATROL = "IS_JUMP_PATROL";
    // 强制重新巡查
    String AGAIN_PATROL = "AGAIN_PATROL";

    String HAVE_POST_VERSION_INFO = "HAVE_POST_VERSION_INFO";

    String OBJ_ID = "objId";

    /**
     * From here the values switch to camelCase names such as pageNo, and case matters when
     * matching them.
     */
    String RESCODE = "resCode";
    String CODE_VAL = "codeVal";
    String CODE_ID = "codeId";
    String PAGE_NO = "pageNo";
    String PAGE_SIZE = "pageSize";
    String ST = "st";
    String ORDER_TYPE_CODE = "orderTypeCode";
    String DATE_TYPE = "dateType";
    String EVENT_STATUS = "eventStatus";
    String GRID_NAME = "gridName";
    String EVENT_NUM = "eventNum";
    String ITEM_IDS = "ITEM_IDS";
    String COMMON_USE_EVENT_ITEM_IDS = "COMMON_USE_EVENT_ITEM_IDS";

    String CONFIG_INFO = "CONFIG_INFO";

    String IS_ITEM = "is_item";

    String QUERY_PARAM = "queryParam";

    String CAN_ADD = "canAdd";
    String PARAM_TYPE = "paramType";


    String TICKET_TYPE = "ticketType";

    String TIME_INFO = "timeInfo";

    String THIRD_PART_NUM = "thirdPartNum";
    String INSTANCE_ID = "instanceId";

    String MAX_CODE = "MAX_CODE";

    String GRID_INFO = "GRID_INFO";

    String AREA_CODE = "areaCode";
    String AREA_LEVEL = "areaLevel";
    String AREA_NAME = "areaName";
    String AREA_CODE_PORTRAIT = "areaCodePortrait";
    String AREA_LEVEL_PORTRAIT = "areaLevelPortrait";
    String AREA_NAME_PORTRAIT = "areaNamePortrait";

    /**
     * The value's spelling differs from the field name. Renaming the field is harmless, but
     * editing the string changes the key.
     */
    String AVATAR_SIGNATURE = "AVATAR_SIFNATURE";

    String HOME_NOTICE_LAST_UPDATE_TIME = "HOME_NOTICE_LAST_UPDATE_TIME";
    String HOME_WEATHER_LAST_UPDATE_TIME = "HOME_WEATHER_LAST_UPDATE_TIME";

    /**
     * As with the voice toggle below, the value is spelled differently from the field name and
     * must stay as written to remain the same key.
     */
    String VIBRATE_TOGGLE = "vibrate_toogle";

    String VOICE_TOGGLE = "voice_toogle";

    String MSG_RECEIVE_OPEN = "MSG_RECEIVE_OPEN";

    String LOCAL_SAVED_EVENT = "LOCAL_SAVED_EVENT";

    String P_KEY = "p_key";

    String TDT_TRACE = "TDT_TRACE";

    String IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE = "IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE";


    /**
     * The value is shareBase, not the field name.
     */
    String SHARE_URL = "shareBase";

    String BASE_URL = "baseUrl";

    String TOKEN = "token";

    String FROM = "from";

    String USER = "userRes";

    String TITLE = "title";

    String BUNDLE = "bundle";

    String DATA = "data";

    String COMMENTS = "comments";

    String CONTENT = "content";

    String COMMENT = "comment";

    String ID = "id";

    String FILE_URL = "fileUrl";

    String PATH = "path";

    String CATALOG = "catalog";


    /**
     * The TASK_ codes 0 to 5 are each distinct single-digit strings. TASK_BACK_DATA beside them is
     * a key name, not a code.
     */
    String TASK_BACK = "4";
    String TASK_BACK_DATA = "TASK_BACK_DATA";
    String TASK_CHECK = "2";

    String TASK_SPECIAL_PATROL = "1";

    String TASK_COLLECT = "0";

    String TASK_DAILY_PATROL = "5";

    String TASK_VERIFY = "3";

    String INSPECTION_ID = "inspectionId";

    /**
     * Collect type values are lowercase snake_case words and must be matched exactly.
     */
    String COLLECT_TYPE_COMPANY = "company_base";
    String COLLECT_TYPE_PERSON = "person_base";
    String COLLECT_TYPE_HOUSE = "house_base";
    String COLLECT_TYPE_BUILDING = "building";
    String COLLECT_TYPE_BUILDING_SITE = "building_site";


    String DEFAULT_ROLE_CODE = "DEFAULT_ROLE_CODE";
}

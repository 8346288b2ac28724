/*
 * Maps courseware type codes to drawable icons. getByCode checks each constant in declaration
 * order and falls back to UN_KNOW.
 */
package com.zenrira.fsgrid.college.bean;

import com.talmerex.base.utils.XUtil;
import com.zenrira.fsgrid.college.R;

/**
 * PACKAGE_NAME:com.zenrira.fsgrid.college.bean
 */
public enum  CoursewareType {

    VIDEO("5801", R.drawable.icon_video),

    IMAGE("5802", R.drawable.icon_image),

    PDF("5803", R.drawable.icon_pdf),

    PPT("5804", R.drawable.icon_ppt),

    WORD("5805", R.drawable.icon_word),

    XLSX("5806", R.drawable.icon_excel),

    UN_KNOW("", R.drawable.icon_more),
    ;

    private final String code;
    private final int resId;

    CoursewareType(String code, int resId){
        this.resId = resId;
        this.code = code;
    }

    public static CoursewareType getByCode(String code){
        for (CoursewareType item: values()){
            // The first constant whose code matches is returned; a code that matches no constant
            // falls through the loop to UN_KNOW and its generic icon.
            if (XUtil.equals(item.code ,code)){
                return item;
            }
        }
        return UN_KNOW;
    }

    public int getResId() {
        return resId;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Dictionary entry that pairs a code with its display name, plus a mutable choose flag that starts
 * false and records local selection.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 字典项：codeId 编码，codeVal 名称；choose 为本地选中状态
 */
public class EnumTypeBean {

    private String codeId;
    private String codeVal;
    /**
     * Defaults to false and changes only through setChoose.
     */
    private boolean choose;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

/*
 * Recursive tree node for units and departments: each node has a code, a display value and a list
 * of children of the same type.
 */
package com.zenrira.fsgrid.college.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位/部门树节点
 */
public class OrgBean {

    private String codeId;
    private String codeVal;
    /**
     * Starts as an empty list, so a leaf needs no null check, but setChildren can still replace it
     * with null.
     */
    private List<OrgBean> children = new ArrayList<>();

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

    public List<OrgBean> getChildren() {
        return children;
    }

    public void setChildren(List<OrgBean> children) {
        this.children = children;
    }
}

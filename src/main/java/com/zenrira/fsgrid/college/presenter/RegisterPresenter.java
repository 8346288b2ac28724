/*
 * Drives the registration and profile-edit screen. On creation it loads the top-level
 * organisations and builds a selectable tree for the page. It then checks the form fields before
 * sending either a new account or an updated profile through the login model. The page reads the
 * tree through getLevel_1 once refreshSelectedOrg is called, and asks getSecondNodeList for one
 * subtree per organisation. register and modify each run a check that returns the first message
 * that applies, and they stop with a toast when that message is non-empty. The ID card number
 * passes through AESUtil before it is sent.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.model.LoginModel;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.bean.OrgBean;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.ui.activity.RegisterActivity;
import com.zenrira.fsgrid.college.ui.views.IconTreeItemHolder;
import com.zenrira.fsgrid.college.ui.views.SelectableHeaderHolder;
import com.zenrira.fsgrid.college.ui.views.SelectableItemHolder;
import com.zenrira.fsgrid.college.utils.AESUtil;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.Utils;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends BasePagePresenter<RegisterActivity> {

    private LoginModel loginModel;
    private List<OrgBean> orgList;
    /**
     * Root of the organisation tree; it stays null until the first getTopNodeList reply arrives,
     * so getLevel_1 returns null before then.
     */
    private TreeNode level1;

    @Override
    public void didOnCreate(Bundle bundle) {
        // The model must exist before getTopNodeList runs, because that call uses it straight
        // away.
        loginModel = new LoginModel();
        getTopNodeList();
    }

    public void getTopNodeList() {
        loginModel.getCode("", true, true, new AppCallback<List<OrgBean>>() {
            @Override
            protected void doOnSuccess(List<OrgBean> result) {
                // Copies the reply into a new list, so later changes to the reply list do not
                // reach orgList.
                orgList = new ArrayList<>(result);
                //一级节点
                level1 = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, "请选择组织"))
                        .setViewHolder(new SelectableHeaderHolder(getContext()));
                // The root is only a titled header; making it unselectable leaves just the
                // organisation nodes below it to be picked.
                level1.setSelectable(false);
                for (OrgBean orgBean : orgList) {
                    //二级节点
                    TreeNode level2 = new TreeNode(orgBean)
                            .setViewHolder(new SelectableItemHolder(getContext()));
                    level1.addChildren(level2);
                }
                level1.setExpanded(true);
                // The page is told only after level1 is fully built and expanded, so reading
                // getLevel_1 from refreshSelectedOrg gives the complete tree.
                getPage().refreshSelectedOrg();
            }

            @Override
            protected void doOnError(String message) {
                toast(message);
            }
        });
    }

    /**
     * Builds a new expanded subtree for one organisation: an unselectable header titled with its
     * codeVal and one selectable item for each child OrgBean. The subtree is returned to the
     * caller and is not attached to level1.
     */
    public TreeNode getSecondNodeList(OrgBean orgBean) {
        TreeNode level2 = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, orgBean.getCodeVal()))
                .setViewHolder(new SelectableHeaderHolder(getContext()));
        level2.setSelectable(false);
        for (OrgBean children : orgBean.getChildren()) {
            //三级节点
            TreeNode level3 = new TreeNode(children)
                    .setViewHolder(new SelectableItemHolder(getContext()));
            level2.addChildren(level3);
        }
        level2.setExpanded(true);
        return level2;
    }


    public String checkEmpty(String userName, String password, String confirmPwd,
                              String realName, String idCard, String phone, String secondUnitName,
                              TreeNode level_1, TreeNode level_2) {
        // The result starts as the ID card check's message, and any later check that fails
        // overwrites it. So the ID card message is returned only when every other field passes,
        // including the unit-name rule.
        String errorMsg = Utils.getIdCardNumErrorMsg(idCard);
        if (TextUtils.isEmpty(userName)) {
            errorMsg = "用户名不能为空";
        } else if (TextUtils.isEmpty(password)) {
            errorMsg = "密码不能为空";
        } else if (!Utils.isPassword(password)) {
            errorMsg = "密码格式错误(10~18位字母数字特殊符号组合)";
        } else if (TextUtils.isEmpty(confirmPwd)) {
            errorMsg = "确认密码不能为空";
        } else if (!TextUtils.equals(password, confirmPwd)) {
            errorMsg = "确认密码不一致";
        } else if (TextUtils.isEmpty(realName)) {
            errorMsg = "姓名不能为空";
        } else if (TextUtils.isEmpty(phone)) {
            errorMsg = "联系电话不能为空";
        } else if (level_1 == null || level_2 == null) {
            errorMsg = "组织不能为空";
        } else {
            // level_1 must hold an OrgBean value, because the value is cast directly to read the
            // organisation code.
            OrgBean level1Res = (OrgBean) level_1.getValue();
            // 组织编码为 "4" 时单位名称可不填
            if (TextUtils.isEmpty(secondUnitName) && !"4".equals(level1Res.getCodeId())) {
                errorMsg = "单位名称不能为空";
            }
        }
        return errorMsg;
    }

    /**
     * Applies the same rules as checkEmpty without the username and password fields, for editing
     * an existing profile.
     */
    public String checkModifyInfoEmpty(
            String realName, String idCard, String phone, String secondUnitName, TreeNode level_1, TreeNode level_2) {
        String errorMsg = Utils.getIdCardNumErrorMsg(idCard);
        if (TextUtils.isEmpty(realName)) {
            errorMsg = "姓名不能为空";
        } else if (TextUtils.isEmpty(phone)) {
            errorMsg = "联系电话不能为空";
        } else if (level_1 == null || level_2 == null) {
            errorMsg = "组织不能为空";
        } else {
            OrgBean level1Res = (OrgBean) level_1.getValue();
            // 组织编码为 "4" 时单位名称可不填
            if (TextUtils.isEmpty(secondUnitName) && !"4".equals(level1Res.getCodeId())) {
                errorMsg = "单位名称不能为空";
            }
        }
        return errorMsg;
    }

    public void modify(String realName, String idCard, String phone, String unitType, String unitName,
                       String secondUnitName, TreeNode level_1, TreeNode level_2) {
        String errorMsg = checkModifyInfoEmpty(realName, idCard, phone, secondUnitName, level_1, level_2);
        if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
            return;
        }
        // The cached user supplies the fields the form does not edit: id, mobile and roleId.
        final User user = CollegePreference.get("userRes", User.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", user.getId());
        jsonObject.put("mobile", user.getMobile());
        jsonObject.put("roleId", user.getRoleId());
        jsonObject.put("name", realName);
        // Only the encrypted ID card number goes into the request; on success the plain number is
        // what gets stored in the cached user.
        jsonObject.put("idCardNo", AESUtil.aesEncryptIdent(idCard));
        jsonObject.put("phone", phone);
        jsonObject.put("unitType", unitType);
        jsonObject.put("unitName", unitName);
        jsonObject.put("secondUnitName", secondUnitName);

        loginModel.modifyUserInfo(jsonObject, new AppCallback<User>() {
            @Override
            protected void doOnSuccess(User result) {
                user.setRealName(realName);
                user.setPhone(phone);
                user.setIdCardNo(idCard);
                user.setUnitType(unitType);
                user.setUnitName(unitName);
                // The organisation name kept locally comes from the level_2 node's OrgBean, so
                // level_2 must still hold one when the reply arrives.
                OrgBean level2Res = (OrgBean) level_2.getValue();
                user.setOrgName(level2Res.getCodeVal());
                user.setSecondUnitName(secondUnitName);
                // The updated user is saved under the same key before the event is posted, so
                // listeners that read it get the new values.
                CollegePreference.set("userRes", user);
                toast("保存成功");
                EventBus.getDefault().post(new BusEvent<>("EVENT_USER_INFO_UPDATE"));
                getPage().finish();
            }

            @Override
            protected void doOnError(String message) {
                getPage().dismissProgressDialog();
                toast(message);
            }
        });
    }


    public void register(String userName, String password, String confirmPwd,
                         String realName, String idCard, String phone,
                         String unitType, String unitName, String secondUnitName,
                         TreeNode level_1, TreeNode level_2) {
        String errorMsg = checkEmpty(userName, password, confirmPwd, realName, idCard, phone, secondUnitName, level_1, level_2);
        if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
            return;
        }
        loginModel.register(userName, password, realName, AESUtil.aesEncryptIdent(idCard), phone, unitType, unitName, secondUnitName, new AppCallback<String>() {
            @Override
            protected void doOnSuccess(String result) {
                toast("注册成功");
                // A device record follows a successful registration. The page closes whether that
                // record succeeds or fails, so a failed record never keeps the user on the form.
                loginModel.addDeviceRecord("注册", userName, realName, new AppCallback<String>() {
                    @Override
                    protected void doOnSuccess(String result) {
                        getPage().finish();
                    }

                    @Override
                    protected void doOnError(String message) {
                        getPage().finish();
                    }
                });
            }

            @Override
            protected void doOnError(String message) {
                // On failure the page stays open, so the dialog is dismissed and the message is
                // shown for another attempt.
                getPage().dismissProgressDialog();
                toast(message);
            }
        });

    }

    public TreeNode getLevel_1() {
        return level1;
    }

    /**
     * Marks every node in level2List whose value equals the item's value. Nodes that do not match
     * keep their current selection, and a null item changes nothing.
     */
    public void setSelectedItem(TreeNode item, List<TreeNode> level2List) {
        if (item == null) return;
        for (TreeNode level2 : level2List) {
            if (item.getValue().equals(level2.getValue())) {
                level2.setSelected(true);
            }
        }
    }
}

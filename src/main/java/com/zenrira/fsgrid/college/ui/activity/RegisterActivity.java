/*
 * One form serves both registering a new account (type 0, the default) and editing the saved
 * user's details (type 1). The user picks an organisation at up to three levels through tree
 * dialogs whose nodes come from the presenter. Picking a level resets every level below it and
 * shows or hides the deeper pickers. The submit button sends the text fields and the code ids of
 * the chosen nodes to the presenter's register or modify. The activity is on EventBus between
 * doOnCreate and doOnDestroy so it can reload the face picture.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.utils.XUtil;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.bean.OrgBean;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.presenter.RegisterPresenter;
import com.zenrira.fsgrid.college.ui.views.TreeViewDialog;
import com.zenrira.fsgrid.college.utils.AndroidBug5497Workaround;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.GlideImgManager;
import com.zenrira.fsgrid.college.utils.ShowUtil;
import com.zenrira.fsgrid.college.utils.StringUtil;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseFragmentActivity<RegisterPresenter> implements TextWatcher {
    //修改信息（编辑）,注册信息
    private int pageFrom;//0 注册（默认) 1修改
    private EditText editUserName;
    private EditText editPassword;
    private EditText editPasswordConfirm;
    private EditText editRealName;
    private EditText editIdCard;
    private EditText editPhone;
    private EditText editOrgName;
    private TextView txtTop;
    private TextView txtSecond;
    private TextView txtThird;
    private TextView txtTips;
    private ImageView ivFacePic;
    private Button tvFacePicUpload;
    private User user;

    /**
     * Each level is only meaningful under the one above it: choosing level 1 clears levels 2 and
     * 3, and choosing level 2 clears level 3.
     */
    private TreeNode selectedNodeLevel_1;
    private TreeNode selectedNodeLevel_2;
    private TreeNode selectedNodeLevel_3;

    private Button btnRegister;

    /**
     * type is stored under the "type" extra that doOnCreate reads into pageFrom.
     */
    public static void toMe(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The activity registers here and unregisters in doOnDestroy, so onReceiveEvent gets bus
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        //注册，修改
        pageFrom = getIntent().getIntExtra("type", pageFrom);
        AndroidBug5497Workaround.assistActivity(this);
        TextView title = findViewById(R.id.title_bar_title);
        findViewById(R.id.title_bar_left).setOnClickListener(e -> finish());
        txtTop = findViewById(R.id.txt_select_org);
        txtSecond = findViewById(R.id.txt_second);
        txtThird = findViewById(R.id.txt_third);
        txtTips=findViewById(R.id.txt_tips);
        tvFacePicUpload = findViewById(R.id.btn_upload_face_pic);
        ivFacePic = findViewById(R.id.iv_photo);
        tvFacePicUpload.setOnClickListener(e -> {
            FaceCheckActivity.toMe(RegisterActivity.this,0);
        });
        txtTop.setOnClickListener(e -> {

            // If the level-1 tree has not loaded, the handler shows a toast, asks the presenter to
            // fetch it and returns, so the user has to tap again.
            if (getPresenter() == null || getPresenter().getLevel_1() == null) {
                ShowUtil.showToast("数据异常，请稍后重试");
                getPresenter().getTopNodeList();
                return;
            }
            //获取一级列表
            final TreeViewDialog.Builder builder = new TreeViewDialog.Builder(this);
            builder.setParentNode(getPresenter().getLevel_1());
            // The earlier choice is marked selected so the dialog opens with it checked.
            if (selectedNodeLevel_1 != null) {
                selectedNodeLevel_1.setSelected(true);
            }
            builder.setPositiveListener((dialog, which) -> {
                List<TreeNode> selectedNodes = builder.getTreeView().getSelected();
                // Confirming with nothing selected keeps the previous choice.
                if (XUtil.isEmpty(selectedNodes)) {
                    return;
                }
                // Only the first selected node is used, even if several come back.
                selectedNodeLevel_1 = selectedNodes.get(0);
                onNode1Selected();

            }).create();

        });
        txtSecond.setOnClickListener(e -> {
            final TreeViewDialog.Builder builder = new TreeViewDialog.Builder(this);
            // This assumes a level-1 node has been chosen; its children from the presenter become
            // the dialog's tree, expanded, with the earlier level-2 choice preset.
            OrgBean bean = ((OrgBean) selectedNodeLevel_1.getValue());
            TreeNode treeNodeSecond = getPresenter().getSecondNodeList(bean);
            builder.setParentNode(treeNodeSecond);
            treeNodeSecond.setExpanded(true);
            getPresenter().setSelectedItem(selectedNodeLevel_2, treeNodeSecond.getChildren());
            builder.setPositiveListener((dialog, which) -> {
                List<TreeNode> selectedNodes = builder.getTreeView().getSelected();
                if (XUtil.isEmpty(selectedNodes)) {
                    return;
                }
                //选择第二级的节点
                selectedNodeLevel_2 = selectedNodes.get(0);
                // The level-1 bean is passed on because onNode2Selected bases row visibility on
                // its code id.
                onNode2Selected(bean);
            }).create();
        });
        txtThird.setOnClickListener(e -> {
            final TreeViewDialog.Builder builder = new TreeViewDialog.Builder(this);
            OrgBean bean = ((OrgBean) selectedNodeLevel_2.getValue());
            // Level 3 calls the same presenter method with the level-2 bean, so one call serves
            // any depth.
            TreeNode treeNodeSecond = getPresenter().getSecondNodeList(bean);
            builder.setParentNode(treeNodeSecond);
            treeNodeSecond.setExpanded(true);
            getPresenter().setSelectedItem(selectedNodeLevel_3, treeNodeSecond.getChildren());
            builder.setPositiveListener((dialog, which) -> {
                List<TreeNode> selectedNodes = builder.getTreeView().getSelected();
                if (XUtil.isEmpty(selectedNodes)) {
                    return;
                }
                selectedNodeLevel_3 = selectedNodes.get(0);
                onNode3Selected();
            }).create();


        });
        editUserName = findViewById(R.id.edit_user_name);
        editPassword = findViewById(R.id.edit_password);
        editPasswordConfirm = findViewById(R.id.edit_password_confirm);
        editRealName = findViewById(R.id.edit_real_name);
        editIdCard = findViewById(R.id.edit_id_card);
        editPhone = findViewById(R.id.edit_phone);
        editOrgName = findViewById(R.id.edit_org_name);
        editUserName.addTextChangedListener(this);
        editPassword.addTextChangedListener(this);
        editPasswordConfirm.addTextChangedListener(this);
        editRealName.addTextChangedListener(this);
        editIdCard.addTextChangedListener(this);
        editPhone.addTextChangedListener(this);
        editOrgName.addTextChangedListener(this);
        btnRegister=findViewById(R.id.btn_register);
        // Both branches send the same organisation values. The third value is the level-3 code id
        // when the third picker is visible and chosen; otherwise it is the typed text in
        // editOrgName. For example, with the third picker hidden, the typed unit name is sent.
        btnRegister.setOnClickListener(e -> {
            if (pageFrom == 1) {

                //修改信息
                getPresenter().modify(StringUtil.getStrFromView(editRealName), StringUtil.getStrFromView(editIdCard).toUpperCase(), StringUtil.getStrFromView(editPhone),
                        selectedNodeLevel_1 == null ? "" : ((OrgBean) selectedNodeLevel_1.getValue()).getCodeId(),
                        selectedNodeLevel_2 == null ? "" : ((OrgBean) selectedNodeLevel_2.getValue()).getCodeId(),
                        txtThird.getVisibility() == View.VISIBLE && selectedNodeLevel_3 != null ? ((OrgBean) selectedNodeLevel_3.getValue()).getCodeId() : StringUtil.getStrFromView(editOrgName),
                        selectedNodeLevel_1, selectedNodeLevel_2);
            } else {



                // Registering also sends the user name, password and confirmation, which modify
                // leaves out.
                getPresenter().register(StringUtil.getStrFromView(editUserName), StringUtil.getStrFromView(editPassword), StringUtil.getStrFromView(editPasswordConfirm), StringUtil.getStrFromView(editRealName), StringUtil.getStrFromView(editIdCard).toUpperCase(), StringUtil.getStrFromView(editPhone),
                        selectedNodeLevel_1 == null ? "" : ((OrgBean) selectedNodeLevel_1.getValue()).getCodeId(),
                        selectedNodeLevel_2 == null ? "" : ((OrgBean) selectedNodeLevel_2.getValue()).getCodeId(),
                        txtThird.getVisibility() == View.VISIBLE && selectedNodeLevel_3 != null ? ((OrgBean) selectedNodeLevel_3.getValue()).getCodeId() : StringUtil.getStrFromView(editOrgName),
                        selectedNodeLevel_1, selectedNodeLevel_2);
            }
        });
        // Edit mode hides the user name row, relabels the button and fills the name, ID card and
        // phone from the user saved under "userRes". It also shows the face upload row.
        if (pageFrom == 1) {
            title.setText("修改信息");
            ((View) editUserName.getParent()).setVisibility(View.GONE);
            btnRegister.setText("保存");
            user = CollegePreference.get("userRes", User.class);
            if (user != null) {
                editRealName.setText(user.getRealName());
                editIdCard.setText(user.getIdCardNo());
                editPhone.setText(user.getPhone());
            }
            ((ViewGroup) tvFacePicUpload.getParent()).setVisibility(View.VISIBLE);
            if (user != null) {
                // The default avatar is used as the placeholder for the saved picture URL.
                GlideImgManager.load(context(), user.getInitFileUrl(), ivFacePic, R.drawable.icon_default_avatar);
            }
        } else {
            title.setText("注册");
        }
    }

    private void onNode3Selected() {

        OrgBean bean = ((OrgBean) selectedNodeLevel_3.getValue());
        txtThird.setText(bean.getCodeVal());
        // Passing null is allowed because onTextChanged ignores its arguments and only refreshes
        // the button state.
        onTextChanged(null, 0, 0, 0);
    }

    /**
     * bean is the level-1 value and bean_2 is the level-2 value. The third picker is hidden when
     * bean_2 has no children, and its whole row is hidden when the level-1 code id is "4".
     */
    private void onNode2Selected(OrgBean bean) {
        OrgBean bean_2 = ((OrgBean) selectedNodeLevel_2.getValue());
        txtSecond.setText(bean_2.getCodeVal());
        selectedNodeLevel_3 = null;
        txtThird.setText("");
        txtThird.setVisibility(XUtil.isEmpty(bean_2.getChildren()) ? View.GONE : View.VISIBLE);
        editOrgName.setText("");
        ((View)txtThird.getParent()).setVisibility("4".equals(bean.getCodeId())?View.GONE:View.VISIBLE);
        // The tips line is shown only when the level-1 code id is "1", the same rule
        // onNode1Selected uses.
        txtTips.setVisibility("1".equals(bean.getCodeId())?View.VISIBLE:View.GONE);
        onTextChanged(null, 0, 0, 0);
    }

    /**
     * Choosing level 1 clears levels 2 and 3 and the typed unit name, hides the third row, and
     * hides the second picker if the node has no children.
     */
    private void onNode1Selected() {
        OrgBean bean = ((OrgBean) selectedNodeLevel_1.getValue());
        txtTop.setText(bean.getCodeVal());
        txtSecond.setVisibility(XUtil.isEmpty(bean.getChildren()) ? View.GONE : View.VISIBLE);
        selectedNodeLevel_2 = null;
        txtSecond.setText("");
        selectedNodeLevel_3 = null;
        ( (View)txtThird.getParent()).setVisibility(View.GONE);
        editOrgName.setText("");

        // The hint of the free-text unit field changes with the level-1 code id.
        editOrgName.setHint("1".equals(bean.getCodeId()) ? "请输入基层处或局机关" : "请输入单位名称");
        txtTips.setVisibility("1".equals(bean.getCodeId())?View.VISIBLE:View.GONE);
        onTextChanged(null, 0, 0, 0);
    }

    /**
     * In edit mode this re-selects the saved user's organisation. It matches unit type to level-1
     * code ids, unit name to level-2 code ids and second unit name to level-3 code ids. Handlers
     * run top-down so each level's reset happens before the level below is set. It expects the
     * level-1 tree and user to be loaded.
     */
    public void refreshSelectedOrg() {
        if (pageFrom == 0) {
            return;
        }
        for (TreeNode node_level_1 : getPresenter().getLevel_1().getChildren()) {
            OrgBean bean = (OrgBean) node_level_1.getValue();
            if (user.getUnitType().equals(bean.getCodeId())) {
                selectedNodeLevel_1 = node_level_1;
                onNode1Selected();
                TreeNode node_level_2 = getPresenter().getSecondNodeList(bean);
                for (TreeNode node_2 : node_level_2.getChildren()) {
                    OrgBean bean_2 = (OrgBean) node_2.getValue();
                    if (user.getUnitName().equals(bean_2.getCodeId())) {
                        selectedNodeLevel_2 = node_2;
                        onNode2Selected(bean);
                        // The level-3 candidates come from the presenter for the level-2 node just
                        // chosen.
                        List<TreeNode> list = getPresenter().getSecondNodeList((OrgBean) selectedNodeLevel_2.getValue()).getChildren();
                        if (!XUtil.isEmpty(list)) {
                            for (TreeNode node_3 : list) {
                                OrgBean bean_3 = (OrgBean) node_3.getValue();
                                // The loop does not break, so every match is applied in turn and
                                // the last one stays selected.
                                if (user.getSecondUnitName().equals(bean_3.getCodeId())) {
                                    //设置三级菜单
                                    selectedNodeLevel_3 = node_3;
                                    onNode3Selected();
                                }
                            }
                        }else{
                            // When level 2 has no children, the saved second unit name goes into
                            // the free-text field instead.
                            editOrgName.setText(user.getSecondUnitName());
                        }

                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(BusEvent event) {
        // Only this event code is handled; the saved user is reloaded so the picture URL is read
        // again.
        if ("EVENT_FACE_PIC_INIT_SUCCESS".equals(event.getCode())) {
            //刷新头像
            user = CollegePreference.get("userRes", User.class);
            GlideImgManager.load(context(), user.getInitFileUrl(), ivFacePic);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every watched field edit and every node selection ends up here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshBtnState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void refreshBtnState() {
        String userName = editUserName.getText().toString();
        String password = editPassword.getText().toString();
        String passwordConfirm = editPasswordConfirm.getText().toString();
        String realName = editRealName.getText().toString();
        String idCard = editIdCard.getText().toString();
        String phone = editPhone.getText().toString();
        // The unit value follows the same rule as the submit button: the level-3 code id if that
        // picker is visible and chosen, else the typed text.
        String orgName = txtThird.getVisibility() == View.VISIBLE && selectedNodeLevel_3 != null ?
                ((OrgBean) selectedNodeLevel_3.getValue()).getCodeId() :
                editOrgName.getText().toString();
        // When the level-1 code id is "4" and level 2 is chosen, the level-2 display label
        // replaces that value, using codeVal rather than the code id.
        if (selectedNodeLevel_1 != null && "4".equals(((OrgBean) selectedNodeLevel_1.getValue()).getCodeId())) {
            //对监大队显示二级单位
            if (selectedNodeLevel_2 != null) {
                orgName = ((OrgBean) selectedNodeLevel_2.getValue()).getCodeVal();
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter onInitPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // Unregistering here pairs with the register call in doOnCreate.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

}

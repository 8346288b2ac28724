/*
 * Lets the user supply a face photo, upload it, and then either register it as the reference face
 * or check it before an exam, depending on the "from" extra. A photo arrives from the camera or
 * the gallery through onActivityResult and goes to the presenter for upload. The result comes back
 * through onPicUpload, which keeps it in uploadFile. The confirm button then sends that file's id
 * to the presenter, whose answers arrive in onInitPicSuccess or onCheckPicBack. The presenter also
 * supplies notice text through onGetNoticeInfo, which decides which photo button to reveal.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.bean.CommonMediaFile;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.interfaces.PermissionCallBack;
import com.zenrira.fsgrid.college.presenter.FaceCheckPresenter;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.GlideImgManager;
import com.zenrira.fsgrid.college.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceCheckActivity extends BaseActivity<FaceCheckPresenter> {
    /**
     * Request code for gallery selection; onActivityResult requires it together with ImagePicker's
     * item result code before reading the picked images.
     */
    private static final int REQ_CODE_SELECT_PICTURE = 10;


    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.btn_select)
    TextView tvSelectPhoto;
    @BindView(R.id.btn_take)
    TextView tvTakePhoto;
    @BindView(R.id.btn_confirm)
    TextView tvConfirm;
    @BindView(R.id.title_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_upload_notice)
    TextView tvUploadNotice;

    /**
     * Last file returned by an upload; it stays null until then, and while null both the photo
     * preview and the confirm button do nothing useful.
     */
    private CommonMediaFile uploadFile;
    /**
     * Mode taken from the "from" extra. A value of 1 runs the face check before an exam and 0 runs
     * initial registration. Any other value follows the registration path on confirm but skips the
     * cached user update.
     */
    private int from;


    @OnClick(R.id.title_bar_left)
    public void onLeftClick(){
        finish();
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        tvTitle.setText("人脸认证");
        // Falls back to the field's own value, 0, when the extra is absent.
        from = getIntent().getIntExtra("from", from);

        ivPhoto.setOnClickListener(v -> {
            if (uploadFile == null) return;
            ArrayList<ImageItem> data = new ArrayList<>(1);
            ImageItem imageItem = new ImageItem();
            imageItem.path = uploadFile.getUrl();
            data.add(imageItem);
            // The preview is given a one-item list, so it shows the single uploaded image at index
            // 0.
            MediaUtil.getInstance().previewPicture(getBaseActivity(), data, 0, MediaUtil.PIC_PREVIEW_REQUEST_CODE, false);
        });

        tvTakePhoto.setOnClickListener(v ->
                checkCameraPermission(new PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        MediaUtil.getInstance().takePicture(getBaseActivity(), true, MediaUtil.PIC_TAKE_REQUEST_CODE);
                    }
                })
        );
        tvSelectPhoto.setOnClickListener(v -> checkCameraPermission(new PermissionCallBack() {
            @Override
            public void onSuccess() {
                // The picked image comes back to onActivityResult under REQ_CODE_SELECT_PICTURE.
                MediaUtil.getInstance().selectPicture(getBaseActivity(), 1, false, REQ_CODE_SELECT_PICTURE, false, true);
            }
        }));

        tvConfirm.setOnClickListener(v -> {
            if (uploadFile == null) {
                toast(from == 1 ? "请拍照" : "请上传照片");
                return;
            }
            // Mode 1 checks the photo against the registered face; every other mode saves it as
            // the initial face.
            if (from == 1) {
                getPresenter().checkFacePic(uploadFile.getId());
            } else {
                getPresenter().saveFaceInit(uploadFile.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQ_CODE_SELECT_PICTURE && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty selection is ignored, so the shown photo and uploadFile stay as they were.
            if (images.size() > 0) {
                String path = images.get(0).path;
                getPresenter().uploadFile(path, true);
            }
        }
        // 1001 is the request code used when taking a picture
        if (resultCode == RESULT_OK && requestCode == MediaUtil.PIC_TAKE_REQUEST_CODE) {
            ImagePicker imagePicker = ImagePicker.getInstance();
            // The captured file is added to the device gallery before its path is handed to the
            // presenter for upload.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            String path = imagePicker.getTakeImageFile().getAbsolutePath();
            getPresenter().uploadFile(path, false);
        }
    }

    @Override
    protected FaceCheckPresenter onInitPresenter() {
        return new FaceCheckPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_check;
    }

    public static void toMe(Context context, int from) {
        Intent intent = new Intent(context, FaceCheckActivity.class);
        intent.putExtra("from", from);
        // SINGLE_TOP keeps a second copy from being stacked when this screen is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void onPicUpload(CommonMediaFile file){
        // A null result leaves the previous photo and uploadFile in place.
        if (file == null) return;
        String url = file.getUrl();
        GlideImgManager.load(context(), url, ivPhoto);
        uploadFile = file;

        // Only mode 0 writes the new URL into the cached "userRes" user. It does this by reading
        // the user, changing it and storing it back.
        if (from == 0) {
            User user = CollegePreference.get("userRes", User.class);
            user.setInitFileUrl(url);
            CollegePreference.set("userRes", user);
        }
    }

    public void onInitPicSuccess(){
        // Announces completed registration on the event bus, then closes the screen.
        EventBus.getDefault().post(new BusEvent<>("EVENT_FACE_PIC_INIT_SUCCESS"));
        finish();
    }

    public void onCheckPicBack(JSONObject jsonObject){
        if (jsonObject == null) return;
        // getBooleanValue yields false when the key is missing, so an answer without "success" is
        // treated as a failed check and offers a retake.
        boolean success = jsonObject.getBooleanValue("success");
        String info = jsonObject.getString("info");
        new DeleteDialog.Builder(context())
                .setTitleText(info)
                .setPositiveText(success ? "立即考试" : "重新拍照")
                .setNegativeText("返回")
                .setNegativeListener((dialog, which) -> finish())
                .setPositiveListener((dialog, which) -> {
                    if (success) {
                        ExamCenterActivity.toMe(context(), getString(R.string.exam_enter_mo_ni));
                        finish();
                    } else {
                        // A retake simulates a tap on the take button, so the camera permission
                        // check and capture run again exactly as on a manual tap.
                        tvTakePhoto.performClick();
                    }
                })
                .create().show();
    }

    public void onGetNoticeInfo(List<EnumTypeBean> list){
        String take = "";
        String select = "";
        // Only the "examInstruction" and "tooltip" codes are used. If a code repeats, the last
        // value wins, and an empty list leaves the notice text blank.
        for (EnumTypeBean enumTypeBean : list) {
            String type = enumTypeBean.getCodeId();
            String value = enumTypeBean.getCodeVal();
            if ("examInstruction".equals(type)) {
                take = value;
            } else if ("tooltip".equals(type)) {
                select = value;
            }
        }
        // Mode 1 shows the exam instruction and makes the take button visible; other modes show
        // the tooltip and make the select button visible.
        if (from == 1) {
            tvUploadNotice.setText(take);
            tvTakePhoto.setVisibility(View.VISIBLE);
        } else {
            tvUploadNotice.setText(select);
            tvSelectPhoto.setVisibility(View.VISIBLE);
        }
    }
}

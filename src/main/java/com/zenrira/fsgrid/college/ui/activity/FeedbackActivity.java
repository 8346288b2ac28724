/*
 * Feedback form: the user picks a problem type from a two-column grid, types up to 400 characters
 * and may attach up to three screenshots. The screen then submits the type code, the text and the
 * comma-joined image ids through FeedbackPresenter. Picked images are uploaded one path at a time.
 * Each finished upload comes back through onPicUpload, which appends it to imageItemList and
 * refreshes the grid and the "x/3" title. The type list arrives through onGetTypeList. The chosen
 * index lives in typePosition and is read by feedback() at submit time. doOnCreate must look up
 * the views before initEvent and initData run, because both use them.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.CommonMediaFile;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.interfaces.PermissionCallBack;
import com.zenrira.fsgrid.college.presenter.FeedbackPresenter;
import com.zenrira.fsgrid.college.ui.adapter.FeedbackTypeAdapter;
import com.zenrira.fsgrid.college.ui.adapter.NinePictureAdapter;
import com.zenrira.fsgrid.college.ui.views.CustomGridView;
import com.zenrira.fsgrid.college.ui.views.SelfRecyclerView;
import com.zenrira.fsgrid.college.utils.AndroidBug5497Workaround;
import com.zenrira.fsgrid.college.utils.MediaUtil;
import com.zenrira.fsgrid.college.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

  @BindView(R.id.title_bar_title)
  TextView         txtTitle;


  /**
   * Request code passed to the image picker and matched again in onActivityResult.
   */
  private final static int                REQ_CODE_SELECT_PICTURE = 10;
  private             TextView            tvSubmit;
  private             TextView            tvNum;
  private             EditText            etFeedback;
  private             NinePictureAdapter  pictureAdapter;// 图片上传Adapter
  private             CustomGridView      cvPost;
  /**
   * Uploaded screenshots, each holding its server id in pid and its URL in path. The list is
   * created in initData, so the grid click handler and onActivityResult depend on initData having
   * run.
   */
  private             ArrayList<ImageItem> imageItemList;
  /**
   * Maximum screenshots. It caps the picker count, switches the grid to preview-only when reached,
   * and is the cap the title text reports as "/3".
   */
  private final static int                 LIMIT_SIZE = 3;
  private             TextView             tvPictureTitle;
  private SelfRecyclerView       svList;
  private FeedbackTypeAdapter    mFeedbackTypeAdapter;
  private final List<EnumTypeBean> enumTypeBeanList = new ArrayList<>();
  /**
   * Index into enumTypeBeanList of the chosen problem type. -1 means none is chosen yet, and
   * feedback() refuses to submit in that case.
   */
  private int                      typePosition     = -1;
  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected FeedbackPresenter onInitPresenter() {
    return new FeedbackPresenter();
  }

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    AndroidBug5497Workaround.assistActivity(this);
    txtTitle.setText("问题反馈");
    svList = findViewById(R.id.svList);
    etFeedback = findViewById(R.id.et_content);//反馈内容
    // The length filter lets in 401 characters, one past the limit. That lets afterTextChanged see
    // the overflow, trim it back to 400 and show the toast.
    etFeedback.setFilters(new InputFilter[]{StringUtil.getEmojiFilter(),new InputFilter.LengthFilter(401)});
    tvSubmit = findViewById(R.id.tv_submit);
    tvNum = findViewById(R.id.tv_num);//字数限制
    cvPost = findViewById(R.id.cgv_post);//截图
    tvPictureTitle = findViewById(R.id.tvPictureTitle);
    initEvent();
    initData();
  }

  protected void initEvent() {
    tvSubmit.setOnClickListener(v -> {
      feedback();
    });
    // With fewer than three images, the cell at index equal to the list size opens the picker and
    // any lower index previews. For example, with 2 images, tapping cell 2 selects and tapping 0
    // or 1 previews. At three images every tap previews.
    cvPost.setOnItemClickListener((adapterView, view, i, l) -> {
      if (imageItemList.size() >= LIMIT_SIZE) {
        previewPicture(i);
        return;
      }
      if (i == imageItemList.size()) {
        selectPicture();
      } else {
        previewPicture(i);
      }
    });

    etFeedback.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is updated only for lengths 1 to 400. A 401st character leaves it unchanged,
        // and the trim below brings it back to 400/400. Clearing the field does not change it.
        if (s.length() < 401) {
          if (s.length() > 0){
            tvNum.setText(String.format("%s/400", s.length()));
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Replacing the text re-enters this watcher with 400 characters, which passes without
        // trimming. The cursor is then moved to the end of the shortened text.
        if (s.length() > 400) {
          etFeedback.setText(s.subSequence(0, 400));
          etFeedback.setSelection(400);
          toast("最多输入400字");
        }
      }
    });
  }

  private void previewPicture(int position) {
    MediaUtil.getInstance().previewPicture(FeedbackActivity.this, imageItemList, position, MediaUtil.PIC_PREVIEW_REQUEST_CODE, true);
  }

  private void selectPicture() {
    checkCameraPermission(new PermissionCallBack() {
      @Override
      public void onSuccess() {
        // Asks only for the remaining slots. For example, with 1 image already uploaded the picker
        // allows 3 − 1 = 2.
        MediaUtil.getInstance().selectPicture(FeedbackActivity.this,LIMIT_SIZE-imageItemList.size(),true,REQ_CODE_SELECT_PICTURE);
      }
    });

  }

  /**
   * Validates in order: type chosen, then non-empty text. Each failure shows a toast and returns
   * without calling the presenter.
   */
  private void feedback() {
    if (typePosition==-1){
      toast("请选择问题类型");
      return;
    }
    if (TextUtils.isEmpty(StringUtil.getStrFromView(etFeedback))) {
      toast("请输入反馈内容");
      return;
    }
    // Joins the pids with commas and drops the final comma. For example, pids 7 and 9 give "7,9",
    // and no images give an empty string.
    StringBuilder imageIds = new StringBuilder();
    if (imageItemList != null && imageItemList.size() > 0) {
      for (ImageItem imageItem : imageItemList) {
        imageIds.append(imageItem.pid).append(",");
      }
    }
    if (imageIds.toString().endsWith(",")) {
      imageIds = imageIds.deleteCharAt(imageIds.length() - 1);
    }
    getPresenter().submit(enumTypeBeanList.get(typePosition).getCodeId(), StringUtil.getStrFromView(etFeedback), imageIds.toString());
  }

  protected void initData() {
    mFeedbackTypeAdapter = new FeedbackTypeAdapter(getBaseContext(),enumTypeBeanList);
    svList.setLayoutManager(new GridLayoutManager(getBaseContext(),2));
    svList.setAdapter(mFeedbackTypeAdapter);
    // Records the tapped index and marks only that bean as chosen, so the grid always shows a
    // single selection after the refresh.
    mFeedbackTypeAdapter.setOnItemClickCallback(position -> {
      typePosition = position;
      for (int i = 0; i < enumTypeBeanList.size();i++){
        enumTypeBeanList.get(i).setChoose(i==position);
      }
      mFeedbackTypeAdapter.notifyDataSetChanged();
    });
    imageItemList = new ArrayList<>();
    pictureAdapter = new NinePictureAdapter(this, imageItemList);
    pictureAdapter.setLimitSize(LIMIT_SIZE);
    // Shows the list size minus one. For example, with three images, deleting one sets the title
    // to 2/3.
    pictureAdapter.setOnPictureDeleteListener(imageItem ->tvPictureTitle.setText(String.format("上传截图（%s/3）", (imageItemList.size()-1))) );
    cvPost.setAdapter(pictureAdapter);
  }


  @OnClick(R.id.title_bar_left)
  public void onLeftClick() {
    finish();
  }

  @OnClick(R.id.tv_submit)
  public void onSubmitClick() {
    feedback();
  }

  public static void toMe(Context context) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
    // stacking a second one.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the picker's own result code with this screen's request code is handled. Other results
    // are passed to super and otherwise ignored.
    if (resultCode == MediaUtil.PIC_SELECT_RESULT_CODE) {
      switch (requestCode) {
        case REQ_CODE_SELECT_PICTURE://本地选取图片
          if (data != null) {
            ArrayList<ImageItem> itemArrayList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (ImageItem imageItem : itemArrayList) {
              // The size check uses the list as it stands in this loop. The list grows only in
              // onPicUpload, not here.
              if (imageItemList.size() < LIMIT_SIZE) {
                getPresenter().uploadPic(imageItem.path);
              }
            }
          }
          break;
      }
    }
  }

  /**
   * Turns an uploaded file into an ImageItem with the file's URL as path and its id as pid, which
   * feedback() later sends. It then appends it and refreshes the count and the grid.
   */
  public void onPicUpload(CommonMediaFile commonMediaFile) {
    ImageItem imageItem = new ImageItem();
    imageItem.path = commonMediaFile.getUrl();
    imageItem.pid = commonMediaFile.getId();
    imageItemList.add(imageItem);
    tvPictureTitle.setText(String.format("上传截图（%s/3）", imageItemList.size()));
    pictureAdapter.notifyDataSetChanged();
  }

  public void onGetTypeList(List<EnumTypeBean> beanList) {
    // A null or empty result keeps the current type list. Otherwise the list is replaced in place,
    // because the adapter holds this same list object.
    if (beanList != null && beanList.size() > 0) {
      enumTypeBeanList.clear();
      enumTypeBeanList.addAll(beanList);
      mFeedbackTypeAdapter.notifyDataSetChanged();
    }
  }

}

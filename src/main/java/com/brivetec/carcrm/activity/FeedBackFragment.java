/*
 * Shows a feedback form where the user types text, optionally attaches one photo, and submits both
 * through StaffService.addFeedback. The attached photo is not held by this fragment but in the
 * static FeedBackImgWarpper.path, which ImgBigViewPagerFragment also reads and clears. Tapping the
 * photo area opens the picker under request code 0 until a photo is chosen, then opens the
 * full-size viewer instead. onResume puts the placeholder back if the viewer removed the photo,
 * and a text watcher keeps the character counter current.
 */
package com.brivetec.carcrm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.FeedBackImgWarpper;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.ImgConfig;
import com.brivetec.carcrm.base.PicturePickerUtils;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.StaffService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

@LayoutContentId(R.layout.f_feedback)
public class FeedBackFragment extends BaseFragment {

    @ViewInject(R.id.edit)
    private EditText edit;

    @ViewInject(R.id.count)
    private TextView countTxt;

    @ViewInject(R.id.addPhoto)
    private ImageView addPhoto;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("意见反馈");
        initBack();
        // Clears the shared static path on every creation, so a photo chosen on an earlier visit
        // is neither shown nor submitted.
        FeedBackImgWarpper.path=null;
        initRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String content = edit.getText().toString().trim();
                // Content is trimmed first, so whitespace-only input also blocks submission; the
                // instrumentation exit call comes before the early return so every enter call
                // stays paired.
                if (TextUtils.isEmpty(content)) {
                    showToastMsg("请输入反馈内容");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The photo path is null when no picture was attached, and it is passed on as is.
                StaffService.addFeedback(FeedBackFragment.this, content, FeedBackImgWarpper.path, new ActionCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer entity) {
                        showToastMsg("提交成功");
                        // On success the toast is shown and the whole hosting activity is closed,
                        // not just this fragment.
                        getActivity().finish();
                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        return false;
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The counter changes only when the text changes, so it shows nothing new until the first
        // edit.
        edit.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the viewer deletes the photo the shared path is null, so the picture shown in the
        // add button is replaced by the placeholder again.
        if(!FeedBackImgWarpper.isChoosePhoto()){
            addPhoto.setImageResource(R.drawable.add_photo);
        }
    }

    @Onclick({R.id.addPhoto})
    public void addPhotoOnClick(View v){
        // With no photo the keyboard is hidden and the picker starts with request code 0, which
        // onActivityResult checks; with a photo the tap opens the full-size viewer instead.
        if(!FeedBackImgWarpper.isChoosePhoto()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
            ImgConfig.chooseImg(getActivity(), 0);
        }else{
            gotoActivity(ImgBigViewPagerFragment.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0 is handled, and only the first returned path
        // is used, even when several come back.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            final List<String> path = PicturePickerUtils.obtainResult(data);
            if (path.size() > 0) {
                FeedBackImgWarpper.setPhoto(getActivity(), PicturePickerUtils.pathToUri(path.get(0)), addPhoto);
            }
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the changed range, so typing "hello" shows
            // "5/200"; the 200 is fixed text here.
            countTxt.setText(edit.getText().toString().length() + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "FeedBackFragment";
    }
}

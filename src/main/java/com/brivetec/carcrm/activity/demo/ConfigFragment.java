/*
 * Lets the user pick which server environment the app talks to. A single-choice dialog lists
 * choiceItemsTitle and preselects the row at Global.getDevModel(). Tapping a row stores its index
 * through Global.setDevModel and calls SystemService.clearData(false). For the third row it also
 * opens a text dialog to edit the local API address.
 */
package com.brivetec.carcrm.activity.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.service.SystemService;

@LayoutContentId(R.layout.f_config)
public class ConfigFragment extends BaseFragment {

    // 可选择的项目
    public static String[] choiceItemsTitle = {"http://10.250.1.117:8186", "开发", "本地", "线上", "开发2（8080）", "stg"};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("环境配置");
        initBack();
    }

    @Onclick(R.id.idcard)
    public void idcardClick(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("当前环境：");
        //点击监听事件
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is saved and data is cleared as soon as a row is tapped, not when the
                // dialog is confirmed; the positive button added below has no listener and only
                // closes the dialog.
                Global.setDevModel(which);
                SystemService.clearData(false);
                // Index 2 is the third title; the input box is prefilled with the currently stored
                // local address so it can be edited instead of retyped.
                if (which == 2) {
                    final EditText info = new EditText(getActivity());
                    info.setText(Global.getLoalApi());
                    new AlertDialog.Builder(getActivity())
                            .setTitle("请输入")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    String text = info.getText().toString();
                                    // On empty input only a toast is shown and the stored address
                                    // stays as it was, although the dev model has already been
                                    // switched to 2 by then.
                                    if (TextUtils.isEmpty(text)) {
                                        showToastMsg("请输入本地api地址");
                                    } else {
                                        Global.setLocalApi(text);
                                    }
                                }

                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        };
        builder.setSingleChoiceItems(choiceItemsTitle, Global.getDevModel(), listener);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "ConfigFragment";
    }

}

/*
 * Previews a signature image whose URL comes from the intent extra "imageUrl", then reports an
 * outcome to the calling activity through result codes. The right-hand re-sign action and a failed
 * commit both return 101. Tapping commit calls addUserSign for the current application code, and a
 * successful commit returns 102. Each path finishes the activity straight after setting the code,
 * so the caller sees exactly one result.
 */
package com.brivetec.carcrm.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.NewOrderService;

@LayoutContentId(R.layout.f_order_tab2_te_image)
public class OrderTab2TEImageFragment extends BaseFragment {

    @ViewInject(R.id.order2_te_commit)
    private Button order2_te_commit;

    @ViewInject(R.id.order2_te_img_demo)
    private ImageView order2_te_img_demo;

    @ViewInject(R.id.order2_te_img_show)
    private ImageView order2_te_img_show;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("预览");
        initBack();
        initRight("重签", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code must be set before finish so the caller's onActivityResult
                // receives 101.
                getActivity().setResult(101);
                getActivity().finish();
            }
        });
        order2_te_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        String imgUrl = getActivity().getIntent().getStringExtra("imageUrl");
        setImage(imgUrl);

    }


    void commit() {
        // The literal 1 is passed unchanged to addUserSign. Only a successful response produces
        // result code 102.
        NewOrderService.addUserSign(this, NewOrderFragment.appCode, 1, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                showToastMsg("签约成功");
                getActivity().setResult(102);
                getActivity().finish();
            }

            @Override
            public boolean onFiled(BusinessException e) {
                showToastMsg("签约失败，请重签");
                getActivity().setResult(101);
                getActivity().finish();
                // Returns true after showing its own failure toast and finishing with code 101, so
                // the caller can offer signing again.
                return true;
            }
        });
    }

    private void setImage(String imgUrl) {
        // Shows empty_photo while the image loads and te_error if loading fails.
        Glide.with(getActivity()).load(imgUrl).placeholder(R.drawable.empty_photo).error(R.drawable.te_error).into(order2_te_img_show);
    }


    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab2TEImageFragment";
    }

}

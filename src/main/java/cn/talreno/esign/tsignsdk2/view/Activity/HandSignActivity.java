package cn.talreno.esign.tsignsdk2.view.Activity;

// completed by the e-sign issue
public class HandSignActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }
}

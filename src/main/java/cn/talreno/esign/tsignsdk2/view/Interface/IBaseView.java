package cn.talreno.esign.tsignsdk2.view.Interface;

/**
 * What every SDK screen offers its presenter.
 */
public interface IBaseView {
    void onShowMessage(String strEvent);

    /** 登录信息失效，需重新登录 */
    void onLogin();
}

/*
 * Shows a pull-to-refresh checklist of loan-order steps for the application code held in
 * NewOrderFragment.appCode, then opens a follow-up screen when an enabled row is tapped. Both
 * onResume and a refresh start call getData. getData reads tab data from the hosting activity's
 * intent, checks that the second header item is clickable, and requests a CheckCreditInfo.
 * initView then passes that result to one helper per row, which sets visibility, status text and
 * enabled or grayed styling. Several fields are filled during a load and only read later by click
 * handlers, so what those screens receive depends on the most recent successful load.
 */
package com.brivetec.carcrm.activity.order;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.list.refreshlayout.BGANormalRefreshViewHolder;
import com.renbera.ui.list.refreshlayout.BGARefreshLayout;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CarDealerReceiveFragment;
import com.brivetec.carcrm.activity.order.pufa.PuFaAccreditFragment;
import com.brivetec.carcrm.activity.order.xinwang.XinWangFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.CheckCreditInfo;
import com.brivetec.carcrm.bean.crm.CheckReturnLoanInfoTab;
import com.brivetec.carcrm.bean.crm.FundBindCardInfo;
import com.brivetec.carcrm.bean.crm.HeaderItem;
import com.brivetec.carcrm.bean.crm.PreLoanInfo;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.carcrm.service.crm.NewOrderService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutContentId(R.layout.f_order_tab2)
public class OrderTab2Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Status labels for the fund bind card row; setCheckText writes the same two texts as literals
     * rather than using these constants.
     */
    private static final String UN_COMPLETE_STR = "未完成";
    private static final String COMPLETE_STR = "已完成";

    @ViewInject(R.id.e_qian_title)
    private TextView e_qian_title;
    @ViewInject(R.id.cheshang_title)
    private TextView cheshang_title;

    @ViewInject(R.id.e_qian_txt)
    private TextView e_qian_txt;
    @ViewInject(R.id.cheshang_txt)
    private TextView cheshang_txt;

    @ViewInject(R.id.cheshang)
    private View cheshang;
    @ViewInject(R.id.e_qian)
    private View e_qian;

    @ViewInject(R.id.buchong_txt)
    private TextView buchong_txt;
    @ViewInject(R.id.four_yao_su_txt)
    private TextView four_yao_su_txt;
    @ViewInject(R.id.tupian_txt)
    private TextView tupian_txt;

    @ViewInject(R.id.e_qian_arrow)
    private ImageView e_qian_arrow;
    @ViewInject(R.id.che_shang_arrow)
    private ImageView che_shang_arrow;

    @ViewInject(R.id.pufa)
    private RelativeLayout pufa;
    @ViewInject(R.id.pufa_txt)
    private TextView pufa_txt;
    @ViewInject(R.id.xhc_msg)
    private RelativeLayout xhc_msg;
    @ViewInject(R.id.xhc_msg_title)
    private TextView xhc_msg_title;
    @ViewInject(R.id.xhc_msg_txt)
    private TextView xhc_msg_txt;
    @ViewInject(R.id.pufa_msg_txt)
    private TextView pufa_msg_txt;
    @ViewInject(R.id.xhc_msg_arrow)
    private ImageView xhc_msg_arrow;
    @ViewInject(R.id.pu_fa_arrow)
    private ImageView pu_fa_arrow;

    @ViewInject(R.id.mBGARefreshLayout)
    private BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.money_bind_card)
    private RelativeLayout mMoneyBindCard;      //资金绑卡
    @ViewInject(R.id.depository_account)
    private RelativeLayout mDepositoryAccount;  //存管账户

    @ViewInject(R.id.fund_bind_card_img)
    private ImageView mFundBindCardImg;
    @ViewInject(R.id.depository_account_img)
    private ImageView mDepositoryAccountImg;

    @ViewInject(R.id.depository_account_status_text)
    private TextView mDepositoryAccountStatusTv;
    @ViewInject(R.id.money_bind_card_status_text)
    private TextView mMoneyBindCardStatusTv;

    @ViewInject(R.id.fund_line)
    private View mFundLine;
    @ViewInject(R.id.account_line)
    private View mAccountLine;

    @ViewInject(R.id.fund_bank_text)
    private TextView mFundBankTextTv;
    @ViewInject(R.id.depository_account_text)
    private TextView mDepositoryAccountText;

    @ViewInject(R.id.order_tab2_bu_chong_layout)
    private RelativeLayout order_tab2_bu_chong_layout; //补充信息

    /**
     * Stays null until a load succeeds and is replaced on each later success; depository_account
     * does nothing while it is empty.
     */
    private String mWaCaiDepositoryAccountUrl;

    /**
     * Holds -1 until getData copies it from the intent extra, and is only read when it is
     * forwarded to the picture screen.
     */
    private int productInvestor = -1;
    /**
     * Recomputed in setRightText on each successful load, true only when
     * afterLoanSupplementaryImgIsEditable is exactly 1, and forwarded to the picture screen.
     */
    boolean editable;

    private int isCompanyLicense;
    /**
     * Copied from the intent extra on every getData call and passed to the four-elements,
     * supplementary and picture screens.
     */
    private int flowSeq;
    /**
     * Comes from the server result, not the intent, so it stays 0 until a load succeeds.
     */
    private int mNeedMarryDriverLicense;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate is registered before beginRefreshing so that starting the refresh reaches
        // onBGARefreshLayoutBeginRefreshing and therefore getData.
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.list_blank_header, null);
        mRefreshLayout.setCustomHeaderView(inflate, true);
        // Opens the layout in the refreshing state for the first load; onResume also calls
        // getData, so the first display can request the data from both paths.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * Every early exit calls endRefreshing first, because otherwise the refresh header would stay
     * in its spinning state with no request running to stop it.
     */
    void getData() {
        // With no application code there is nothing to query, so the rows keep their layout
        // defaults.
        if (TextUtils.isEmpty(NewOrderFragment.appCode)) {
            mRefreshLayout.endRefreshing();
            return;
        }
        // Requires the hosting activity's intent to carry a CheckReturnLoanInfoTab extra; its
        // fields are copied again on each call, so a refresh picks up a replaced intent.
        CheckReturnLoanInfoTab serializableExtra = (CheckReturnLoanInfoTab) getActivity().getIntent().getSerializableExtra("CheckReturnLoanInfoTab");
        productInvestor = serializableExtra.productInvestor;
        isCompanyLicense = serializableExtra.isCompanyLicense;
        flowSeq = serializableExtra.flowSeq;

        List<HeaderItem> loanOrderInfoTabDTOs = serializableExtra.loanOrderInfoTabDTOs;
        // The header list needs at least two entries because index 1 is the entry checked. If that
        // entry is not clickable, no request is made and the rows keep whatever an earlier load or
        // the layout gave them.
        HeaderItem loanOrderInfoTabDTOs1 = loanOrderInfoTabDTOs.get(1);
        boolean clickable = loanOrderInfoTabDTOs1.isClickable();
        if (!clickable) {
            mRefreshLayout.endRefreshing();
            return;
        }

        // A null success result leaves every view and stored value unchanged. The URL and the
        // license flag are stored only after initView has run.
        NewOrderService.postBeforeLoanInfo(this, NewOrderFragment.appCode, new ActionCallBack<CheckCreditInfo>() {
            @Override
            public void onSuccess(CheckCreditInfo result) {
                mRefreshLayout.endRefreshing();
                if (result == null)
                    return;
                initView(result);
                mWaCaiDepositoryAccountUrl = result.getCmAcountOpenBankCardUrl();
                mNeedMarryDriverLicense = result.needMarryDriverLicense;
            }

            @Override
            public boolean onFiled(BusinessException e) {
                mRefreshLayout.endRefreshing();
                return false;
            }
        });

    }


    /**
     * getData calls this only with a non-null result. Each helper handles one row on its own, so
     * their order only matters in that setRightText sets editable before anything else.
     */
    void initView(CheckCreditInfo result) {
        setRightText(result);
        setDianziqianClick(result);
        setCheshangClick(result);
        handleFundBindCardStatus(result); //处理资金绑卡状态
        handleDepositoryAccountStatus(result); //处理存管账户状态
        xinwangStatus(result);
        pufaStatus(result);  //浦发开户授权
        buChongViewInit(result);
    }

    /**
     * 补充信息
     *
     * @param result
     */
    private void buChongViewInit(CheckCreditInfo result) {
        if (result == null) {
            return;
        }
        // Only the value 1 shows the supplementary-info row; 0 or any other value hides it.
        if (result.preLoanSupplementaryIsShow == 1) {
            order_tab2_bu_chong_layout.setVisibility(View.VISIBLE);
        } else {
            order_tab2_bu_chong_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 浦发开户授权相关处理
     *
     * @param result
     */
    private void pufaStatus(CheckCreditInfo result) {
        // 是否展示，1展示；0不展示
        if (result.getOpenAccountAuthPFInfoIsShow() == 1) {
            pufa.setVisibility(View.VISIBLE);
            // The status text is the server's string shown as is, unlike the rows that map an int
            // to a fixed label.
            pufa_txt.setText(result.getOpenAccountAuthPFInfoIsReady());
            // 是否可编辑，1可编辑
            if (result.getOpenAccountAuthPFInfoIsEditable() == 1) {
                // When a row is editable it gets dark text, the active icon and the arrow
                // drawable. Otherwise it is made unclickable, grayed and given right_arrow, so the
                // @Onclick handler receives no taps.
                pufa.setClickable(true);
                pufa_msg_txt.setTextColor(0xff222222);
                setDrawableLeft(pufa_msg_txt, R.drawable.xhc_click);
                pu_fa_arrow.setImageResource(R.drawable.arrow);
            } else {
                pufa.setClickable(false);
                pufa_msg_txt.setTextColor(Color.GRAY);
                setDrawableLeft(pufa_msg_txt, R.drawable.xhc_unclick);
                pu_fa_arrow.setImageResource(R.drawable.right_arrow);
            }
        } else {
            pufa.setVisibility(View.GONE);
        }
    }

    /**
     * 处理资金绑卡状态
     */
    private void handleFundBindCardStatus(CheckCreditInfo result) {
        if (result == null) {
            return;
        }
        //是否展示，1展示；0不展示
        if (result.getCmAcountBindBankCardIsShow() == 1) {
            mMoneyBindCard.setVisibility(View.VISIBLE);
            mFundLine.setVisibility(View.VISIBLE);
            // Only the value 1 shows the complete label; 0 or any other value shows the incomplete
            // label.
            if (result.getCmAcountBindBankCardIsReady() == 1) {
                mMoneyBindCardStatusTv.setText(COMPLETE_STR);
            } else {
                mMoneyBindCardStatusTv.setText(UN_COMPLETE_STR);
            }

            //是否可编辑，1可编辑
            if (result.getCmAcountBindBankCardIsEditable() == 1) {
                mMoneyBindCard.setClickable(true);
                // The active and gray card icons are swapped here, and the status and label text
                // colors follow the same editable flag.
                mFundBindCardImg.setImageDrawable(getResources().getDrawable(R.drawable.fund_bind_card));
                mMoneyBindCardStatusTv.setTextColor(0xff222222);
                mFundBankTextTv.setTextColor(0xff222222);
            } else {
                mMoneyBindCard.setClickable(false);
                mFundBindCardImg.setImageDrawable(getResources().getDrawable(R.drawable.fund_bind_card_gray));
                mMoneyBindCardStatusTv.setTextColor(Color.GRAY);
                mFundBankTextTv.setTextColor(Color.GRAY);
            }
        } else {
            // The divider line is hidden together with the row, so no stray separator is left when
            // the row is gone.
            mMoneyBindCard.setVisibility(View.GONE);
            mFundLine.setVisibility(View.GONE);
        }
    }

    /**
     * 处理存管账户状态
     */
    private void handleDepositoryAccountStatus(CheckCreditInfo result) {
        if (result == null) {
            return;
        }
        //是否展示，1展示；0不展示
        if (result.getCmAcountOpenBankCardIsShow() == 1) {
            mDepositoryAccount.setVisibility(View.VISIBLE);
            mAccountLine.setVisibility(View.VISIBLE);
            // Unlike the fund card row, this status is a server-supplied string and is not mapped
            // from a 0 or 1 flag.
            mDepositoryAccountStatusTv.setText(result.getCmAcountOpenBankCardIsReady());
            //是否可编辑，1可编辑
            if (result.getCmAcountOpenBankCardIsEditable() == 1) {
                mDepositoryAccount.setClickable(true);
                mDepositoryAccountImg.setImageDrawable(getResources().getDrawable(R.drawable.money_account));
                mDepositoryAccountStatusTv.setTextColor(0xff222222);
                mDepositoryAccountText.setTextColor(0xff222222);
            } else {
                mDepositoryAccount.setClickable(false);
                mDepositoryAccountImg.setImageDrawable(getResources().getDrawable(R.drawable.money_account_gray));
                mDepositoryAccountStatusTv.setTextColor(Color.GRAY);
                mDepositoryAccountText.setTextColor(Color.GRAY);
            }
        } else {
            mDepositoryAccount.setVisibility(View.GONE);
            mAccountLine.setVisibility(View.GONE);
        }
    }

    void setRightText(CheckCreditInfo result) {
        // Saved here rather than read from the result later, because tupian forwards it after the
        // load has finished.
        editable = result.afterLoanSupplementaryImgIsEditable == 1;
        // Each of these three ints maps 0 to the incomplete label and any other value to the
        // complete label, so for example 2 shows as complete.
        setCheckText(result.preLoanSupplementaryIsReady, buchong_txt);
        setCheckText(result.mlFourElementsIsReady, four_yao_su_txt);
        setCheckText(result.afterLoanSupplementaryImgIsReady, tupian_txt);

        // Uses the set or not-set wording instead: 0 gives the not-set label, and any non-zero
        // value gives the set label.
        setCheckText2(result.dealerBankAccountIsReady, cheshang_txt);

        e_qian_txt.setText(result.econtractIsReady);
    }

    void setDianziqianClick(final CheckCreditInfo result) {
        // Visibility depends on hasEcontract only. The editable branch below runs either way, so a
        // hidden row is still styled and may get a listener.
        setVisible(e_qian, result.hasEcontract == 1);
        if (result.econtractIsEditable == 1) {
            e_qian_title.setTextColor(0xff222222);
            setDrawableLeft(e_qian_title, R.drawable.tab2_e);
            e_qian_arrow.setImageResource(R.drawable.arrow);
            e_qian.setClickable(true);
            // Each editable load installs a new listener that captures that load's result,
            // replacing the previous one. A later non-editable load leaves the old listener in
            // place but turns clickability off.
            e_qian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no notice URL, the tap opens the native Ordertab1_CaijiFragment screen
                    // with from=1 (an Integer), fromVsFaceDetect="2" (a String) and the protocol
                    // URL. Otherwise it opens the notice URL as a web page.
                    if (TextUtils.isEmpty(result.noticeUrl)) {
                        Map<String, Serializable> map = new HashMap<>();
                        map.put("from", 1);
                        map.put("fromVsFaceDetect", "2");
                        map.put("protocolsUrl", result.protocolsUrl);
                        gotoActivity(Ordertab1_CaijiFragment.class, map);
                    } else {
                        Html5Serivice.goCHe(getActivity(), result.noticeUrl);
                    }
                }
            });
        } else {
            e_qian_title.setTextColor(Color.GRAY);
            setDrawableLeft(e_qian_title, R.drawable.tab2_e_gray);
            e_qian_arrow.setImageResource(R.drawable.right_arrow);
            e_qian.setClickable(false);
        }
    }

    void setCheshangClick(CheckCreditInfo result) {
        // The dealer row is always shown; only its enabled state comes from
        // dealerBankAccountIsEditable.
        setVisible(cheshang, true);
        if (result.dealerBankAccountIsEditable == 1) {
            cheshang.setClickable(true);
            cheshang_title.setTextColor(0xff222222);
            setDrawableLeft(cheshang_title, R.drawable.cheshang);
            che_shang_arrow.setImageResource(R.drawable.arrow);
        } else {
            cheshang.setClickable(false);
            cheshang_title.setTextColor(Color.GRAY);
            setDrawableLeft(cheshang_title, R.drawable.cheshang_gray);
            che_shang_arrow.setImageResource(R.drawable.right_arrow);
        }
    }

    void setDrawableLeft(TextView textView, int src) {
        // Resources.getDrawable(int) is deprecated on newer API levels, but it still returns a
        // drawable for the given resource id.
        Drawable c = getResources().getDrawable(src);
        // setCompoundDrawables draws using the drawable's current bounds, and a freshly loaded
        // drawable has empty bounds. Setting them to the minimum size is what makes the icon
        // appear.
        c.setBounds(0, 0, c.getMinimumWidth(), c.getMinimumHeight()); //这一步必须要做,否则不会显示.
        textView.setCompoundDrawables(c, null, null, null);
    }

    /**
     * Examples: a value of 0 shows the incomplete text, while 1 or -1 both show the complete text.
     */
    void setCheckText(int number, TextView textView) {
        if (number == 0) {
            textView.setText("未完成");
        } else {
            textView.setText("已完成");
        }
    }

    void setCheckText2(int number, TextView textView) {
        if (number == 0) {
            textView.setText("未设置");
        } else {
            textView.setText("已设置");
        }
    }

    void setVisible(View view, boolean is) {
        if (is) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the view from layout as well as hiding it, so the rows below move up.
            view.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is not supported; the refresh view holder was also created with load-more
        // switched off.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a follow-up screen refreshes the statuses
        // shown here.
        getData();
    }

    @Onclick(R.id.cheshang)
    public void cheshang(View v) {
        Map<String, Serializable> params = new HashMap<>();
        // The dealer screen receives only the application code and fetches what it needs itself.
        params.put("appCode", NewOrderFragment.appCode);
        gotoActivity(CarDealerReceiveFragment.class, params);
    }

    @Onclick(R.id.pufa)
    //浦发开户授权
    public void pufa(View v) {
        gotoActivity(PuFaAccreditFragment.class);
    }


    @Onclick(R.id.order_tab2_four_elements)
    public void order_tab2_four_elements(View v) {
        // The pre-loan info is fetched on each tap before navigating; if the request fails, no
        // screen opens. flowSeq comes from the last getData call.
        NewOrderService.getPreLoanInfo(OrderTab2Fragment.this, NewOrderFragment.appCode, new ActionCallBack<PreLoanInfo>() {
            @Override
            public void onSuccess(PreLoanInfo result) {
                Map<String, Serializable> maps = new HashMap<>();
                maps.put("PreLoanInfo", result);
                maps.put("flowSeq", flowSeq);
                gotoActivity(OrderTab2FourElements.class, maps);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });

    }

    @Onclick(R.id.buchong)
    public void buchong(View v) {
        // Makes the same request as order_tab2_four_elements and passes the same map keys, but
        // opens the supplementary screen instead.
        NewOrderService.getPreLoanInfo(OrderTab2Fragment.this, NewOrderFragment.appCode, new ActionCallBack<PreLoanInfo>() {

            @Override
            public void onSuccess(PreLoanInfo result) {
                Map<String, Serializable> maps = new HashMap<>();
                maps.put("PreLoanInfo", result);
                maps.put("flowSeq", flowSeq);
                gotoActivity(OrderTab2BuFragment.class, maps);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    @Onclick(R.id.tupian)
    public void tupian(View v) {

        // The literal 7 is passed unchanged to the image query. The returned List is wrapped in a
        // Page because the map accepts only Serializable values and the List interface is not
        // declared Serializable.
        ImgService.orderImgQuery(this, NewOrderFragment.appCode, 7, new ActionCallBack<List<LoanOrderQueryImgItem>>() {
            @Override
            public void onSuccess(List<LoanOrderQueryImgItem> result) {
                Page<LoanOrderQueryImgItem> page = new Page<>();
                page.setList(result);
                Map<String, Serializable> maps = new HashMap<>();
                maps.put("page", page);
                // These values reflect the most recent getData call and successful load; needMarry
                // is 0 and editable is false if no load has succeeded yet.
                maps.put("productInvestor", productInvestor);
                maps.put("isCompanyLicense", isCompanyLicense);
                maps.put("needMarry", mNeedMarryDriverLicense);
                maps.put("flowSeq", flowSeq);
                maps.put("editable", editable);

                gotoActivity(OrderTab2TupianFragment.class, maps);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });
    }

    /**
     * 资金绑卡
     *
     * @param v
     */
    @Onclick(R.id.money_bind_card)
    public void money_bind_card(View v) {
        // The card info is fetched fresh on each tap, and FundBindCardFragment opens only after
        // the request succeeds.
        NewOrderService.getFundBindCardInfo(this, NewOrderFragment.appCode, new ActionCallBack<FundBindCardInfo>() {
            @Override
            public void onSuccess(FundBindCardInfo result) {
                Map<String, Serializable> maps = new HashMap<>();
                maps.put("fund_bind_card_info", result);
                gotoActivity(FundBindCardFragment.class, maps);
            }

            @Override
            public boolean onFiled(BusinessException e) {
                return false;
            }
        });

    }

    /**
     * 存管账户，跳转到h5
     *
     * @param v
     */
    @Onclick(R.id.depository_account)
    public void depository_account(View v) {
        // A null or empty URL, for example before the first successful load, makes the tap a
        // no-op.
        if (!TextUtils.isEmpty(mWaCaiDepositoryAccountUrl)) {
            Html5Serivice.goCHe(getActivity(), mWaCaiDepositoryAccountUrl);
        }
    }

    /**
     * 根据返回信息设置xhc_msg一栏的显示、文字和可点击状态
     *
     * @param result
     */
    private void xinwangStatus(CheckCreditInfo result) {
        // Only the value 1 shows this row; 0 or any other value hides it.
        if (result.getAdditionalXHCInfoShow() == 1) {
            xhc_msg.setVisibility(View.VISIBLE);
            String xhcReady = result.getAdditionalXHCInfoReady();
            // An empty status string is skipped, so the text from the layout or an earlier load
            // stays.
            if (!TextUtils.isEmpty(xhcReady)) {
                xhc_msg_txt.setText(xhcReady);
            }
            if (result.getAdditionalXHCInfoIsEditable() == 1) {
                xhc_msg.setClickable(true);
                xhc_msg_title.setTextColor(0xff222222);
                setDrawableLeft(xhc_msg_title, R.drawable.xhc_click);
                xhc_msg_arrow.setImageResource(R.drawable.arrow);
            } else {
                xhc_msg.setClickable(false);
                xhc_msg_title.setTextColor(Color.GRAY);
                setDrawableLeft(xhc_msg_title, R.drawable.xhc_unclick);
                xhc_msg_arrow.setImageResource(R.drawable.right_arrow);
            }
        } else {
            xhc_msg.setVisibility(View.GONE);
        }
    }

    @Onclick(R.id.xhc_msg)
    public void xhcMsg(View v) {
        // No parameters are passed; the target screen gets no application code from here.
        gotoActivity(XinWangFragment.class);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }

    @Override
    public String getPageName() {
        return "OrderTab2Fragment";
    }

}

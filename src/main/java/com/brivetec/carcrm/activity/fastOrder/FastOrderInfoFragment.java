/*
 * Edits an applicant's quick-audit loan details. It reads a ProppserInfoForm from the host
 * activity's intent, shows its applicant, spouse, guarantor, contact and loan fields, and sends
 * the edited form through NewOrderService when the title-bar save action is tapped. Choice fields
 * open a list or province picker with a numeric request code, and onActivityResult maps the
 * returned choice into both the label and result.proposerInfo. Typed text is copied into that same
 * object only at save time. Carrier authorization runs through a URL from NewOrderService, and
 * credit authorization runs through ZhiMaPresenter, whose failed and success callbacks come back
 * to this class.
 */
package com.brivetec.carcrm.activity.fastOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.renbera.ZhimaCredit.ZhiMaPresenter;
import com.renbera.ZhimaCredit.ZhiMaPresenterImpl;
import com.renbera.ZhimaCredit.ZhiMaView;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.StringUtil;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.ocr.MLIDCard;
import com.brivetec.carcrm.activity.ocr.MLOcr;
import com.brivetec.carcrm.activity.order.ChooseListFragment;
import com.brivetec.carcrm.activity.order.ChooseShengListFragment;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.Page;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.ProposerInfo;
import com.brivetec.carcrm.bean.crm.ProppserInfoForm;
import com.brivetec.carcrm.bean.crm.ZhimaAppParm;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.NewOrderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@LayoutContentId(R.layout.fast_order_shenqingren)
public class FastOrderInfoFragment extends BaseFragment implements ZhiMaView {

    @ViewInject(R.id.container)
    private LinearLayout container;

    //申请人信息部分2
    @ViewInject(R.id.xingzhi_txt)
    private TextView xingzhi_txt;

    @ViewInject(R.id.xueli_txt)
    private TextView xueli_txt;

    @ViewInject(R.id.huji_shengshi_txt)
    private TextView huji_shengshi_txt;

    @ViewInject(R.id.xianju_shengshi_txt)
    private TextView xianju_shengshi_txt;

    @ViewInject(R.id.gongzuo_shengshi_txt)
    private TextView gongzuo_shengshi_txt;

    @ViewInject(R.id.zhufang_txt)
    private TextView zhufang_txt;

    @ViewInject(R.id.hunyin_txt)
    private TextView hunyin_txt;

    /**
     * Spouse section. It is shown only while proposerInfo.marriage equals "1", which is checked on
     * load in initView and again after the marriage picker returns.
     */
    @ViewInject(R.id.f_order_shenqingren_2_peiou)
    private View f_order_shenqingren_2_peiou;

    @ViewInject(R.id.peiou_IdCard_name)
    private EditText peiou_IdCard_name;

    @ViewInject(R.id.peiou_IdCard_num)
    private EditText peiou_IdCard_num;

    @ViewInject(R.id.peiou_IdCard_phone)
    private EditText peiou_IdCard_phone;

    @ViewInject(R.id.peiou_huji_shengshi_txt)
    private TextView peiou_huji_shengshi_txt;

    @ViewInject(R.id.peiou_xianju_shengshi_txt)
    private TextView peiou_xianju_shengshi_txt;

    @ViewInject(R.id.peiou_gongzuo_shengshi_txt)
    private TextView peiou_gongzuo_shengshi_txt;

    @ViewInject(R.id.shifouDanbaoren_txt)
    private TextView shifouDanbaoren_txt;

    /**
     * Guarantor section. It is shown only while proposerInfo.isAssure equals "1", with the same
     * two update points as the spouse section.
     */
    @ViewInject(R.id.f_order_shenqingren_2_danbaoren)
    private View f_order_shenqingren_2_danbaoren;

    @ViewInject(R.id.dan_IdCard_name)
    private EditText dan_IdCard_name;

    @ViewInject(R.id.dan_IdCard_num)
    private EditText dan_IdCard_num;

    @ViewInject(R.id.dan_IdCard_phone)
    private EditText dan_IdCard_phone;

    @ViewInject(R.id.lianxiren_edit1)
    private EditText lianxiren_edit1;

    @ViewInject(R.id.guanxi_txt1)
    private TextView guanxi_txt1;

    @ViewInject(R.id.phone_edit1)
    private EditText phone_edit1;

    @ViewInject(R.id.daikuan_real_jiage_edit)
    private EditText daikuan_real_jiage_edit;

    @ViewInject(R.id.daikuan_daikuan_Amout_edit)
    private EditText daikuan_daikuan_Amout_edit;

    /**
     * Required marker for the carrier authorization row; it is visible only when
     * proposerInfo.jxlMust is true.
     */
    @ViewInject(R.id.s_yunyingshang_star)
    private View s_yunyingshang_star;

    @ViewInject(R.id.s_yunyingshang_txt)
    private TextView s_yunyingshang_txt;

    @ViewInject(R.id.s_yunyingshang)
    private View s_yunyingshang;

    @ViewInject(R.id.s_zhima_txt)
    private TextView s_zhima_txt;

    @ViewInject(R.id.s_zhima)
    private View s_zhima;

    @ViewInject(R.id.s_shebao_txt)
    private TextView s_shebao_txt;

    /**
     * One Page is reused by every picker launch: each handler replaces its list just before
     * starting a picker, so the page holds only the list of the latest launch.
     */
    private Page<NameValueString> page = new Page<>();

    /**
     * Created in onActivityCreated with this fragment as its ZhiMaView, so credit results arrive
     * in failed and success below.
     */
    private ZhiMaPresenter presenter;

    /**
     * Form read from the intent in setData; every handler below reads or writes it, and the save
     * call sends this same object.
     */
    private ProppserInfoForm result;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle("快速审批");
        initBack();
        initRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save body runs between the instrumentation enter and exit calls, so the tap
                // is recorded around subbmit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                subbmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // setData has to run before initView and before any handler can fire, since all of them
        // read result.
        setData();
        presenter = new ZhiMaPresenterImpl(getActivity(), this);
        initView();
    }

    public void setData() {
        // Reads the form under the extra key "ProppserInfoForm", so the host activity must put it
        // there before this fragment is created.
        result = (ProppserInfoForm) getActivity().getIntent().getSerializableExtra("ProppserInfoForm");
        // After this assignment proposerInfo and quickAuditLoanOrderEditDetailInfoDTO refer to the
        // same object, so every edit made through proposerInfo is also seen through the DTO field
        // of the form that is later saved.
        result.proposerInfo = result.quickAuditLoanOrderEditDetailInfoDTO;
    }


    @Override
    public void initView() {
        // With no form or no applicant part, nothing is filled in and the views keep their layout
        // defaults.
        if (result == null || result.proposerInfo == null) {
            return;
        }
        // Labels show display names from the form, while pickers later store the matching codes;
        // for example xueli_txt shows proposerEducationName, but the education picker writes
        // proposerEducation.
        xingzhi_txt.setText(result.proposerInfo.proposerNowUnitKind);

        xueli_txt.setText(result.proposerInfo.proposerEducationName);

        // Province and city names are joined with no separator, so "浙江省" and "杭州市" show as
        // "浙江省杭州市". A null part is left out.
        huji_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerProvinceName) + StringUtil.fixNull(result.proposerInfo.proposerCityName));
        xianju_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerNowProvinceName) + StringUtil.fixNull(result.proposerInfo
                .proposerNowCityName));
        gongzuo_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.proposerNowUnitProvinceName) + StringUtil.fixNull(result.proposerInfo
                .proposerNowUnitCityName));

        zhufang_txt.setText(result.proposerInfo.proposerHouseOwner);
        hunyin_txt.setText(result.proposerInfo.marriageName);

        // Only the marriage code "1" shows the spouse section; any other code, or none, hides it.
        // Hidden fields keep their text, and subbmit still copies them.
        if (result.proposerInfo.marriage != null && result.proposerInfo.marriage.equals("1")) {
            f_order_shenqingren_2_peiou.setVisibility(View.VISIBLE);
            peiou_IdCard_name.setText(result.proposerInfo.relativesName);
            peiou_IdCard_num.setText(result.proposerInfo.relativesIdno);
            peiou_IdCard_phone.setText(result.proposerInfo.relativesMobile);
            peiou_huji_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.relativesProvinceName) + StringUtil.fixNull(result.proposerInfo
                    .relativesCityName));
            peiou_xianju_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.relativesNowProvinceName) + StringUtil.fixNull(result.proposerInfo
                    .relativesNowCityName));
            peiou_gongzuo_shengshi_txt.setText(StringUtil.fixNull(result.proposerInfo.relativesNowUnitProvinceName) + StringUtil.fixNull(result.proposerInfo
                    .relativesNowUnitCityName));
        } else {
            f_order_shenqingren_2_peiou.setVisibility(View.GONE);
        }

        shifouDanbaoren_txt.setText(result.proposerInfo.isAssureName);
        // Same rule for the guarantor section, keyed on isAssure equal to "1".
        if (result.proposerInfo.isAssure != null && result.proposerInfo.isAssure.equals("1")) {
            f_order_shenqingren_2_danbaoren.setVisibility(View.VISIBLE);
            dan_IdCard_name.setText(result.proposerInfo.guaranteeName);
            dan_IdCard_num.setText(result.proposerInfo.guaranteeIdno);
            dan_IdCard_phone.setText(result.proposerInfo.guaranteeMobile);
        } else {
            f_order_shenqingren_2_danbaoren.setVisibility(View.GONE);

        }
        lianxiren_edit1.setText(result.proposerInfo.eContact);
        phone_edit1.setText(result.proposerInfo.eContactMobile);
        guanxi_txt1.setText(result.proposerInfo.relationEContact);

        daikuan_real_jiage_edit.setText(result.proposerInfo.salePrice);
        daikuan_daikuan_Amout_edit.setText(result.proposerInfo.aCarloanAmount);

        // An authorization the form already marks as done sets the label to "已授权" and disables the
        // row, so the flow cannot be started again; when the flag is false the row keeps its
        // layout label and stays clickable.
        if (result.proposerInfo.authorized) {
            s_zhima_txt.setText("已授权");
            s_zhima.setClickable(false);
        }

        if (result.proposerInfo.jxlAuthorized) {
            s_yunyingshang_txt.setText("已授权");
            s_yunyingshang.setClickable(false);
        }


        // Only the star's visibility follows jxlMust; nothing in this class blocks saving without
        // carrier authorization.
        if (result.proposerInfo.jxlMust) {
            s_yunyingshang_star.setVisibility(View.VISIBLE);
        } else {
            s_yunyingshang_star.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the payload from the on-screen text fields and sends the whole form. Choice fields
     * need no copying here, because onActivityResult already wrote their codes into proposerInfo.
     */
    public void subbmit() {

        // A form with no applicant part gets a fresh ProposerInfo, so the assignments below have a
        // target.
        if (result.proposerInfo == null) {
            result.proposerInfo = new ProposerInfo();
        }
        // Spouse and guarantor fields are copied whether or not their sections are visible. Each
        // value is trimmed, so a field holding only spaces is sent as an empty string.
        result.proposerInfo.relativesName = peiou_IdCard_name.getText().toString().trim();
        result.proposerInfo.relativesIdno = peiou_IdCard_num.getText().toString().trim();
        result.proposerInfo.relativesMobile = peiou_IdCard_phone.getText().toString().trim();

        result.proposerInfo.guaranteeName = dan_IdCard_name.getText().toString().trim();
        result.proposerInfo.guaranteeIdno = dan_IdCard_num.getText().toString().trim();
        result.proposerInfo.guaranteeMobile = dan_IdCard_phone.getText().toString().trim();

        result.proposerInfo.eContact = lianxiren_edit1.getText().toString().trim();
        result.proposerInfo.eContactMobile = phone_edit1.getText().toString().trim();

        // Price and loan amount go out as trimmed text; no number parsing or range check happens
        // here.
        result.proposerInfo.salePrice  = daikuan_real_jiage_edit.getText().toString().trim();
        result.proposerInfo.aCarloanAmount = daikuan_daikuan_Amout_edit.getText().toString().trim();

        NewOrderService.quickSaveProppserInfo(FastOrderInfoFragment.this, result, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                showToastMsg("保存成功");
                // On success the toast is shown and the host activity is closed, which returns the
                // user to the previous screen.
                getActivity().finish();

            }

            @Override
            public boolean onFiled(BusinessException e) {
                // Failures get no extra handling in this callback beyond returning false.
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //房主
    @Onclick(R.id.zhufang_txt)
    public void zhufang(View v) {
        // Each list picker follows one pattern: put this field's list into the shared page, pass
        // it as "pageData", and start ChooseListFragment with a request code. onActivityResult
        // uses that code to know which field the returned index belongs to; here code 9 is the
        // house-owner choice.
        page.setList(result.houseOwnerList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 9);
    }

    //单位性质
    @Onclick(R.id.xingzhi_txt)
    public void xingzhi(View v) {
        // Code 11 selects from nowUnitKindList; the result is written to proposerNowUnitKind.
        page.setList(result.nowUnitKindList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 11);
    }

    //学历
    @Onclick(R.id.xueli_txt)
    public void xueli(View v) {
        // Code 14 selects from educationList; the result updates xueli_txt and proposerEducation.
        page.setList(result.educationList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 14);
    }

    //婚姻
    @Onclick(R.id.hunyin_txt)
    public void hunyin(View v) {
        // Code 18 selects from marriageList; the result also toggles the spouse section.
        page.setList(result.marriageList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 18);
    }

    //是否担保
    @Onclick(R.id.shifouDanbaoren_txt)
    public void shifouDanbaoren(View v) {
        // Code 20 selects from isAssureList; the result also toggles the guarantor section.
        page.setList(result.isAssureList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 20);
    }

    //户籍 省市
    @Onclick(R.id.huji_shengshi_txt)
    public void huji_shengshi(View v) {
        // Address pickers use ChooseShengListFragment and all pass provinceList, so only the
        // request code tells them apart: 21, 22 and 23 here, and 201 to 203 for the spouse.
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 21);
    }

    //现居 省市
    @Onclick(R.id.xianju_shengshi_txt)
    public void xianju_shengshi(View v) {
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 22);
    }

    //单位 省市
    @Onclick(R.id.gongzuo_shengshi_txt)
    public void gongzuo_shengshi(View v) {
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 23);
    }

    //联系人与申请人关系
    @Onclick(R.id.guanxi1)
    public void guanxi1(View v) {
        // Code 101 selects from relationEContactList for the emergency contact's relationship.
        page.setList(result.relationEContactList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseListFragment.class, maps, 101);
    }


    //配偶 户籍 省市
    @Onclick(R.id.peiou_huji_shengshi_txt)
    public void peiou_huji_shengshi(View v) {
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 201);
    }

    //配偶 现居 省市
    @Onclick(R.id.peiou_xianju_shengshi_txt)
    public void peiou_xianju_shengshi(View v) {
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 202);
    }

    //配偶 单位 省市
    @Onclick(R.id.peiou_gongzuo_shengshi_txt)
    public void peiou_gongzuo_shengshi(View v) {
        page.setList(result.provinceList);
        Map<String, Serializable> maps = new HashMap<>();
        maps.put("pageData", page);
        gotoActivityForResult(this, ChooseShengListFragment.class, maps, 203);
    }


    //配偶 身份证扫描
    @Onclick(R.id.peiou_IdCardTip)
    public void peiou_IdCardTip(View v) {

        // The scan fills only the spouse's name and ID number and leaves the phone as typed; only
        // the success callback is implemented here.
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard mlidCard) {
                peiou_IdCard_name.setText(mlidCard.getIdCardName());
                peiou_IdCard_num.setText(mlidCard.getIdCardNum());
            }
        });
    }


    //担保人 身份证扫描
    @Onclick(R.id.dan_IdCardTip)
    public void dan_IdCardTip(View v) {
        // Same scan for the guarantor, filling dan_IdCard_name and dan_IdCard_num only.
        MLOcr.scanIDCardFront(this, new MLOcr.OCRCallBack<MLIDCard>() {
            @Override
            public void onSuccess(MLIDCard mlidCard) {
                dan_IdCard_name.setText(mlidCard.getIdCardName());
                dan_IdCard_num.setText(mlidCard.getIdCardNum());
            }
        });
    }

    /**
     * 运营商认证
     */
    @Onclick(R.id.s_yunyingshang)
    public void s_yunyingshang(View v) {
        // Requests the carrier authorization page URL for the order code held in
        // NewOrderFragment.appCode and opens it with Html5Serivice.goJuxili. onActivityResult
        // treats request code 0 as the return from this flow.
        NewOrderService.getYunYingshangUrl(FastOrderInfoFragment.this, NewOrderFragment.appCode, new ActionCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                Html5Serivice.goJuxili(getActivity(), url);
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                return false;
            }
        });
    }

    /**
     * 芝麻信用
     */
    boolean zhimaClick = false;

    @Onclick(R.id.s_zhima)
    public void s_zhima(View v) {
        // zhimaClick marks a credit request in progress. It is set before the parameter request
        // and cleared when that request fails or when the presenter calls failed or success. A
        // second tap in the meantime, or an empty appCode, only shows the "请先保存" toast.
        if (zhimaClick || TextUtils.isEmpty(NewOrderFragment.appCode)) {
            showToastMsg("请先保存");
            return;
        }
        // The applicant's ID number and name are sent as the form holds them; this screen has no
        // input fields for either.
        if (result.proposerInfo == null)
            result.proposerInfo = new ProposerInfo();
        zhimaClick = true;
        NewOrderService.getzhimaAppParm(FastOrderInfoFragment.this, NewOrderFragment.appCode,
                result.proposerInfo.proposerIdno, result.proposerInfo.proposerName, new ActionCallBack<ZhimaAppParm>
                        () {
                    @Override
                    public void onSuccess(ZhimaAppParm parm) {
                        // When the server already reports authorization, the row is marked and
                        // disabled without calling the presenter, and zhimaClick is not cleared on
                        // this branch.
                        if (!parm.isAuthorized) {
                            // Passes the server-supplied param, appId and sign to the presenter,
                            // which reports back through failed or success.
                            presenter.doCreditRequest(parm.param, parm.appId, parm.sign);
                        } else {
                            s_zhima_txt.setText("已授权");
                            s_zhima.setClickable(false);
                        }
                    }

                    @Override
                    public boolean onFiled(BusinessException exception) {
                        zhimaClick = false;
                        return false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is taken as the carrier-authorization return. The early return means
        // CreditApp.onActivityResult at the bottom is not reached for this code.
        if (requestCode == 0) {//运营商认证
            if (resultCode == Activity.RESULT_OK) {
                s_yunyingshang_txt.setText("已授权");
                s_yunyingshang.setClickable(false);
            }
            return;
        } else {
            // Picker results count only with RESULT_OK; a cancelled picker leaves both labels and
            // stored codes unchanged.
            if (resultCode == Activity.RESULT_OK) {

                // currentPos indexes the same result list the launching handler put into page,
                // defaulting to 0 when the extra is absent. For example, picking the third
                // house-owner entry gives 2, so the label shows houseOwnerList.get(2).getName()
                // and proposerHouseOwner gets its getValue().
                int currentPos = data.getIntExtra("currentPos", 0);
                if (result.proposerInfo == null)
                    result.proposerInfo = new ProposerInfo();
                switch (requestCode) {

                    case 9://房主
                        zhufang_txt.setText(result.houseOwnerList.get(currentPos).getName());
                        result.proposerInfo.proposerHouseOwner = result.houseOwnerList.get(currentPos).getValue();
                        break;
                    case 11://客户 单位性质
                        xingzhi_txt.setText(result.nowUnitKindList.get(currentPos).getName());
                        result.proposerInfo.proposerNowUnitKind = result.nowUnitKindList.get(currentPos).getValue();
                        break;
                    case 14://客户 学历
                        xueli_txt.setText(result.educationList.get(currentPos).getName());
                        result.proposerInfo.proposerEducation = result.educationList.get(currentPos).getValue();
                        break;
                    case 18://婚姻
                        hunyin_txt.setText(result.marriageList.get(currentPos).getName());
                        result.proposerInfo.marriage = result.marriageList.get(currentPos).getValue();
                        // The spouse section follows the newly chosen code at once, using the same
                        // "1" rule that initView applies on load.
                        if (result.proposerInfo.marriage.equals("1")) {//如果是已婚，显示 配偶 选项
                            f_order_shenqingren_2_peiou.setVisibility(View.VISIBLE);
                        } else {
                            f_order_shenqingren_2_peiou.setVisibility(View.GONE);
                        }
                        break;
                    case 20://担保人
                        shifouDanbaoren_txt.setText(result.isAssureList.get(currentPos).getName());
                        result.proposerInfo.isAssure = result.isAssureList.get(currentPos).getValue();
                        // Likewise the guarantor section is shown for "1" and hidden for any other
                        // chosen code.
                        if (result.proposerInfo.isAssure.equals("1")) {
                            f_order_shenqingren_2_danbaoren.setVisibility(View.VISIBLE);
                        } else {
                            f_order_shenqingren_2_danbaoren.setVisibility(View.GONE);
                        }
                        break;
                    case 21://客户 户籍 省市
                        // Address pickers return four extras: shengName and shengValue go to the
                        // province name and code, and shiName and shiValue go to the city name and
                        // code. The two names are joined for the label.
                        result.proposerInfo.proposerProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.proposerProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.proposerCityName = data.getStringExtra("shiName");
                        result.proposerInfo.proposerCity = data.getStringExtra("shiValue");

                        huji_shengshi_txt.setText(result.proposerInfo.proposerProvinceName + result.proposerInfo
                                .proposerCityName);
                        break;
                    case 22://客户 现居 省市
                        // Same four extras, written to the applicant's current-residence fields.
                        result.proposerInfo.proposerNowProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.proposerNowProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.proposerNowCityName = data.getStringExtra("shiName");
                        result.proposerInfo.proposerNowCity = data.getStringExtra("shiValue");

                        xianju_shengshi_txt.setText(result.proposerInfo.proposerNowProvinceName + result.proposerInfo
                                .proposerNowCityName);
                        break;
                    case 23://客户 工作单位 省市
                        // Same four extras, written to the applicant's work-unit fields.
                        result.proposerInfo.proposerNowUnitProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.proposerNowUnitProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.proposerNowUnitCityName = data.getStringExtra("shiName");
                        result.proposerInfo.proposerNowUnitCity = data.getStringExtra("shiValue");

                        gongzuo_shengshi_txt.setText(result.proposerInfo.proposerNowUnitProvinceName + result
                                .proposerInfo.proposerNowUnitCityName);
                        break;
                    case 101://联系人与申请人关系
                        // The relationship label shows the entry's name, and relationEContact
                        // stores its value.
                        guanxi_txt1.setText(result.relationEContactList.get(currentPos).getName());
                        result.proposerInfo.relationEContact = result.relationEContactList.get(currentPos).getValue();
                        break;


                    // Spouse address codes 201 to 203 read the same four extras as 21 to 23 but
                    // write the relatives fields and the spouse labels.
                    case 201://配偶 户籍 省市
                        result.proposerInfo.relativesProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.relativesProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.relativesCityName = data.getStringExtra("shiName");
                        result.proposerInfo.relativesCity = data.getStringExtra("shiValue");

                        peiou_huji_shengshi_txt.setText(result.proposerInfo.relativesProvinceName + result.proposerInfo
                                .relativesCityName);
                        break;
                    case 202://配偶 现居 省市
                        result.proposerInfo.relativesNowProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.relativesNowProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.relativesNowCityName = data.getStringExtra("shiName");
                        result.proposerInfo.relativesNowCity = data.getStringExtra("shiValue");

                        peiou_xianju_shengshi_txt.setText(result.proposerInfo.relativesNowProvinceName +
                                result.proposerInfo
                                        .relativesNowCityName);
                        break;
                    case 203://配偶 工作单位 省市
                        result.proposerInfo.relativesNowUnitProvinceName = data.getStringExtra("shengName");
                        result.proposerInfo.relativesNowUnitProvince = data.getStringExtra("shengValue");
                        result.proposerInfo.relativesNowUnitCityName = data.getStringExtra("shiName");
                        result.proposerInfo.relativesNowUnitCity = data.getStringExtra("shiValue");

                        peiou_gongzuo_shengshi_txt.setText(result.proposerInfo.relativesNowUnitProvinceName +
                                result.proposerInfo
                                        .relativesNowUnitCityName);
                        break;
                }
            }
        }
        // Every result except request code 0, including ones the switch ignores and ones without
        // RESULT_OK, is also forwarded to CreditApp.onActivityResult.
        CreditApp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseFragment getFragment() {
        return this;
    }


    @Override
    public String getPageName() {
        return "FastOrderInfoFragment";
    }

    @Override
    public void failed(final String msg) {
        // The flag is cleared before the finishing check, so a later tap can retry even if no
        // toast is shown.
        zhimaClick = false;
        if (getActivity().isFinishing())
            return;

        // An empty message shows nothing. The toast is posted through runOnUiThread, so it reaches
        // the UI thread whichever thread calls this.
        if (!TextUtils.isEmpty(msg)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void success(String score) {

        // The flag is cleared first, then the score is saved against appCode. The row is marked
        // "已授权" and disabled only after that save succeeds, so a failed save leaves it clickable
        // for another try.
        zhimaClick = false;
        NewOrderService.saveZhimaScore(FastOrderInfoFragment.this, NewOrderFragment.appCode, score, new ActionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                s_zhima_txt.setText("已授权");
                s_zhima.setClickable(false);
            }

            @Override
            public boolean onFiled(BusinessException exception) {
                return false;
            }
        });
    }
}

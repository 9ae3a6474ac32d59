/*
 * Builds a GPS installation form from a getGpsInstallInfo passed in the hosting activity's intent,
 * with one inflated row per device plus a contact, address and installer section, and submits it
 * through OrderService. onActivityCreated reads the extras before calling initView. initView binds
 * each row's switch, install-way choices and serial field to the matching entry in list, so edits
 * change those DTOs in place. goSave reads those DTOs, and the gpsPoList text views by the same
 * index, then checks the wired and wireless counts against the required counts. It maps the shown
 * contact name to a "name mobile" entry in mContractList and sends comma-joined fields. Contacts
 * are picked from a wheel dialog, or, when none exist, created on an H5 page whose result comes
 * back to onActivityResult under request code 1002.
 */
package com.brivetec.carcrm.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.ui.util.UIHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.control.DialogUtil;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.crm.H5NewCreateConBean;
import com.brivetec.carcrm.bean.crm.LoanOrderGpsVerifyResultDTO;
import com.brivetec.carcrm.bean.crm.NameValueString;
import com.brivetec.carcrm.bean.crm.getGpsInstallInfo;
import com.brivetec.carcrm.bean.crm.gpsInstallInfoDTOList;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.Html5Serivice;
import com.brivetec.carcrm.service.crm.OrderService;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.f_gps_search_choose_visit)
public class GPSInstallFragment extends BaseFragment {
	@ViewInject(R.id.container)
	private LinearLayout container;
	/** GPS安装位置选择**/
	private List<TextView> gpsPoList;
	/** GPS开关List列表 */
	private List<gpsInstallInfoDTOList> list;
	private LayoutInflater mInflater;
	@ViewInject(R.id.gps_should_num_txt)
	private TextView gps_should_num_txt;
	@ViewInject(R.id.gps_error_info_txt)
	private TextView gps_error_info_txt;
	getGpsInstallInfo installInfo;
	LoanOrderGpsVerifyResultDTO gpsVerifyResultDTO;
	@ViewInject(R.id.overscrollview)
	private View overscrollview;
	private TextView mContact;
	/**
	 * Entries are "name mobile" with all spaces removed from both parts, so each splits on a
	 * single space into exactly two tokens; goSave and the contact dialog callback both rely on
	 * this.
	 */
	private List<String> mContractList = new ArrayList<>();
	private EditText mInstallAddress;
	private EditText mInstallPerson;
	private EditText mRemark;
	/**
	 * Set just before each contact dialog opens: true when there are no contacts to choose from,
	 * false otherwise.
	 */
	private boolean mNewContrat;
	/**
	 * Assigned only when installInfo carries a GPS contract; while empty, the new-contact button
	 * in the empty-list dialog does nothing.
	 */
	private String mNewCreateContactUrl;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitle("GPS安装单");
		initBack();
		// The intent must carry a getGpsInstallInfo, because installInfo.editable is read on the
		// next lines.
		installInfo = (getGpsInstallInfo)getActivity().getIntent().getSerializableExtra("getGpsInstallInfo");
		gpsVerifyResultDTO = (LoanOrderGpsVerifyResultDTO)getActivity().getIntent().getSerializableExtra("GpsVerifyResultDTO");
		if(installInfo.editable){
			initRight("保存", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.hideSoftInput(getActivity());
					goSave();
				}
			});
		}
		// list is the same list object held by installInfo, so row listeners that change its DTOs
		// also change installInfo.
		list = installInfo.gpsInstallInfoDTOList;
		initView();
		// Runs after initView so that the newly inflated device rows and the contact section are
		// disabled as well.
		if (!(installInfo.editable)) {
			OrderTab1ShenqingrenFragment.disableSubControls(container);
		}
	}
	void goSave() {//保存GPS安装信息
		int yxs = 0;//有线的数量	
		int wxs = 0;//无线的数量
		String gpsDealerNos = "";//gps的dealerNo
		String gpsNumbers = "";//gps的number
		String gpsInstallList = "";//安装方式
		// Only rows whose switch is on are checked; each needs an install way and a serial number.
		// The three comma lists grow in the same order, so the nth item in each refers to the same
		// device. For example, selected devices with serials "111" and "222" give gpsNumbers
		// "111,222".
		for (int i = 0; i < list.size(); i++) {
			gpsInstallInfoDTOList dto = list.get(i);
			if(dto.selected){
				if(TextUtils.isEmpty(dto.installWay)){
					showToastMsg("请选择GPS安装方式");
					return;
				}
				if(TextUtils.isEmpty(dto.gpsNo)){
					showToastMsg("请填写GPS设备串码");
					return;
				}
				// gpsType "YX" counts as wired and any other type counts as wireless.
				if(dto.gpsType.equals("YX"))yxs++;
				else  
					wxs ++;
				if(TextUtils.isEmpty(gpsNumbers))
					gpsNumbers = dto.gpsNo;
				else
					gpsNumbers = gpsNumbers + ","+dto.gpsNo;
				if(TextUtils.isEmpty(gpsInstallList))
					gpsInstallList = dto.installWay;
				else 
					gpsInstallList = gpsInstallList + "," + dto.installWay;
				if(TextUtils.isEmpty(gpsDealerNos))
					gpsDealerNos = dto.gpsDealerNo;
				else
					gpsDealerNos = gpsDealerNos+","+dto.gpsDealerNo;
			}
		}
		// The counts must match exactly. With inLineCount 1 and noLineCount 1, one selected "YX"
		// device and one other selected device pass; three selected devices fail.
		if(yxs ==  installInfo.inLineCount && wxs == installInfo.noLineCount){
			StringBuilder builder = null;
			// gpsPoList index i lines up with list index i because initView adds one position view
			// per DTO, in order. Each position is followed by a comma, so "Front" and "Rear" give
			// "Front,Rear,".
			if (gpsPoList != null) {
				builder = new StringBuilder();
				int size = gpsPoList.size();
				for (int i = 0; i < size; i++) {
					if (list.get(i).selected) {
						String tv = gpsPoList.get(i).getText().toString().trim();
						if (!TextUtils.isEmpty(tv)) {
							builder.append(tv);
							builder.append(",");
						} else {
							showToastMsg("GPS安装位置不能为空");
							return;
						}
					}
				}
			}
			// This stays empty when no device is selected, and the check below then rejects the
			// save.
			String gpsInstallPosition = "";
			if (builder != null) {
				gpsInstallPosition = builder.toString().trim();
			}
			String contact = "";
			String contactNumber = "";
			// The shown name is matched against "name mobile" entries; an exact name match wins,
			// otherwise the first prefix match is used. "Wang" with ["Wang 123"] gives name "Wang"
			// and number "123". With no match, the name is cleared and the empty-contact check
			// rejects the save.
			String contactName = mContact.getText().toString().trim();
			if(!TextUtils.isEmpty(contactName))
			{
				int size = mContractList.size();
				for (int i = 0; i <size; i++) {
					String bean = mContractList.get(i);
					if(bean.startsWith(contactName + " ")) {
						contact = bean;
						break;
					}
					if(TextUtils.isEmpty(contact) && bean.startsWith(contactName)) {
						contact = bean;
					}
				}
				if(!TextUtils.isEmpty(contact))
				{
					String[] strings = contact.split(" ");
					if(strings.length == 2)
					{
						contactName = strings[0];
						contactNumber = strings[1];
					}else {
						contactName = "";
						contactNumber = "";
					}
				}else {
					contactName = "";
					contactNumber = "";
				}
			}
			String installAddress = mInstallAddress.getText().toString().trim();
			String installPerson = mInstallPerson.getText().toString().trim();

			String remark = mRemark.getText().toString().trim();
			// The checks run in this order and stop at the first empty field, so only one message
			// is shown per attempt.
			if(TextUtils.isEmpty(gpsInstallPosition)){
				showToastMsg("GPS安装位置不能为空");
				return;
			}
			if(TextUtils.isEmpty(contactName)){
				showToastMsg("联系人不能为空");
				return;
			}
			if(TextUtils.isEmpty(installAddress)){
				showToastMsg("安装地址不能为空");
				return;
			}
			if(TextUtils.isEmpty(installPerson)){
				showToastMsg("安装人员不能为空");
				return;
			}
			// The app code comes from NewOrderFragment's static field. On success the activity
			// returns RESULT_OK and closes.
			OrderService.addGpsInstallInfo(this, NewOrderFragment.appCode, gpsInstallList, gpsDealerNos,gpsNumbers,installAddress,contactName,gpsInstallPosition,
					installPerson,contactNumber,remark,new ActionCallBack<String>() {
						@Override
						public void onSuccess(String json) {
							showToastMsg("保存成功");
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
						@Override
						public boolean onFiled(BusinessException exception) {
							return false;
						}
					});
		} else {
			showToastMsg("gps安装数量不正确");
		}
	}

	@Override
	public void initView() {
		if(installInfo != null){
			overscrollview.setVisibility(View.VISIBLE);
			// The required wired and wireless counts shown here are the same values goSave checks
			// against.
			gps_should_num_txt.setText("(有线必填数量"+installInfo.inLineCount+",无线必填数量"+installInfo.noLineCount+")");
			// Each verification detail is shown on its own line.
			if(gpsVerifyResultDTO != null && gpsVerifyResultDTO.details.size()>0){
				gps_error_info_txt.setVisibility(View.VISIBLE);
				StringBuffer sb = new StringBuffer();
				for (String item : gpsVerifyResultDTO.details) {
					sb.append(item+"\n");
				}
				gps_error_info_txt.setText(sb.toString());
			}
			// 初始化布局引用
			mInflater = LayoutInflater.from(getActivity());
			// 清除容器中的view

			container.removeAllViews();
			// The list is rebuilt in the same loop that inflates the rows, which keeps its indices
			// aligned with list.
			gpsPoList = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				// The listeners below capture pos and item and write straight into this DTO.
				final int pos = i;
				final gpsInstallInfoDTOList item = list.get(i);

				final View view = mInflater.inflate(R.layout.gps_seach_area_item,
						null);

				TextView tv = (TextView) view.findViewById(R.id.title);
				final EditText no = (EditText) view.findViewById(R.id.no);
				final TextView tv_no = (TextView) view.findViewById(R.id.station_select_tv);
				gpsPoList.add(tv_no);
				final SwitchButton open = (SwitchButton) view
						.findViewById(R.id.open);
				final RelativeLayout gps_id_rl = (RelativeLayout) view.findViewById(R.id.gps_id_rl);
				LinearLayout gps1_ll = (LinearLayout) view.findViewById(R.id.gps1_ll);
				LinearLayout gps2_ll = (LinearLayout) view.findViewById(R.id.gps2_ll);
				final ImageView gps1_img = (ImageView) view.findViewById(R.id.gps1_img);
				final ImageView gps2_img = (ImageView) view.findViewById(R.id.gps2_img);
				gps_id_rl.setTag("gps"+i);

				// installWay "1" marks the first option and "2" the second; any other value leaves
				// both images as the layout sets them.
				if (!TextUtils.isEmpty(item.installWay) && item.installWay.equals("1")) {
					gps1_img.setImageResource(R.drawable.gps_check_true);
					gps2_img.setImageResource(R.drawable.gps_check_false);
				} else if (!TextUtils.isEmpty(item.installWay) && item.installWay.equals("2")) {
					gps2_img.setImageResource(R.drawable.gps_check_true);
					gps1_img.setImageResource(R.drawable.gps_check_false);
				}
				tv.setText(item.gpsDealerName);
				if(!TextUtils.isEmpty(item.gpsPosition)){
					tv_no.setText(item.gpsPosition);
				}
				no.setText(item.gpsNo);
				// The initial switch state is set before the change listener is attached, so it
				// does not fire onCheckedChanged.
				if (item.selected) {
					open.setChecked(true);
					gps_id_rl.setVisibility(View.VISIBLE);
					no.setHint(item.gpsDealerName);
				} else {
					open.setChecked(false);
					gps_id_rl.setVisibility(View.GONE);
				}
				gps1_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Options 0 and 1 of gpsInstallWayList back the two choices, so that list
						// needs at least two entries or get throws.
						item.installWay = installInfo.gpsInstallWayList.get(0).getValue();
						item.installWayDesc = installInfo.gpsInstallWayList.get(0).getName();
						gps1_img.setImageResource(R.drawable.gps_check_true);
						gps2_img.setImageResource(R.drawable.gps_check_false);
					}
				});
				gps2_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						item.installWay = installInfo.gpsInstallWayList.get(1).getValue();
						item.installWayDesc = installInfo.gpsInstallWayList.get(1).getName();
						gps1_img.setImageResource(R.drawable.gps_check_false);
						gps2_img.setImageResource(R.drawable.gps_check_true);
					}
				});
				// The serial is trimmed and stored on every keystroke, so goSave sees the latest
				// text without reading the EditText.
				no.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						list.get(pos).gpsNo = s.toString().trim();
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void afterTextChanged(Editable s) {}
				});
				open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Switching a row on or off only sets selected and visibility; the row's
						// serial and install way are kept, so switching it back on restores them.
						if (isChecked) {
							list.get(pos).selected = true;
							gps_id_rl.setVisibility(View.VISIBLE);
							open.setChecked(true);
							no.setHint(item.gpsDealerName);
						} else {
							list.get(pos).selected = false;
							gps_id_rl.setVisibility(View.GONE);
							open.setChecked(false);
						}
					}
				});
				// The chosen position is written only into tv_no, which goSave reads through
				// gpsPoList; the DTO's gpsPosition is not updated.
				tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(installInfo != null ){
							dialogList(installInfo.getGpsPositionList(),tv_no);
						}
					}
				});
				container.addView(view);
			}
			// The contact section is added after all device rows, so it appears last in the
			// container.
			final View view = mInflater.inflate(R.layout.f_gps_contact_layout, null);
			mContact = (TextView) view.findViewById(R.id.select_contact_tv);
			 mInstallAddress = (EditText) view.findViewById(R.id.install_address_ed);
			 mInstallPerson = (EditText) view.findViewById(R.id.install_people_ed);
			 mRemark = (EditText) view.findViewById(R.id.bei_zhu_ed);
			getGpsInstallInfo.GPSContract contract = installInfo.getGpsContract();
			if(contract != null){
				if(!TextUtils.isEmpty(contract.getContract())) {
					mContact.setText(contract.getContract());
				}
				mInstallAddress.setText(contract.getAddress());
				mInstallPerson.setText(contract.getInstaller());
				mRemark.setText(contract.getRemark());

				mNewCreateContactUrl = installInfo.getCreateDealerContactUrl();
			}
			List<getGpsInstallInfo.GPSContractListBean> gpsContractListBeanList = installInfo.getDealerContactDTOS();
			if(gpsContractListBeanList != null){
				int size = gpsContractListBeanList.size();
				for (int i = 0; i < size; i++) {
					getGpsInstallInfo.GPSContractListBean bean = gpsContractListBeanList.get(i);
					// Contacts with an empty name or mobile are skipped, so every stored entry has
					// two parts.
					if(bean != null && !TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getMobile())){
						mContractList.add(bean.getName().replaceAll(" ", "") + " " + bean.getMobile().replaceAll(" ", ""));

					}
				}
			}
			mContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSelectContactDialog();
				}
			});
			container.addView(view);
		}

	}

	/**
	 * With no contacts, the dialog's button opens the H5 page for creating a contact under request
	 * code 1002. Otherwise the wheel starts at the last entry that begins with the shown name, or
	 * at 0 if none does.
	 */
	private void showSelectContactDialog() {
		if(mContractList.size() == 0){
			mNewContrat = true;
			DialogUtil.creatWheelDialog("选择联系人", "确定", 0, mNewContrat, getActivity(), mContractList, new DialogUtil.WheelCallBack() {
				@Override
				public void call(int pos, String content) {

				}
			}, null, new DialogUtil.WheelBtnOnclick() {
				@Override
				public void onclick() {
					if(!TextUtils.isEmpty(mNewCreateContactUrl)){
						Html5Serivice
								.goH5Activity(
										GPSInstallFragment.this.getActivity(),
										mNewCreateContactUrl,
										1002);
					}
				}
			});
		}else {
			int poin = 0;
			mNewContrat = false;
			String string = mContact.getText().toString();
			if(!TextUtils.isEmpty(string)){
				int size = mContractList.size();
				for (int i = 0; i < size; i++) {
					String bean = mContractList.get(i);
					if(bean.startsWith(string))
						poin = i;
				}
			}
			DialogUtil.creatWheelDialog("选择联系人", "确定", poin, mNewContrat, getActivity(), mContractList, new DialogUtil.WheelCallBack() {
				@Override
				public void call(int pos, String content) {
					// Only well-formed two-token entries change the shown text, and only the name
					// is shown; goSave finds the number again later from mContractList.
					if(!TextUtils.isEmpty(content)) {
						String[] strings = content.split(" ");
						if(strings.length == 2) {
							mContact.setText(strings[0]);
						}
					}
				}
			},null, null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK.
		if (resultCode == -1
				&& requestCode == 1002) {
			// 新建联系人返回
			H5NewCreateConBean conbean = (H5NewCreateConBean) data
					.getSerializableExtra("newH5Con");
			if(conbean != null){
				// The new contact is stored in the same space-free "name mobile" form, so the
				// later lookup in goSave can find it.
				mContractList.add(conbean.name.replaceAll(" ", "") + " " + conbean.mobile.replaceAll(" ", ""));
				mContact.setText(conbean.name);
			}
		}
	}
	/**
	 * The wheel shows names from the non-null entries only. Its start index is the last exact
	 * match for the view's current text, or 0 if nothing matches.
	 */
	private void dialogList(List<NameValueString> StrList, final TextView firstTimeRegiterDate ) {
		if (StrList == null) return;
		int size = StrList.size();
		List<String> dataList = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			NameValueString value = StrList.get(i);
			if (value != null) {
				dataList.add(value.getName());
			}
		}

		int poin = 0;
		if(firstTimeRegiterDate != null){
			String string = firstTimeRegiterDate.getText().toString().trim();
			int length = dataList.size();
			for (int i = 0; i < length; i++) {
				String bean = dataList.get(i);
				if(bean != null && bean.equals(string))
					poin = i;
			}
		}
		DialogUtil.creatWheelDialog("选择安装位置", "确定", poin, false, getActivity(), dataList, new DialogUtil.WheelCallBack() {
			@Override
			public void call(int pos, String content) {
				// An empty selection leaves the current position text unchanged.
				if(!TextUtils.isEmpty(content)){
					firstTimeRegiterDate.setText(content);
				}
			}
		}, null, null);
	}
	@Override
	public String getPageName() {
		return "GPSInstallFragment";
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected BaseFragment getFragment() {
		return this;
	}
}

/*
 * Shows a supplementary-materials screen with two image slots, 3030 and 3031, in a three-column
 * grid through TupianAdapter. The slots are first filled from images already on record, passed as
 * a Page under the "page" extra. After that, each OK activity result either applies deletions made
 * on an image screen or hands a new image to UploadImgControl. mTakeCarList is the one list that
 * the adapter, the prefill and both result paths all read and change.
 */
package com.brivetec.carcrm.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.ViewInject;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.order.control.FullyGridLayoutManager;
import com.brivetec.carcrm.activity.order.control.ShowImgItem;
import com.brivetec.carcrm.activity.order.control.TupianAdapter;
import com.brivetec.carcrm.activity.order.control.UploadImgControl;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.Page;

import java.util.ArrayList;
import java.util.List;

@LayoutContentId(R.layout.dai_hou_addtional_info)
public class DaiHouAddtionalInfoFragment extends BaseFragment {
	@ViewInject(R.id.list_data)
	RecyclerView mListDataRV;

	boolean isEditable;

	TupianAdapter mAdapter;
	List<ShowImgItem> mTakeCarList = new ArrayList<>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitle("补充资料");
		initBack();

		// Storage write permission is requested up front if it is missing. Any exception from the
		// check is printed, and the screen still loads.
		try {
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initCarList must run before initData, because initData indexes into mTakeCarList and
		// notifies mAdapter, and both are set up in initCarList.
		initCarList();

		initData();
	}

	private void initCarList() {
		// Clearing first keeps the list at exactly two slots if this runs again.
		mTakeCarList.clear();
		mTakeCarList.add(new ShowImgItem(3030, "手持确认书与车合影", true, false, 8, 30, 1));
		mTakeCarList.add(new ShowImgItem(3031, "车辆交接单", true, false, 8, 30, 2));
		mAdapter = new TupianAdapter(this, mTakeCarList, true, TupianAdapter.from_take_car,mTakeCarList.size());

		FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
		mListDataRV.setLayoutManager(gridLayoutManager);
		mListDataRV.setAdapter(mAdapter);
	}

	private void initData() {
		Page page = (Page) getActivity().getIntent().getExtras().getSerializable("page");
		if (page != null) {
			showProgressDialog(getActivity());
			List<LoanOrderQueryImgItem> datas = page.getList();
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					LoanOrderQueryImgItem bean = datas.get(i);
					// Stored positions are 1-based: position 1 updates index 0 (slot 3030) and
					// position 2 updates index 1 (slot 3031). Only the changed cell is redrawn.
					mTakeCarList.get(bean.position - 1).setPath(bean.url).setStatus(bean.status);
					mAdapter.notifyItemChanged(bean.position - 1);
				}
			}
			cancelProgressDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 1: 删除图片后返回
			if (requestCode == 1) {
				List<ShowImgItem> deleteDatas = null;
				// The remaining images are applied only when the "from" extra says they came from
				// this take-car adapter.
				int from = data.getExtras().getInt("from");
				deleteDatas = ((Page) data.getExtras().getSerializable("pageData")).getList();
				if (from == TupianAdapter.from_take_car) {
					TupianAdapter.updateDeleteData(mTakeCarList, deleteDatas, mAdapter);
				}
			} else {
				// Every other OK request code is treated as a new image and handed to
				// UploadImgControl together with the request code, the slot list and the adapter.
				UploadImgControl.upLoadToService(this, data, requestCode, mTakeCarList, mAdapter);
			}
		}
	}

	@Override
	protected BaseFragment getFragment() {
		return this;
	}

	@Override
	public String getPageName() {
		return "DaiHouAddtionalInfoFragment";
	}
}

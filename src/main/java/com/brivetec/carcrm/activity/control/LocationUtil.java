/*
 * Keeps the shared latitude and longitude in Global up to date from the device's location service.
 * Construction first checks that GPS or network location is on. If neither is, it shows an alert
 * whose click opens the system location settings, and no updates are registered. Otherwise init
 * clears the stored coordinates, picks a provider, seeds them from the last known fix and
 * registers locationListener, whose callbacks write each new fix through showLocation. remove
 * unregisters that listener.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.MyActivity;

import java.util.List;

public class LocationUtil {

	/**
	 * Null until init runs; remove checks for this because the constructor's alert branch never
	 * calls init.
	 */
	private LocationManager locationManager;
	private String locationProvider;

	MyActivity activity;

	public LocationUtil(MyActivity activity) {
		this.activity = activity;
		// 判断定位服务是否是开启状态
		if (!isOPen(this.activity.getActivity())) {
			// On this branch init is not called, so the coordinates are left as they were and
			// nothing listens until init is called.
			activity.alert("位置权限未开启，请在设置中开启", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// 此为设置完成后返回到获取界面
					LocationUtil.this.activity.getActivity().startActivityForResult(intent,
							1001);
				}
			});
		} else {
			init();
		}
	}

	public void init() {
		// Coordinates are reset to empty strings first, so readers see empty text rather than an
		// old position until a fix arrives, including when no provider is found below.
		Global.setLatitude("");
		Global.setLongitude("");
		// 获取LocationManager
		locationManager = (LocationManager) activity.getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		// 获取当前已启用的位置提供者的名称列表
		List<String> providers = locationManager.getProviders(true);

		// Network is checked before GPS, so when both are enabled the network provider wins.
		if (providers.contains(LocationManager.NETWORK_PROVIDER)
				&& locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// 如果是Network
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)
				&& locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 如果是GPS
			locationProvider = LocationManager.GPS_PROVIDER;
		} else {
			activity.showToastMsg("没有可用的位置提供器");
			return;
		}
		// 获取Location
		Location location = locationManager
				.getLastKnownLocation(locationProvider);
		// A cached fix, if any, fills the coordinates at once; updates then come at most every
		// 3000 ms and only after 500 m of movement.
		if (location != null) {
			// 不为空,显示地理位置经纬度
			showLocation(location);
		}
		// 监视地理位置变化
		locationManager.requestLocationUpdates(locationProvider, 3000, 500,
				locationListener);
	}

	private LocationListener locationListener = new LocationListener() {

		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(String provider) {
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(String provider) {
		}

		// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
		@Override
		public void onLocationChanged(Location location) {
			showLocation(location);
		}

	};

	// 显示地理位置经度和纬度信息
	private void showLocation(Location location) {
		Global.setLatitude("" + location.getLatitude());
		Global.setLongitude("" + location.getLongitude());
	}

	public void remove() {
		if (locationManager != null)
			locationManager.removeUpdates(locationListener);
	}

	// GPS或网络定位任一开启即返回true
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）  
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）  
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (gps || network) {
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Wraps the lookup requests of HttpServices for areas, cities, markets, dealers by staff id, risk
 * points and nationwide markets. Each one runs through HttpManager and reports through an
 * ActionCallBack. getCityList takes a long areaId, and getMarketList takes a Long cityId. Each
 * doRequest stores the HttpServices result in a field, success passes that field to onSuccess, and
 * failed forwards the first BusinessException to onFiled.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.crm.Area;
import com.brivetec.carcrm.bean.crm.City;
import com.brivetec.carcrm.bean.crm.Market;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.bean.crm.NameValueDealer;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.util.List;

public class DictionaryService {
    /**
     * 查询区域列表
     */
    public static void getAreaList(MyActivity activity, final ActionCallBack<List<Area>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<Area> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getAreaList();
            }

            @Override
            public void success() {
                // Whatever list doRequest stored is passed on as it is, including null.
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                // Reads index 0 only, so at least one exception must be passed. onFiled's boolean
                // is returned to HttpManager unchanged.
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }


    /**
     * 查询区域下的城市列表
     */
    public static void getCityList(MyActivity activity, final long areaId, final ActionCallBack<List<City>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<City> data;

            @Override
            public void doRequest() throws BusinessException {
                // areaId is a primitive long and cannot be null, whereas getMarketList takes a
                // boxed Long cityId that can be.
                data = HttpServices.getCityList(areaId);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }

    /**
     * 根据代办人id查询其所有商家
     */
    public static void getDealerListByStaffId(MyActivity activity, final long id, final ActionCallBack<List<NameValueDealer>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValueDealer> data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes the staff id as a primitive long and returns NameValueDealer entries
                // rather than full Dealer objects.
                data = HttpServices.getDealerListByStaffId(id);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    /**
     * 城市商圈
     */
    public static void getMarketList(MyActivity activity, final Long cityId, final ActionCallBack<List<Market>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<Market> data;

            @Override
            public void doRequest() throws BusinessException {
                // cityId is forwarded unchanged, null included, since it is a boxed Long and
                // nothing checks it before the call.
                data = HttpServices.getMarketList(cityId);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    //风险点
    public static void getRiskPointList(MyActivity activity, final ActionCallBack<List<NameValue>> actionCallBack) {
        // getRiskPointList is the only method in this class that passes false to HttpManager; all
        // the others pass true.
        new HttpManager(false, activity, new IHttpResult() {
            List<NameValue> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.getRiskPointList();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
    //全国热门商圈
    public static void getAllMarkets(MyActivity activity, final ActionCallBack<List<NameValue>> actionCallBack) {
        new HttpManager(true, activity, new IHttpResult() {
            List<NameValue> data;

            @Override
            public void doRequest() throws BusinessException {
                // Takes no city and returns the same NameValue type as getRiskPointList, not the
                // Market type that getMarketList returns.
                data = HttpServices.getAllMarkets();
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... businessException) {
                return actionCallBack.onFiled(businessException[0]);
            }
        }).execute("");
    }
}

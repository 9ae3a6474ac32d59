/*
 * Uploads pictures chosen in a picture picker for a loan application, registers them with the
 * server, and writes the returned URLs back into a picture grid. Both public entry points read the
 * chosen paths from the picker's result Intent, show a non-cancelable horizontal progress dialog
 * sized to the picture count, and hand off to a private worker. Each worker builds one
 * CrmMLUploadModel per path and sends them through MLUpload. In onFinish it turns the models into
 * string maps for ImgService.goAddImg, whose success callback dismisses the dialog and updates the
 * adapter. The application code is read from NewOrderFragment's static fields at upload time, not
 * when the dialog opens.
 */
package com.brivetec.carcrm.activity.order.control;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.renbera.http.exception.BusinessException;
import com.brivetec.carcrm.activity.order.NewOrderFragment;
import com.brivetec.carcrm.activity.upload.CrmMLUploadModel;
import com.brivetec.carcrm.activity.upload.MLUpload;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.base.PicturePickerUtils;
import com.brivetec.carcrm.bean.crm.ImgResult;
import com.brivetec.carcrm.service.ActionCallBack;
import com.brivetec.carcrm.service.crm.ImgService;
import com.brivetec.component.uploadimg.MLCallback;
import com.brivetec.component.uploadimg.MLUploadModel;
import com.brivetec.component.uploadimg.exception.MLUploadImgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadImgControl {
    /**
     * Returns the 1-based place of the first item whose id equals applyID, or -1 when none
     * matches; a match at index 2 returns 3, and addImg subtracts 1 to get back to a list index.
     */
    public static int getPostion(int applyID, List<ShowImgItem> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId() == applyID)
                return i + 1;
        }
        return -1;
    }



    /**
     * 上传图片 贷款选车流程上传图片
     * */
    public static void upLoadToService(final MyActivity activity, Intent data, int applyID,
                                                final List<ShowImgItem> listData,
                                                 final TupianAdapter adapter,UploadImgCallback... callback) {
        // Paths of the picked pictures; their count sets the dialog's max and how many upload
        // models are built.
        final List<String> list = PicturePickerUtils.obtainResult(data);
        final int position = getPostion(applyID,listData);
        final int chooseCount = list.size();
        // When applyID matches no item, no dialog is shown, nothing is uploaded and no callback
        // runs.
        if (position != -1) {

            final ProgressDialog mProgressDialog = new ProgressDialog(activity.getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage("共" + chooseCount + "张图片正在上传");
            mProgressDialog.setIndeterminate(false);
            // Back presses can't close the dialog, so it stays until its button is pressed or the
            // server registration answers.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(chooseCount);
            // The button's listener only dismisses the dialog; it does not stop the upload started
            // below.
            mProgressDialog.setButton("取消上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressDialog.dismiss();
                }
            });
            mProgressDialog.show();

            // Only the first of the varargs callbacks is forwarded; any further ones are ignored.
            if (callback != null && callback.length > 0) {
                addImg(activity, mProgressDialog, position, chooseCount,0, list, listData, adapter,callback[0]);
            } else {
                addImg(activity, mProgressDialog, position, chooseCount,0, list, listData, adapter);
            }
        }
    }


    /**
     * 上传图片 补充资料 上传图片
     * */
    public static void uploadBuToService(final MyActivity activity, Intent data,
                                                  String title,int entire,int entireSub,
                                                  int buchongID , int maxCount,
                                                  List<ShowImgItem> buchonglistData,
                                                  int applyID,
                                                  final TupianAdapter adapter,
                                                  final UploadImgControl.UploadImgCallBack callBack) {
        final List<String> list = PicturePickerUtils.obtainResult(data);

        // The position comes from the adapter rather than getPostion, and no -1 check follows, so
        // the dialog is shown on every call.
        final int position = adapter.findPos(applyID);
        final int chooseCount = list.size();

            final ProgressDialog mProgressDialog = new ProgressDialog(activity.getActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage("共" + chooseCount + "张图片正在上传");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(chooseCount);
            mProgressDialog.setButton("取消上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressDialog.dismiss();
                }
            });
            mProgressDialog.show();


            // The supplementary-material details ride along to addImgBu, which tags every picture
            // with the same entire and entireSub categories.
            addImgBu(activity, mProgressDialog, position, chooseCount,0,
                    title, entire,entireSub, buchongID,maxCount,
                     list,buchonglistData, adapter, callBack);
    }


    private static void addImg(final MyActivity activity, final ProgressDialog mProgressDialog,
                                 final int position, final int chooseCount, final int index,
                                List<String> list, final List<ShowImgItem> listData,
                                final TupianAdapter adapter,
                               final UploadImgCallback... callback
                               ) {
        // A null or empty appCode falls back to tempAppCode; the chosen value is stamped on every
        // model and passed to MLUpload.
        String appCode = NewOrderFragment.appCode;
        if (TextUtils.isEmpty(appCode)){
            appCode = NewOrderFragment.tempAppCode;
        }
        final List<CrmMLUploadModel> uploadModels = new ArrayList<>();
        for (int i = 0; i < chooseCount; i++) {
            CrmMLUploadModel uploadModel = new CrmMLUploadModel(list.get(i));
            // position is 1-based, so position - 1 is the matched item's index and picture i takes
            // its category from the item i places after it: a match at index 2 (position 3) with
            // two pictures reads items 2 and 3 and gives the models positions 3 and 4. listData
            // needs at least position - 1 + chooseCount items or get throws.
            ShowImgItem showImgItem = listData.get(position + i - 1);//减去1得到正确的index
            uploadModel.setPosition(position + i);
            uploadModel.setCategory(showImgItem.getCategory());
            uploadModel.setSubcategory(showImgItem.getSubCategory());
            uploadModel.setAppCode(appCode);
            uploadModels.add(uploadModel);
        }

        // Only SimpleListCallback's handlers shown here react; results are collected in onFinish,
        // and onSuccess adds nothing.
        MLUpload.upload(uploadModels, appCode,new MLCallback.SimpleListCallback(){
            @Override
            public void onError(MLUploadImgException e, String msg) {
                // An error only shows a toast and leaves the progress dialog open.
                activity.showToastMsg(msg);
            }

            @Override
            public void onProgress(MLUploadModel mlUploadModel, long progress, long max) {
                super.onProgress(mlUploadModel, progress, max);
                // MLProgressCallback passes (total, done): max holds the count of uploaded
                // pictures, against the dialog's max of chooseCount.
                mProgressDialog.setProgress((int) max);
            }

            @Override
            public void onFinish(boolean isAllSuccess) {
                // The server registration below runs whatever isAllSuccess says, with one map per
                // chosen picture.
                super.onFinish(isAllSuccess);
                final List<Map<String, String>> uploadItems = new ArrayList<>();
                //所有图片上传完成
                for (int i = 0; i < chooseCount; i++) {
                CrmMLUploadModel uploadModel = uploadModels.get(i);
                    // TreeMap keeps the keys sorted by name, so every map iterates its entries in
                    // the same order.
                    Map<String, String> map = new TreeMap<String, String>();
                map.put("isCompress", "" + uploadModel.getIsCompress());
                map.put("originSize", "" + uploadModel.getOriginSize());
                map.put("originHashCode", "" + uploadModel.getOriginHashCode());
                map.put("compressSize", "" + uploadModel.getCompressSize());
                map.put("compressHashCode", "" + uploadModel.getCompressHashCode());
                map.put("appCode", "" + uploadModel.getAppCode());
                map.put("category", "" + uploadModel.getCategory());
                // subcategory is sent only when positive; zero or a negative value leaves the key
                // out.
                if (uploadModel.getSubcategory() > 0)
                    map.put("subcategory", "" + uploadModel.getSubcategory());
                map.put("position", "" + uploadModel.getPosition());
                map.put("uuid",uploadModel.getImgId()+"");
                    uploadItems.add(map);
            }

            ImgService.goAddImg(activity, uploadItems, new ActionCallBack<List<ImgResult>>() {
                @Override
                public void onSuccess(List<ImgResult> imgResults) {
                    mProgressDialog.dismiss();
                        // uploadItems is empty only when no picture was chosen; then the adapter
                        // is left alone and the callback is not called.
                        if(uploadItems.size() == 0)return;
                        // Results are paired with uploadItems by index, so they must come back in
                        // the order the maps were sent; the loop runs over imgResults, and each
                        // map's 1-based position string is parsed back for notifyAdatper.
                        for (int i = 0; i < imgResults.size(); i++) {
                                TupianAdapter.notifyAdatper(Integer.valueOf(uploadItems.get(i).get("position")),imgResults.get(i).url,
                                        imgResults.get(i).uuid,listData,adapter);
                    }
                    if (callback != null && callback.length > 0) {
                        // The callback receives the whole server result list after the adapter has
                        // been updated.
                        callback[0].success(imgResults);
                    }
                }

                @Override
                    public boolean onFiled(BusinessException e) {
                    mProgressDialog.dismiss();
                        return false;
                    }
                });
            }

            @Override
            public void onSuccess(List<? extends MLUploadModel> list) {

            }
        });
    }


    private static void addImgBu(final MyActivity activity, final ProgressDialog mProgressDialog,
                               final int position, final int chooseCount, final int index,
                                 String title, int entire, int entireSub, int buchongID,int maxCount,
                               List<String> list, final List<ShowImgItem> listData,
                               final TupianAdapter adapter,
                                 final UploadImgControl.UploadImgCallBack callBack
    ) {
        String appCode = NewOrderFragment.appCode;
        if (TextUtils.isEmpty(appCode)){
            appCode = NewOrderFragment.tempAppCode;
        }
        final List<CrmMLUploadModel> uploadModels = new ArrayList<>();
        for (int i = 0; i < chooseCount; i++) {
            CrmMLUploadModel uploadModel = new CrmMLUploadModel(list.get(i));
            // Unlike addImg, every picture takes entire and entireSub as its categories instead of
            // reading them from listData; positions still count up from position.
            uploadModel.setPosition(position + i);
            uploadModel.setCategory(entire);
            uploadModel.setSubcategory(entireSub);
            uploadModel.setAppCode(appCode);
            uploadModels.add(uploadModel);
        }

        MLUpload.upload(uploadModels, appCode,new MLCallback.SimpleListCallback(){
            @Override
            public void onError(MLUploadImgException e, String msg) {
                activity.showToastMsg(msg);
            }

            @Override
            public void onProgress(MLUploadModel mlUploadModel, long progress, long max) {
                super.onProgress(mlUploadModel, progress, max);
                // MLProgressCallback passes (total, done): max holds the count of uploaded
                // pictures, against the dialog's max of chooseCount.
                mProgressDialog.setProgress((int) max);
            }

            @Override
            public void onFinish(boolean isAllSuccess) {
                super.onFinish(isAllSuccess);
                final List<Map<String, String>> uploadItems = new ArrayList<>();
                //所有图片上传完成
                for (int i = 0; i < chooseCount; i++) {
                    CrmMLUploadModel uploadModel = uploadModels.get(i);
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("isCompress", "" + uploadModel.getIsCompress());
                    map.put("originSize", "" + uploadModel.getOriginSize());
                    map.put("originHashCode", "" + uploadModel.getOriginHashCode());
                    map.put("compressSize", "" + uploadModel.getCompressSize());
                    map.put("compressHashCode", "" + uploadModel.getCompressHashCode());
                    map.put("appCode", "" + uploadModel.getAppCode());
                    map.put("category", "" + uploadModel.getCategory());
                    if (uploadModel.getSubcategory() > 0)
                        map.put("subcategory", "" + uploadModel.getSubcategory());
                    map.put("position", "" + uploadModel.getPosition());
                    map.put("uuid",uploadModel.getImgId()+"");
                    uploadItems.add(map);
                }

                ImgService.goAddImg(activity, uploadItems, new ActionCallBack<List<ImgResult>>() {
                    @Override
                    public void onSuccess(List<ImgResult> imgResults) {
                        mProgressDialog.dismiss();
                        // This loop runs over uploadItems, not imgResults, reading one result per
                        // sent map by index; position is passed minus 1, and ids count up from
                        // buchongID, so buchongID 10 with three pictures gives 10, 11 and 12.
                        for (int i = 0; i < uploadItems.size(); i++) {
                            TupianAdapter.notifyAddAdatper(Integer.valueOf(uploadItems.get(i).get("position"))-1,buchongID+i,
                                                            title,maxCount,imgResults.get(i).url,
                                                            imgResults.get(i).uuid,entire,entireSub,
                                                            listData,adapter, callBack);
                        }

                    }

                    @Override
                    public boolean onFiled(BusinessException e) {
                        // Failure only closes the dialog; callBack is not passed on along this
                        // path.
                        mProgressDialog.dismiss();
                        return false;
                    }
                });
            }

            @Override
            public void onSuccess(List<? extends MLUploadModel> list) {

            }
        });
    }


    /**
     * Handed through addImgBu to TupianAdapter.notifyAddAdatper; this class never calls it itself.
     */
    public interface UploadImgCallBack {
        void callBack(boolean entire);
    }
}

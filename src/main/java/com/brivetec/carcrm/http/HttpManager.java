/*
 * Runs one IHttpResult request as an async task tied to a MyActivity, with an optional progress
 * dialog shown first. doInBackground calls doRequest, and a BusinessException goes through
 * publishProgress to onProgressUpdate. success is called only when no exception was thrown. Both
 * UI hooks return early once the activity is destroyed or gone.
 */
package com.brivetec.carcrm.http;

import com.renbera.http.IHttpResult;
import com.renbera.http.MyHttpTask;
import com.renbera.http.exception.BusinessException;
import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.base.MyActivity;

public class HttpManager<T> {

    /**
     * Defaults to true; only the three-argument constructor can turn the dialog off.
     */
    private boolean showProgressDialog = true;
    private IHttpResult httpResult;
    private MyActivity myActivity;

    public HttpManager(MyActivity myActivity, IHttpResult r) {
        httpResult = r;
        this.myActivity = myActivity;
    }


    public HttpManager(boolean showProgressDialog, MyActivity myActivity, IHttpResult r) {
        httpResult = r;
        this.myActivity = myActivity;
        this.showProgressDialog = showProgressDialog;
    }

    public void execute() {
        execute("");
    }

    public void execute(String loading) {
        if (showProgressDialog) {
            myActivity.showProgressDialog(myActivity.getActivity(), loading);
        }
        new MyHttpTask<String, BusinessException, Boolean>() {

            @Override
            protected Boolean doInBackground(String... params) {
                boolean success = true;
                try {
                    httpResult.doRequest();
                } catch (BusinessException e) {
                    // The exception is handed to onProgressUpdate instead of being handled here.
                    publishProgress(e);
                    success = false;
                }
                return success;
            }

            @Override
            protected void onProgressUpdate(final BusinessException... values) {
                if (myActivity == null){
                    return;
                }
                if (myActivity.isDestroy() || myActivity.getActivity() == null) {
                    return;
                }
                myActivity.cancelProgressDialog();
                // When UIHelper handles the exception, nothing more is shown.
                if (UIHelper.checkBussinssExcetion(myActivity, values)) {
                    return;
                }
                // A toast appears only when the callback's failed returns false and the code is
                // not 2. For example, code 403 with failed returning false shows the message.
                if ((!httpResult.failed(values) && values[0].getCode() != 2)) {
                    myActivity.showToastMsg(values[0].getMessage());
                }

            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(myActivity == null){
                    return;
                }
                if (myActivity.isDestroy() || myActivity.getActivity() == null) {
                    return;
                }
                // success runs before the dialog is dismissed; on failure the dialog was already
                // cancelled in onProgressUpdate.
                if (result) {
                    httpResult.success();
                }
                myActivity.cancelProgressDialog();


            }

        }.execute();
    }

}

/*
 * Wraps one Dialog that shows a centered, looping loading animation and a message line. The dialog
 * is built once in the constructor; showDialog and setMessage act on it, and dismissDialog
 * discards it, so a new instance is needed to show it again.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;

public class CustomProgressDialog {

    /**
     * Non-null from construction until dismissDialog; showDialog and dismissDialog test for null,
     * while the setMessage overloads read it directly.
     */
    private Dialog mDialog = null;

    /**
     * @param cancelOnTouchOutside 当在外面触摸时dialog是否会取消
     */
    public CustomProgressDialog(Context context, boolean cancelOnTouchOutside) {
        createDialog(context, cancelOnTouchOutside);
    }

    private boolean createDialog(Context context, boolean cancelOnTouchOutside) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.CustomProgressDialog);
            mDialog.setContentView(R.layout.junyu_custom_dialog_progress);
            mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            ImageView loadingImageView = (ImageView) mDialog.findViewById(R.id.loadingImageView);
            // Back-key cancellation is turned off.
            mDialog.setCancelable(false);
            // The layout must give this ImageView an AnimationDrawable background for the cast;
            // the animation starts here, before the dialog is shown.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
            animationDrawable.start();
        }
        return true;
    }

    public void showDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public boolean setMessage(String message) {
        TextView msgTextView = (TextView) mDialog.findViewById(R.id.id_tv_loadingmsg);
        if (msgTextView != null) {
            msgTextView.setText(message);
        }
        return true;
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public boolean setMessage(int msg) {
        TextView msgTextView = (TextView) mDialog.findViewById(R.id.id_tv_loadingmsg);
        if (msgTextView != null) {
            msgTextView.setText(msg);
        }
        return true;
    }
}

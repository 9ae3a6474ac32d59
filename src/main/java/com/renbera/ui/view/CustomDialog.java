/*
 * Builds each of the app's dialogs in code. Builder collects a title, a message and up to two
 * buttons, and each create method puts a vertical LinearLayout into a new CustomDialog. Card
 * dialogs go through create, which adds only the parts that were set and wires the buttons; the
 * two picker sheets go through bottomSheet, which pins the window to the bottom at full width.
 * Both store their root in layout, so getLayout reflects only the latest dialog. The builder's
 * fields stay set across calls, so one builder can make several dialogs with the same texts.
 */
package com.renbera.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbera.ui.util.UIHelper;
import com.brivetec.carcrm.R;

/**
 * The app's dialog: a white rounded card built in code. Use the Builder; each create method
 * returns a new dialog that is not shown yet.
 */
public class CustomDialog extends Dialog {

    /**
     * Packed ARGB colours; the leading FF makes each one opaque.
     */
    private static final int THEME_BLUE = 0xFF0071FF;
    private static final int TEXT_DARK = 0xFF333333;
    private static final int LINE_GRAY = 0xFFE5E5E5;

    public CustomDialog(Context context) {
        super(context);
        // A window feature has to be requested before any content is set, and every builder path
        // calls setContentView only after this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded corners of the card from create show
        // rather than a square frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View layout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Content view of the dialog made last by this builder; createWheel and creatFixtGridDialog
         * callers look up R.id.confirm, R.id.container, R.id.newOne and R.id.wheel_view_wv in it.
         */
        public View getLayout() {
            return layout;
        }

        /**
         * Message and the buttons that were set (callers set the positive one). Back does not close
         * it, so a button always runs.
         */
        public CustomDialog createAlert() {
            // A null title view means an alert shows no title even if setTitle was called.
            CustomDialog dialog = create(null, messageView(Gravity.CENTER), false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Title (when set), centered message, then the negative and positive buttons that were set.
         */
        public CustomDialog createConfirm() {
            // dismissOnClick false: a button with a listener leaves the dialog open, so that
            // listener has to dismiss it.
            return create(titleView(TEXT_DARK), messageView(Gravity.CENTER), false);
        }

        /**
         * Like createConfirm with the title in the theme colour; the message may be left out.
         */
        public CustomDialog createCRMConfirm() {
            return create(titleView(THEME_BLUE), messageView(Gravity.CENTER), false);
        }

        /**
         * Title and a left-aligned hint text with the positive button.
         */
        public CustomDialog createHintDialog() {
            return create(titleView(TEXT_DARK), messageView(Gravity.LEFT), false);
        }

        /**
         * Update notice: left-aligned release notes and the two buttons. Back does not close it.
         */
        public CustomDialog appUpdateNotice() {
            CustomDialog dialog = create(titleView(TEXT_DARK), messageView(Gravity.LEFT), false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * The given picker view with the buttons; a button closes the dialog and then calls its
         * listener.
         */
        public CustomDialog dateDialog(View content) {
            // The only card variant that closes itself before calling the listener of a clicked
            // button.
            return create(titleView(TEXT_DARK), content, true);
        }

        /**
         * Bottom sheet: a bar with the hidden R.id.newOne action, the title and the R.id.confirm
         * button, above a R.id.wheel_view_wv WheelView. The caller wires the clicks.
         */
        public CustomDialog createWheel(String title) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            bar.setPadding(pad, 0, pad, 0);
            TextView newOne = new TextView(context);
            newOne.setId(R.id.newOne);
            newOne.setText("新增");
            newOne.setTextColor(THEME_BLUE);
            // GONE takes no space, so the title is centred between the bar's edge and the confirm
            // button until a caller shows this action.
            newOne.setVisibility(View.GONE);
            bar.addView(newOne);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(TEXT_DARK);
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives the title all the width left by the two side views.
            bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(48), 1));
            Button confirm = new Button(context);
            confirm.setId(R.id.confirm);
            confirm.setText("确定");
            confirm.setTextColor(THEME_BLUE);
            // A transparent background removes the default button frame, so the button reads as
            // text in the bar.
            confirm.setBackgroundColor(Color.TRANSPARENT);
            bar.addView(confirm);

            WheelView wheelView = new WheelView(context);
            wheelView.setId(R.id.wheel_view_wv);

            LinearLayout root = column(Color.WHITE);
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            root.addView(line());
            root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // The ids set above let the caller find these views through getLayout.
            return bottomSheet(root);
        }

        /**
         * Bottom sheet with a scrolling R.id.container for the caller's chips and an R.id.confirm
         * button under it.
         */
        public CustomDialog creatFixtGridDialog() {
            LinearLayout container = new LinearLayout(context);
            container.setId(R.id.container);
            container.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(12);
            container.setPadding(pad, pad, pad, pad);
            ScrollView scroll = new ScrollView(context);
            // A ScrollView holds one child, so the caller adds chips to the container, not to the
            // ScrollView.
            scroll.addView(container);

            Button confirm = new Button(context);
            confirm.setId(R.id.confirm);
            confirm.setText("确定");
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundColor(THEME_BLUE);

            LinearLayout root = column(Color.WHITE);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
            root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            return bottomSheet(root);
        }

        private CustomDialog bottomSheet(LinearLayout root) {
            // Stored before the dialog is made, so getLayout returns this root once the sheet is
            // built.
            layout = root;
            CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView: full screen width, with height fitted to the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Card of [title] [content] [negative | positive]; parts that were not set are left out.
         */
        private CustomDialog create(TextView titleView, View content, final boolean dismissOnClick) {
            final CustomDialog dialog = new CustomDialog(context);
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(dp(8));
            LinearLayout root = column(Color.TRANSPARENT);
            root.setBackgroundDrawable(card);
            // A floor of four fifths of the screen width: 1080 px gives 864 px; longer content can
            // make the card wider.
            root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
            if (titleView != null) {
                root.addView(titleView);
            }
            if (content != null) {
                root.addView(content);
            }
            // The separator line and button row appear only when at least one button text was set.
            if (positiveButtonText != null || negativeButtonText != null) {
                root.addView(line());
                LinearLayout buttons = new LinearLayout(context);
                // Added first, so the negative button sits on the left and the positive one on the
                // right.
                addButton(dialog, buttons, negativeButtonText, TEXT_DARK, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE, dismissOnClick);
                // The 1 px divider appears only between two buttons.
                if (positiveButtonText != null && negativeButtonText != null) {
                    View divider = new View(context);
                    divider.setBackgroundColor(LINE_GRAY);
                    buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                addButton(dialog, buttons, positiveButtonText, THEME_BLUE, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE, dismissOnClick);
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }
            layout = root;
            dialog.setContentView(root);
            // Tapping outside does not close it; Back still does unless setCancelable(false) is
            // also called.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text, int color,
            final DialogInterface.OnClickListener listener, final int which, final boolean dismissOnClick) {
            // A null text adds no view, so a dialog with one button has a single full-width
            // button.
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with no listener always closes the dialog, so it cannot be left
                    // open with nothing to do; when both conditions apply the dismiss comes before
                    // the listener.
                    if (dismissOnClick || listener == null) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
            // Width 0 with weight 1: two buttons share the row equally, less the 1 px divider.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        private TextView titleView(int color) {
            // isEmpty is true for both null and "", so create leaves the title out in either case.
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            TextView view = text(title, Gravity.CENTER);
            view.setTextColor(color);
            view.setTextSize(17);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            return view;
        }

        private TextView messageView(int gravity) {
            return TextUtils.isEmpty(message) ? null : text(message, gravity);
        }

        private TextView text(String s, int gravity) {
            TextView view = new TextView(context);
            view.setText(s);
            view.setTextColor(TEXT_DARK);
            view.setTextSize(15);
            view.setGravity(gravity);
            int pad = dp(16);
            // Padding is 16 dp on every side, giving the message room inside the card.
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        private LinearLayout column(int color) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(color);
            return root;
        }

        private View line() {
            View line = new View(context);
            line.setBackgroundColor(LINE_GRAY);
            // One pixel thick at any density, because this value does not pass through dp.
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }

        private int dp(float value) {
            // Every size in this builder passes through UIHelper.dip2px with the builder's
            // context.
            return UIHelper.dip2px(context, value);
        }
    }
}

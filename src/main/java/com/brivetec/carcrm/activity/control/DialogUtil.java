/*
 * Builds and shows the app's CustomDialog-based dialogs: confirm and hint dialogs with text
 * buttons, a wheel picker for choosing one string, and multi-select tag grids for three bean
 * types. Each method creates a fresh CustomDialog.Builder, sets its content, picks one of the
 * builder's layout methods, wires the listeners and shows the dialog. Results reach the caller
 * only through the callback interfaces, when a button is pressed. The wheel picker keeps its
 * current selection in the static posIndex, which the wheel listener writes and the confirm button
 * reads. Each grid dialog keeps its own working copy of the initial selection; clicks toggle
 * entries in it, and confirm hands it back.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.ui.util.UIHelper;
import com.renbera.ui.view.CustomDialog;
import com.renbera.ui.view.WheelView;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.bean.crm.AccompanyList;
import com.brivetec.carcrm.bean.crm.DealerContactList;
import com.brivetec.carcrm.bean.crm.NameValue;
import com.brivetec.carcrm.ui.FixGridLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ResourceType")
public class DialogUtil {

    /**
     * Passes an empty title, so this overload always ends in the untitled createConfirm layout.
     */
    public static void createConfirm(final BaseActivity activity,
                                     final String positiveButtonText, String message,
                                     final ClickableTextUtil.CallBack callBack) {
        createConfirm(activity, "", positiveButtonText, message, callBack);
    }

    /**
     * Two-button confirm dialog. The negative button only dismisses. The positive button dismisses
     * first and then runs callBack, which may be null.
     */
    public static void createConfirm(final BaseActivity activity,
                                     String title, final String positiveButtonText, String message,
                                     final ClickableTextUtil.CallBack callBack) {

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(positiveButtonText,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.call();
                        }
                    }
                });
        // The title picks the layout: null or "" uses createConfirm, and any other text uses
        // createCRMConfirm. A caller that wants the titled style must pass a non-empty title.
        if (TextUtils.isEmpty(title)) {
            builder.createConfirm().show();
        } else {
            builder.createCRMConfirm().show();
        }
    }

    /**
     * Two-button dialog in the untitled createConfirm layout. Neither listener here dismisses the
     * dialog. Each one passes the DialogInterface to leftClick or rightClick, so closing it is
     * left to the callback. With a null callBack, both buttons only do whatever CustomDialog
     * itself does on a click.
     */
    public static void skipOcr(final BaseActivity activity, final String negativeButtonText, String positiveButtonText, String message,
                               final ClickableTextUtil.BtnClick callBack) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle("");
        builder.setNegativeButton(negativeButtonText, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.leftClick(dialog);
                }
            }
        });
        builder.setPositiveButton(positiveButtonText, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.rightClick(dialog);
                }
            }
        });
        builder.createConfirm().show();
    }

    /**
     * Single-button variant with no negative button. The empty title again selects the
     * createConfirm layout.
     */
    public static void createConfirm2(final BaseActivity activity,
                                      final String positiveButtonText, String message,
                                      final ClickableTextUtil.CallBack callBack) {
        createConfirm2(activity, "", positiveButtonText, message, callBack);
    }

    /**
     * Same title-based layout choice as createConfirm, but with only the positive button. That
     * button dismisses and then runs the optional callBack.
     */
    public static void createConfirm2(final BaseActivity activity,
                                      String title, final String positiveButtonText, String message,
                                      final ClickableTextUtil.CallBack callBack) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.call();
                        }
                    }
                });

        if (TextUtils.isEmpty(title)) {
            builder.createConfirm().show();
        } else {
            builder.createCRMConfirm().show();
        }
    }

    /**
     * Single-button dialog that always uses the builder's hint layout, whatever the title is. The
     * positive button dismisses and then runs the optional callBack.
     */
    public static void createHintDialog(final BaseActivity activity,
                                      String title, final String positiveButtonText, String message,
                                      final ClickableTextUtil.CallBack callBack){
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.call();
                        }
                    }
                });

        builder.createHintDialog().show();

    }

    /**
     * Titled two-button dialog that always uses createCRMConfirm, even for an empty title. The
     * negative button only dismisses.
     */
    public static void getClaimDialog(final BaseActivity activity, String title, String message,
                                      final String positiveBtn,
                                      final ClickableTextUtil.CallBack callBack) {

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(positiveBtn,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // No null check here, unlike the other confirm dialogs, so callers must
                        // pass a non-null callBack.
                        callBack.call();
                    }
                });
        builder.createCRMConfirm().show();
    }

    /**
     * Receives the chosen index into the items list and the string at that index.
     */
    public interface WheelCallBack {
        void call(int location, String value);
    }


    public interface WheelBtnOnclick {
        void onclick();
    }

    /**
     * Shorthand with a fixed confirm label, no follow-up action and no "new" entry.
     */
    public static void creatWheelDialog(String title, int posIndex, Context context, final List<String> items, final WheelCallBack callBack) {
        creatWheelDialog(title, "确定", posIndex, context, items, callBack, null);
    }

    public static void creatWheelDialog(String title, String commitText, int posIndex, Context context, final List<String> items,
                                        final WheelCallBack callBack, final WheelBtnOnclick wheelBtnOnclick) {
        creatWheelDialog(title, commitText, posIndex, false, context, items, callBack, wheelBtnOnclick, null);
    }
    /**
     * Current wheel selection. There is one static value for all wheel dialogs. It is set when a
     * dialog opens and updated by its wheel listener, so only the most recently opened wheel
     * dialog reads a value that belongs to it.
     */
    private static int posIndex;

    /**
     * posIndex is the initial selection, and -1 means "none", shown as the first item. isNew
     * reveals an extra "new" entry in the layout; it dismisses the dialog and runs
     * newWheelBtnOnclick instead of returning a selection.
     */
    public static void creatWheelDialog(String title, String commitText, int posIndex, boolean isNew, Context context, final List<String> items,
                                        final WheelCallBack callBack, final WheelBtnOnclick wheelBtnOnclick, final WheelBtnOnclick newWheelBtnOnclick) {

        // This parameter shadows the static field of the same name. The static field is assigned
        // further down, after the layout is set up.
        if (posIndex == -1) posIndex = 0;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final CustomDialog wheelDialog = builder.createWheel(title);
        Button confirm = (Button) builder.getLayout().findViewById(
                R.id.confirm);
        confirm.setText(commitText);
        // Confirm dismisses and then reports the last selection stored in the static posIndex. The
        // range check means an empty items list just closes the dialog. callBack is called without
        // a null check. wheelBtnOnclick runs only after a selection has been reported.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click handler in this class is wrapped in an onClickEventEnter and
                // onClickEventExit pair. Any early return added inside one must still reach the
                // exit call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                wheelDialog.dismiss();
                if (DialogUtil.posIndex < items.size()) {
                    callBack.call(DialogUtil.posIndex, items.get(DialogUtil.posIndex));
                    if (wheelBtnOnclick != null) {
                        wheelBtnOnclick.onclick();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (isNew) {
            TextView newWheel = (TextView) builder.getLayout().findViewById(R.id.newOne);
            newWheel.setVisibility(View.VISIBLE);
            newWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    wheelDialog.dismiss();
                    if (newWheelBtnOnclick != null) {
                        newWheelBtnOnclick.onclick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        WheelView wheelView = (WheelView) builder.getLayout().findViewById(R.id.wheel_view_wv);

        // The offset of 2 is the same one the listener subtracts. Changing one without the other
        // shifts every reported index.
        wheelView.setOffset(2);
        wheelView.setItems(items);
        // Seeds the shared selection, so pressing confirm without scrolling returns the initial
        // item.
        DialogUtil.posIndex = posIndex;
        wheelView.setSeletion(posIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // the wheel reports positions including the 2-item offset
                selectedIndex -= 2;
                // Positions past the last real item leave the stored selection unchanged. For
                // example, with 4 items a reported index of 7 becomes 5, which is ignored, while a
                // reported 5 becomes 3, which is stored.
                if (selectedIndex >= items.size()) return;
                DialogUtil.posIndex = selectedIndex;
            }
        });
        wheelDialog.show();
    }

    /**
     * Receives the working selection list as it stands when confirm is pressed.
     */
    public interface FixGridCallBack<T> {
        void call(List<T> list);
    }

    /**
     * Shows the grid dialog layout without adding any tags or a confirm listener.
     */
    public static void creatFixGridDialog(Context context, List<String> list) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final CustomDialog fixGridDialog = builder.creatFixtGridDialog();
        fixGridDialog.show();
    }

    /**
     * Multi-select grid of AccompanyList entries labelled by real name. Entries are matched by
     * getId(). The caller's selects list is copied and never mutated here. Confirm dismisses and
     * passes the copy to callBack, which must be non-null.
     */
    public static void creatAccompanyListDialog(Context context, final List<AccompanyList> list, List<AccompanyList> selects, final FixGridCallBack callBack) {
        final List<AccompanyList> selectedaccompanyList = new ArrayList<AccompanyList>();
        for (AccompanyList alist : selects) {
            selectedaccompanyList.add(alist);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final CustomDialog fixGridDialog = builder.creatFixtGridDialog();
        View confirm = builder.getLayout().findViewById(R.id.confirm);

        LinearLayout container = (LinearLayout) builder.getLayout().findViewById(R.id.container);
        FixGridLayout tagContainerLayout = new FixGridLayout(context);


        // Builds one tag TextView per entry: 12dp horizontal padding, at least 70 by 30 dp, and
        // grey on the unselected background.
        for (int i = 0; i < list.size(); i++) {
            final AccompanyList alist = list.get(i);
            final TextView button = new TextView(context);
            button.setText(alist.getRealName());
            button.setPadding(UIHelper.dip2px(context, 12), 0, UIHelper.dip2px(context, 12), 0);
            button.setMinWidth(UIHelper.dip2px(context, 70));
            button.setMinHeight(UIHelper.dip2px(context, 30));
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.check_unselected);
            button.setTextColor(Color.GRAY);
            // Pre-marks the tag as selected when any entry in the initial selection has the same
            // id.
            for (AccompanyList tmpalist : selectedaccompanyList) {
                if (alist.getId() == tmpalist.getId()) {
                    button.setBackgroundResource(R.drawable.check_selected);
                    button.setTextColor(Color.WHITE);
                }
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    boolean isExist = false;
                    // The tag's state is recomputed from the working list on every click rather
                    // than stored on the view. A click adds the entry when its id is absent and
                    // otherwise calls remove with this entry.
                    for (AccompanyList tmpalist : selectedaccompanyList) {
                        if (alist.getId() == tmpalist.getId()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        selectedaccompanyList.add(alist);
                        button.setBackgroundResource(R.drawable.check_selected);
                        button.setTextColor(Color.WHITE);
                    } else {
                        selectedaccompanyList.remove(alist);
                        button.setBackgroundResource(R.drawable.check_unselected);
                        button.setTextColor(Color.GRAY);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tagContainerLayout.addView(button);

        }
        // All tags go into a single FixGridLayout, and that layout is placed in the dialog's
        // container.
        container.addView(tagContainerLayout);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                fixGridDialog.dismiss();
                callBack.call(selectedaccompanyList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fixGridDialog.show();
    }

    /**
     * Same grid as the AccompanyList version, built for DealerContactList: tags are labelled by
     * getName() and matched by getId().
     */
    public static void creatdealerContactListDialog(Context context, final List<DealerContactList> list, List<DealerContactList> selects, final FixGridCallBack<DealerContactList> callBack) {
        final List<DealerContactList> selectedaccompanyList = new ArrayList<DealerContactList>();
        for (DealerContactList alist : selects) {
            selectedaccompanyList.add(alist);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final CustomDialog fixGridDialog = builder.creatFixtGridDialog();
        View confirm = builder.getLayout().findViewById(R.id.confirm);

        LinearLayout container = (LinearLayout) builder.getLayout().findViewById(R.id.container);
        FixGridLayout tagContainerLayout = new FixGridLayout(context);


        for (int i = 0; i < list.size(); i++) {
            final DealerContactList alist = list.get(i);
            final TextView button = new TextView(context);
            button.setText(alist.getName());
            button.setPadding(UIHelper.dip2px(context, 12), 0, UIHelper.dip2px(context, 12), 0);
            button.setMinWidth(UIHelper.dip2px(context, 70));
            button.setMinHeight(UIHelper.dip2px(context, 30));
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.check_unselected);
            button.setTextColor(Color.GRAY);
            // An initial selection entry with a matching id marks this tag as selected when the
            // grid is first drawn.
            for (DealerContactList tmpalist : selectedaccompanyList) {
                if (alist.getId() == tmpalist.getId()) {
                    button.setBackgroundResource(R.drawable.check_selected);
                    button.setTextColor(Color.WHITE);
                }
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    boolean isExist = false;
                    // The membership test is by id, and the removal uses remove with this list
                    // entry.
                    for (DealerContactList tmpalist : selectedaccompanyList) {
                        if (alist.getId() == tmpalist.getId()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        selectedaccompanyList.add(alist);
                        button.setBackgroundResource(R.drawable.check_selected);
                        button.setTextColor(Color.WHITE);
                    } else {
                        selectedaccompanyList.remove(alist);
                        button.setBackgroundResource(R.drawable.check_unselected);
                        button.setTextColor(Color.GRAY);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tagContainerLayout.addView(button);

        }
        container.addView(tagContainerLayout);
        // Confirm closes the grid and returns the working list, with all of the user's toggles
        // applied, to the non-null callBack.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                fixGridDialog.dismiss();
                callBack.call(selectedaccompanyList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fixGridDialog.show();
    }

    /**
     * Same grid for NameValue items: tags are labelled by getName(), but selection is matched by
     * getValue() instead of an id.
     */
    public static void creatRiskPointListDialog(Context context, final List<NameValue> list, List<NameValue> selects, final FixGridCallBack<NameValue> callBack) {
        final List<NameValue> selectedaccompanyList = new ArrayList<>();
        for (NameValue alist : selects) {
            selectedaccompanyList.add(alist);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final CustomDialog fixGridDialog = builder.creatFixtGridDialog();
        View confirm = builder.getLayout().findViewById(R.id.confirm);

        LinearLayout container = (LinearLayout) builder.getLayout().findViewById(R.id.container);
        FixGridLayout tagContainerLayout = new FixGridLayout(context);


        for (int i = 0; i < list.size(); i++) {
            final NameValue alist = list.get(i);
            final TextView button = new TextView(context);
            button.setText(alist.getName());
            button.setPadding(UIHelper.dip2px(context, 12), 0, UIHelper.dip2px(context, 12), 0);
            button.setMinWidth(UIHelper.dip2px(context, 70));
            button.setMinHeight(UIHelper.dip2px(context, 30));
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.check_unselected);
            button.setTextColor(Color.GRAY);
            // Marks the tag as selected when any initial entry's getValue() compares equal with ==
            // to this item's.
            for (NameValue tmpalist : selectedaccompanyList) {
                if (alist.getValue() == tmpalist.getValue()) {
                    button.setBackgroundResource(R.drawable.check_selected);
                    button.setTextColor(Color.WHITE);
                }
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    boolean isExist = false;
                    // Uses the same == comparison of getValue() to decide whether a click adds
                    // this item or calls remove with it.
                    for (NameValue tmpalist : selectedaccompanyList) {
                        if (alist.getValue() == tmpalist.getValue()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        selectedaccompanyList.add(alist);
                        button.setBackgroundResource(R.drawable.check_selected);
                        button.setTextColor(Color.WHITE);
                    } else {
                        selectedaccompanyList.remove(alist);
                        button.setBackgroundResource(R.drawable.check_unselected);
                        button.setTextColor(Color.GRAY);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tagContainerLayout.addView(button);

        }
        container.addView(tagContainerLayout);
        // Confirm dismisses and passes the toggled copy to callBack, which is called without a
        // null check.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                fixGridDialog.dismiss();
                callBack.call(selectedaccompanyList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fixGridDialog.show();
    }

}

/*
 * Shared static helpers for Android screens in the app. The main job is reflection-based wiring:
 * it inflates or sets the layout named by a LayoutContentId class annotation, fills ViewInject
 * fields with views looked up by id, and attaches Onclick methods as click handlers through
 * EventListener. Around that sit navigation helpers that start activities and host fragment
 * classes inside container activities, title-bar setup for back, title and right-menu items,
 * toasts, progress dialogs, soft-keyboard control, transition animations and unit conversions. No
 * state is held between calls; each method works only on the activity, fragment or view passed in.
 */
package com.renbera.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renbera.http.exception.BusinessException;
import com.renbera.ui.EventListener;
import com.renbera.ui.annotation.LayoutContentId;
import com.renbera.ui.annotation.Onclick;
import com.renbera.ui.annotation.ViewInject;
import com.renbera.util.MyNumberUtils;
import com.brivetec.carcrm.R;
import com.brivetec.carcrm.activity.CommonActivity;
import com.brivetec.carcrm.activity.DialogCommonActivity;
import com.brivetec.carcrm.activity.HomeActivity;
import com.brivetec.carcrm.activity.Html5Activity;
import com.brivetec.carcrm.activity.UnlockCommonActivity;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.base.BackListener;
import com.brivetec.carcrm.base.BaseActivity;
import com.brivetec.carcrm.base.BaseFragment;
import com.brivetec.carcrm.base.BasefragementBackListener;
import com.brivetec.carcrm.base.Config;
import com.brivetec.carcrm.base.Global;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.service.SystemService;
import com.brivetec.carcrm.ui.MyProgrsssDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless utility class; every member is static and callers pass in the activity, fragment or
 * view to act on.
 */
public class UIHelper {


    public static View initInjectedFragmentLayout(BaseFragment fragment, LayoutInflater inflater, FrameLayout layout) {
        Class clz = fragment.getClass();
        FrameLayout localLayout = (FrameLayout) fragment.getActivity().findViewById(android.R.id.content);
        // Returns the view inflated from the class's LayoutContentId resource with a null parent,
        // so the caller must attach it; a fragment class without the annotation gets null.
        if (clz.isAnnotationPresent(LayoutContentId.class)) {
            LayoutContentId content = (LayoutContentId) clz.getAnnotation(LayoutContentId.class);
            View view = inflater.inflate(content.value(), null);

            return view;
        }
        return null;
    }

    /**
     * Reads only the first element of be, so the array must hold at least one entry. Returns true
     * when the code was handled here (600 or 601) and false for any other code, leaving it to the
     * caller.
     */
    public static boolean checkBussinssExcetion(final MyActivity activity, BusinessException[] be) {
        // Code 600 logs out at once. The data clear and toast run only while the activity is
        // attached, but the login status reset and the jump to HomeActivity always run.
        if (be[0].getCode() == 600) {
            if (activity.getActivity() != null) {
                SystemService.clearData(true);
                activity.showToastMsg("登录失败，请重新登录。");
            }
            Global.setLoginStatus(1);
            activity.gotoActivity(HomeActivity.class);
            return true;
        }
        else if (be[0].getCode() == 601) {
            if (activity.getActivity() != null) {
                 // The instrumentation enter and exit calls bracket the handler body, so the
                 // logout steps sit between them.
                 activity.alert(be[0].getMsg(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SystemService.clearData(true);
                        Global.setLoginStatus(1);
                        activity.gotoActivity(HomeActivity.class);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Must run after the fragment's view exists, since every lookup goes through the given view
     * rather than the activity.
     */
    public static void initInjectedFragmentView(BaseFragment fragment, View view) {
        Class clz;
        Field[] fields;
        clz = fragment.getClass();
        // getDeclaredFields returns only fields declared on the fragment's own class, so
        // ViewInject fields inherited from a superclass are not filled.
        fields = clz.getDeclaredFields();

        try {
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    ViewInject viewInjectAnnotation = field.getAnnotation(ViewInject.class);
                    if (viewInjectAnnotation != null) {
                        int viewId = viewInjectAnnotation.value();
                        // An id of 0 is logged as an error but the field is still assigned the
                        // result of the lookup.
                        if (viewId == 0) {
                            Log.e(fragment.getClass().getName(), "field " + field.getName() + "not found");
                        }
                        field.set(fragment, view.findViewById(viewId));
                    }
                }
            }
            // Click binding runs only when every field was set without an exception; one failing
            // field aborts the rest of the loop and skips binding, and the outer catch only prints
            // the trace.
            bindFragmentClick(fragment, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each method declared on the fragment's class that carries Onclick, every id in the
     * annotation's value array is looked up in the fragment view and wired to that method by name.
     */
    private static void bindFragmentClick(BaseFragment fragment, View view) throws Exception {
        Method[] methods = fragment.getClass().getDeclaredMethods();
        for (int i = 0; i < methods.length; ++i) {
            Method method = methods[i];
            Log.d(fragment.getClass().getName(), "method[" + method.getName() + "]");
            if (method.isAnnotationPresent(Onclick.class)) {
                Onclick event = method.getAnnotation(Onclick.class);
                Log.d(fragment.getClass().getName(), method.getName() + " 发现注解.");
                for (int id : event.value()) {
                    View childView = view.findViewById(id);
                    // When findViewById returns null the instanceof test in setListener fails, so
                    // a missing id is skipped silently rather than throwing.
                    setListener(fragment, childView, method.getName(), ClickMethod.Click);
                }
            }
        }
    }

    /**
     * The content view must be set before initInjected, because its field lookups and click
     * binding search the activity's window. Without the annotation the activity is expected to
     * have set its own content already.
     */
    public static FrameLayout initInjectedView(Activity activity) {
        Class clz = activity.getClass();
        if (clz.isAnnotationPresent(LayoutContentId.class)) {
            LayoutContentId content = (LayoutContentId) clz.getAnnotation(LayoutContentId.class);
            activity.setContentView(content.value());
        }
        // Returns the window's android.R.id.content frame, which holds the inflated layout.
        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        initInjected(activity);
        return layout;
    }

    /**
     * Fills ViewInject fields of any holder object, such as a list-row holder, from the given row
     * view. Unlike the fragment and activity paths, it does not bind clicks and does not log zero
     * ids.
     */
    public static void initViewHolder(Object holder, View view) {
        Field[] fields = holder.getClass().getDeclaredFields();
        if (fields != null)
            try {
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        field.setAccessible(true);
                        ViewInject viewInjectAnnotation = field.getAnnotation(ViewInject.class);
                        if (viewInjectAnnotation != null) {
                            int viewId = viewInjectAnnotation.value();
                            System.out.println("field :" + field.getName());
                            field.set(holder, view.findViewById(viewId));
                        }
                    }
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Each field assignment has its own try, so one failing field is reported and the loop
     * continues with the rest before clicks are bound.
     */
    private static void initInjected(Activity activity) {
        Field[] fields = activity.getClass().getDeclaredFields();
        try {
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    ViewInject viewInjectAnnotation = field.getAnnotation(ViewInject.class);
                    if (viewInjectAnnotation != null) {
                        int viewId = viewInjectAnnotation.value();
                        if (viewId == 0) {
                            Log.e(activity.getClass().getName(), "field " + field.getName() + "not found");
                        }
                        System.out.println();
                        try {
                            field.set(activity, activity.findViewById(viewId));
                        }
                        catch (Exception e) {
                            System.out.print("field--error :" + field.getName());
                        }
                    }
                }
            }
            bindClick(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * object is the instance whose method will be invoked by name; view is typed Object so callers
     * can pass a lookup result without casting. An empty or null method name leaves the view
     * untouched.
     */
    private static void setListener(
        Object object, Object view, String methodName, ClickMethod click
    ) throws Exception {
        if (TextUtils.isEmpty(methodName)) return;
        switch (click) {
        // Plain and long clicks accept any View, while the item variants need an AbsListView such
        // as a ListView or GridView; a view of the wrong type is ignored.
        case Click:
            if (view instanceof View) {
                ((View) view).setOnClickListener(new EventListener(
                    object).click(methodName)
                    );
            }
            break;
        case ItemClick:
            if (view instanceof AbsListView)
               ((AbsListView) view).setOnItemClickListener(new EventListener(
                    object).itemClick(methodName)
                 );

            break;
        case LongClick:
            if (view instanceof View)
                ((View) view).setOnLongClickListener(new EventListener(
                    object).longClick(methodName)
                  );
            break;
        case itemLongClick:
            if (view instanceof AbsListView)
                ((AbsListView) view)
                    .setOnItemLongClickListener(new EventListener(object)
                        .itemLongClick(methodName));
            break;
        }
    }

    /**
     * Same binding as bindFragmentClick, but ids are resolved with activity.findViewById, so the
     * views must be in the activity's current content.
     */
    private static void bindClick(Activity activity) throws Exception {
        Method[] methods = activity.getClass().getDeclaredMethods();
        for (int i = 0; i < methods.length; ++i) {
            Method method = methods[i];
            Log.d(activity.getClass().getName(), "method[" + method.getName() + "]");
            if (method.isAnnotationPresent(Onclick.class)) {
                Onclick event = method.getAnnotation(Onclick.class);
                Log.d(activity.getClass().getName(), method.getName() + " 发现注解.");
                for (int id : event.value()) {
                    View view = activity.findViewById(id);
                    setListener(activity, view, method.getName(), ClickMethod.Click);
                }
            }
        }
    }

    /**
     * Both screen sizes come from the application context's display metrics, in pixels, so no
     * activity is needed.
     */
    public static int getScreenWidth() {
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows the no-network toast and returns false when checkNetworkState fails; otherwise returns
     * true with no message.
     */
    protected static boolean checkNetwork(Activity activity) {
        if (!UIHelper.checkNetworkState(activity)) {
            showToastMsg(activity, "亲，网络连接不可用,请检查网络连接");
            return false;
        }
        return true;
    }

    public static void showToastMsg(Activity activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, dip2px(activity, 0));
        toast.show();
    }

    public static void showToastMsg(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, dip2px(context, 0));
        toast.show();
    }

    /**
     * True only when there is an active network and it reports itself available; no active network
     * gives false.
     */
    public static boolean checkNetworkState(Activity activity) {
        ConnectivityManager manger = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manger.getActiveNetworkInfo() != null) {
            return manger.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Expects bar_back and backLabel in the activity layout. The bar becomes visible and its click
     * is handled by BackListener for this activity.
     */
    public static void initBack(BaseActivity activity, String label) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.bar_back);
        TextView view = (TextView) activity.findViewById(R.id.backLabel);
        view.setText(label);
        layout.setOnClickListener(new BackListener(activity));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * 控制back
     */
    public static void initBack(BaseFragment fragment, String label) {
        // Does nothing unless the host activity is a BaseActivity. Views are looked up in
        // fragment.getView(), so this must run after the fragment's view has been created.
        if(fragment.getActivity() instanceof BaseActivity){
            LinearLayout layout = (LinearLayout) fragment.getView().findViewById(R.id.bar_back);
            TextView view = (TextView) fragment.getView().findViewById(R.id.backLabel);
            view.setText(label);
            layout.setOnClickListener(new BasefragementBackListener(fragment));
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制back
     */
    public static void initBack(BaseFragment fragment, String label,String backTag) {
        if(fragment.getActivity() instanceof BaseActivity){
            LinearLayout layout = (LinearLayout) fragment.getView().findViewById(R.id.bar_back);
            TextView view = (TextView) fragment.getView().findViewById(R.id.backLabel);
            view.setText(label);
            // backTag is handed to BasefragementBackListener together with the fragment; its
            // meaning is defined by that listener.
            layout.setOnClickListener(new BasefragementBackListener(fragment,backTag));
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制back
     */
    public static void initBack(BaseFragment fragment, String label, OnClickListener onClickListener) {
        if(fragment.getActivity() instanceof BaseActivity){
            LinearLayout layout = (LinearLayout) fragment.getView().findViewById(R.id.bar_back);
            TextView view = (TextView) fragment.getView().findViewById(R.id.backLabel);
            view.setText(label);
            // A null listener falls back to the default fragment back listener, so callers can
            // pass null to keep the standard behaviour.
            if(onClickListener == null){
                layout.setOnClickListener(new BasefragementBackListener(fragment));
            }else{
                layout.setOnClickListener(onClickListener);
            }
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as initBack but uses the bar_left_menu text view itself as both label and click target.
     */
    public static void initLeft(BaseFragment fragment, String label, OnClickListener onClickListener) {
        if(fragment.getActivity() instanceof BaseActivity){
            TextView view = (TextView) fragment.getView().findViewById(R.id.bar_left_menu);
            view.setText(label);
            if(onClickListener == null){
                view.setOnClickListener(new BasefragementBackListener(fragment));
            }else{
                view.setOnClickListener(onClickListener);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These initThemeTitle helpers only make the view with the given id visible, and optionally
     * set its image or text; the id must resolve to the cast type or a ClassCastException follows.
     */
    public static ImageView initThemeTitleImgView(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public static ImageView initThemeTitleImgView(Activity activity, int id, int res) {
        ImageView view = (ImageView) activity.findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setImageResource(res);
        return view;
    }

    public static TextView initThemeTitleTextView(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public static TextView initThemeTitleTextView(BaseFragment fragment, int id) {
        TextView view = (TextView) fragment.getView().findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public static TextView initThemeTitleTextView(Activity activity, String title, int id) {
        TextView view = (TextView) activity.findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setText(title);
        return view;
    }
    
    /**
     * The shown text is whatever Config.Server.getTitle derives from the current dev model and the
     * requested title, not title itself.
     */
    public static void initTitle(Activity activity, String title) {
        int devModel = Global.getDevModel();
        String titleStr = Config.Server.getTitle(devModel, title);
        TextView textView = (TextView) activity.findViewById(R.id.theme_title);
        textView.setText(titleStr);
    }
    
    public static void initTitle(BaseFragment fragment, String title) {
       int devModel = Global.getDevModel();
       String titleStr = Config.Server.getTitle(devModel, title);
       TextView textView = (TextView) fragment.getView().findViewById(R.id.theme_title);
       // The fragment version tolerates a layout without theme_title and then skips the title.
       if(textView !=null){
    	   textView.setText(titleStr);
       }
   }
    
   /**
    * The two- and three-argument initRight overloads default arrow to false.
    */
   public static void initRight(BaseFragment fragment,String right,OnClickListener onClickListener) {
       initRight(fragment, false, right, onClickListener);
   }

    /**
     * The click listener goes on the whole bar_right container, not only the text, so taps on the
     * arrow image also trigger it.
     */
    public static void initRight(BaseFragment fragment, boolean arrow, String right, OnClickListener onClickListener) {
        View bar = fragment.getView().findViewById(R.id.bar_right);
        TextView view = (TextView) fragment.getView().findViewById(R.id.bar_right_menu);
        ImageView img = (ImageView) fragment.getView().findViewById(R.id.bar_right_menu_arrow);
        if (view != null) {
            view.setText(right);
        }
        // The arrow image is only ever made visible here; passing false never hides an arrow shown
        // earlier.
        if (arrow) {
            img.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        bar.setOnClickListener(onClickListener);
    }
    
    public static void initRight(Activity activity,String right,OnClickListener onClickListener) {
        initRight(activity, false, right, onClickListener);
    }

    public static void initRight(Activity activity, boolean arrow, String right, OnClickListener onClickListener) {
        View bar = activity.findViewById(R.id.bar_right);
        TextView view = (TextView) activity.findViewById(R.id.bar_right_menu);
        ImageView img = (ImageView) activity.findViewById(R.id.bar_right_menu_arrow);
        if (view != null) {
            view.setText(right);
        }
        if (arrow) {
            img.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        bar.setOnClickListener(onClickListener);
    }
    
    /**
     * Variant that also sets the right-menu text size and colour; size goes through
     * TextView.setTextSize, which reads it in scaled pixels.
     */
    public static void initRightSizeAndColor(Activity activity,float size,int coler,String right,OnClickListener onClickListener) {
        initRight(activity, false, size,coler, right, onClickListener);
    }
    
    private static void initRight(Activity activity, boolean arrow,float size,int color, String right, OnClickListener onClickListener) {
        View bar = activity.findViewById(R.id.bar_right);
        TextView view = (TextView) activity.findViewById(R.id.bar_right_menu);
        ImageView img = (ImageView) activity.findViewById(R.id.bar_right_menu_arrow);
        if (view != null) {
            view.setText(right);
            view.setTextSize(size);
            view.setTextColor(color);
        }
        if (arrow) {
            img.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        bar.setOnClickListener(onClickListener);
    }

    /**
     * Default navigation treats the target as needing login and not as a dialog.
     */
    public static void gotoActivity(Activity activity, Class<?> clz, Map<String, Serializable> paras) {
        gotoActivity(activity, clz, paras, true, false);
    }

    /**
     * Same as gotoActivity but a fragment class is hosted in DialogCommonActivity; an activity
     * class is started unchanged.
     */
    public static void gotoDialogActivity(Activity activity, Class<?> clz, Map<String, Serializable> paras) {
        gotoActivity(activity, clz, paras, true, true);
    }

    /**
     * Starts clz directly when it is an activity. When it is a BaseFragment subclass, a container
     * activity is started instead and told which fragment to show by the fragmentName extra.
     * needLogin and dialog only matter for fragments.
     */
    public static void gotoActivity(Activity activity, Class<?> clz, Map<String, Serializable> paras, boolean needLogin,
        boolean dialog
    ) {
        Intent intent = new Intent();
        // Container choice for fragments: dialog true always gives DialogCommonActivity; otherwise
        // needLogin true gives CommonActivity and false gives UnlockCommonActivity.
        if (BaseFragment.class.isAssignableFrom(clz)) {
            if (!needLogin) {
                if (dialog) {
                    intent.setClass(activity, DialogCommonActivity.class);
                }
                else {
                    intent.setClass(activity, UnlockCommonActivity.class);
                }
            }
            else {
                if (dialog) {
                    intent.setClass(activity, DialogCommonActivity.class);
                }
                else {
                    intent.setClass(activity, CommonActivity.class);
                }
            }

            // The fully qualified class name is passed, so the container must rebuild the fragment
            // from that name.
            intent.putExtra("fragmentName", clz.getName());
        }
        else {
            intent.setClass(activity, clz);
        }
        // Each map entry becomes an extra under its own key; a null or empty map adds nothing. A
        // key that is also fragmentName replaces the class name set above.
        if (paras != null && !paras.isEmpty()) {
            for (java.util.Map.Entry<String, Serializable> para : paras.entrySet()) {
                intent.putExtra(para.getKey(), para.getValue());
            }
        }

        activity.startActivity(intent);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP makes Android finish the activities above an existing instance of
     * the target in the task and deliver the intent to that instance rather than create a new one.
     * For a fragment class the target is CommonActivity, so any CommonActivity already in the task
     * is reused whatever fragment it shows.
     */
    public static void gotoActivityWithClearTop(Activity activity, Class<?> clz, Map<String, Serializable> paras) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (BaseFragment.class.isAssignableFrom(clz)) {
            intent.setClass(activity, CommonActivity.class);
            intent.putExtra("fragmentName", clz.getName());
        }
        else {
            intent.setClass(activity, clz);
        }
        if (paras != null && !paras.isEmpty()) {
            for (java.util.Map.Entry<String, Serializable> para : paras.entrySet()) {
                intent.putExtra(para.getKey(), para.getValue());
            }
        }

        activity.startActivity(intent);
    }

    /**
     * Uses request code 0, so results from this and other zero-code launches arrive under the same
     * code in onActivityResult.
     */
    public static void gotoActivityForResult(Activity activity, Class<?> clz, Map<String, Serializable> paras) {
        gotoActivityForResult(activity, clz, paras, 0);
    }

    /**
     * Fragment classes always go to CommonActivity here; there is no dialog or no-login choice as
     * in gotoActivity.
     */
    public static void gotoActivityForResult(Activity activity, Class<?> clz, Map<String, Serializable> paras, int requestCode) {
        Intent intent = new Intent();
        if (BaseFragment.class.isAssignableFrom(clz)) {
            intent.setClass(activity, CommonActivity.class);
            intent.putExtra("fragmentName", clz.getName());
        }
        else {
            intent.setClass(activity, clz);
        }
        if (paras != null && !paras.isEmpty()) {
            for (java.util.Map.Entry<String, Serializable> para : paras.entrySet()) {
                intent.putExtra(para.getKey(), para.getValue());
            }
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts clz directly with no fragment hosting, so clz must be an activity class.
     */
    public static void bottomToActivity(Activity activity, Class<?> clz, Map<String, Serializable> paras) {
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        if (paras != null && !paras.isEmpty()) {
            for (java.util.Map.Entry<String, Serializable> para : paras.entrySet()) {
                intent.putExtra(para.getKey(), para.getValue());
            }
        }
        activity.startActivity(intent);
        // The transition override must follow startActivity immediately to replace the default
        // animation for this launch.
        bottomEnterAnim(activity);
    }

    /**
     * Reads the platform's status_bar_height dimension by name; returns 0 when the resource id is
     * not found.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void gotoActivity(Activity activity, Class<?> clz) {
        gotoActivity(activity, clz, null, true, false);
    }

    public static void gotoActivity(Activity activity, Class<?> clz, boolean needLogin) {
        gotoActivity(activity, clz, null, needLogin, false);
    }

    /**
     * Opens Html5Activity through gotoActivity, so it counts as needing login, with the address
     * under the extra key url.
     */
    public static void gotoHtml5Activity(Activity activity, String url) {
        Map<String, Serializable> paras = new HashMap<String, Serializable>();
        paras.put("url", url);
        gotoActivity(activity, Html5Activity.class, paras);
    }

    /**
     * Adds a hidden progress bar centred in layout and returns it; the caller must set it to
     * VISIBLE when work starts. A null drawable keeps the default indeterminate look.
     */
    public static ProgressBar createProgressBar(Activity activity, FrameLayout layout, Drawable drawable) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Built with the application context, not the activity, so it does not hold the activity
        // as its context.
        ProgressBar progressBar = new ProgressBar(activity.getApplicationContext());
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(lp);
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(drawable);
        }

        layout.addView(progressBar);

        return progressBar;
    }
    
    /**
     * Dismisses the dialog passed in (null is allowed) and returns a new one that is already
     * showing; the caller must keep the returned instance to cancel it later.
     */
    public static MyProgrsssDialog loading(Context context, MyProgrsssDialog dialog) {
        cancelProgressDialog(dialog);
        MyProgrsssDialog newDialog = new MyProgrsssDialog(context);
        newDialog.show("努力加载中，请稍候...");
        return newDialog;
    }

    /**
     * Reuses the given dialog, so it must not be null.
     */
    public static MyProgrsssDialog showProgressDialog(Context context, MyProgrsssDialog dialog, String info) {
    	dialog.show(info);
        return dialog;
    }

    /**
     * Height is measured without a parent layout pass, which lets callers size views such as list
     * rows before they are laid out.
     */
    public static int getViewMeasuredHeight(View view) {
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }
    
    public static void calcViewMeasure(View view){
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // A MeasureSpec keeps its mode in the top two bits and its size in the lower 30, so
        // Integer.MAX_VALUE >> 2 is the largest size that fits; with AT_MOST this lets the view
        // report its full content height.
        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
    }

    public static MyProgrsssDialog showProgressDialog(Context context, MyProgrsssDialog dialog) {
        return showProgressDialog(context, dialog, "");
    }

    /**
     * Null is accepted so callers can cancel before any dialog was created.
     */
    public static void cancelProgressDialog(MyProgrsssDialog dialog) {
        if (dialog != null) {
        	dialog.dismiss();
        }
    }
    
    public static void dialogBackMsg(final Activity activity,String msg){
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg); 
		// The positive button has an empty handler, so it only closes the dialog and the user
		// stays on the screen.
		builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int which) { 
		    }
		 });
		// The negative button leaves the screen through back, which finishes the activity with the
		// exit animation.
		builder.setNegativeButton("不了", new DialogInterface.OnClickListener() { 
			 @Override
			public void onClick(DialogInterface dialog, int which) {
				 back(activity);
			 }
		 });
		builder.create().show();
    }

    /**
     * Sends the user to the home screen with a HOME intent instead of finishing, so the task stays
     * alive. It always returns true, for key handlers that must report the event as consumed.
     */
    public static boolean backNotExit(Activity activity) {

        Intent home = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is used because the launcher runs in its own task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(home);
        UIHelper.enterAnim(activity);

        return true;
    }

    public static void hideSoftInput(final Activity activity) {

        // new Handler() binds to the calling thread's Looper, so these keyboard helpers must be
        // called from the main thread; the 200 ms delay lets focus and window changes settle
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method is active and the focused view
                // has a window token; otherwise nothing happens.
                if (inputMethodManager.isActive() && activity != null && activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                       );
                }
            }
        }, 200L);

    }

    /**
     * Waits 200 ms so the focused view exists before the keyboard is requested.
     */
    public static void showSoftInput(final Activity activity) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Shows the keyboard for the focused view if there is one. Otherwise toggles only
                // when the input method reports inactive, so an already active keyboard is left
                // as is.
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                } else if (!inputMethodManager.isActive()) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200L);

    }


    /**
     * Requests the keyboard for the given view after 200 ms; a null view does nothing.
     */
    public static void showSoftInput(final Activity activity, final View view) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        }, 200L);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. Example: 10 dp at density 2.0 gives 10
        // × 2.0 + 0.5 = 20.5, stored as 20 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取TextView宽度
     */
    public static float getTextViewWidth(TextView view){
        Paint paint = view.getPaint();
        // Measures the current text with the view's own Paint, so padding, compound drawables and
        // line wrapping are not included.
        float textWidth = paint.measureText(view.getText().toString());
        return textWidth;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse. Example: 45 px at density 3.0 gives 45 / 3.0 + 0.5 = 15.5,
        // returned as 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Each animation helper calls overridePendingTransition, so it must run right after the
     * startActivity or finish it is meant to animate.
     */
    public static void enterAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    public static void backAnim(Activity activity){
        
    }

    /**
     * Bottom enter and bottom exit form a pair: the new screen slides up while the old one stays
     * still, and on exit the old one stays still while the closing screen slides down.
     */
    public static void bottomEnterAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.menu_bottom_open_in, R.anim.still);
    }

    /**
     * Mirrors enterAnim: the incoming screen comes from the left and the outgoing one leaves to
     * the right.
     */
    public static void exitAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void bottomExitAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.still, R.anim.menu_bottom_close_in);
    }
    
    public static void scaleExitAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_toast_enter_custom,R.anim.anim_toast_exit_custom);
    }

    /**
     * finish comes first so the exit transition override applies to this close.
     */
    public static void back(Activity activity) {
        activity.finish();
        exitAnim(activity);
    }

    /**
     * setBackground exists only from API 16, so older devices use setBackgroundDrawable; the lint
     * annotation silences the newer-API warning.
     */
    @SuppressLint("NewApi")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        }
        else {
            view.setBackground(drawable);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * Measures with both specs UNSPECIFIED, so the result is the width the content wants with no
     * limit, in pixels.
     */
    public static int getViewWith(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return width;
    }

    /**
     * 格式化分组边输入控件
     */
    public static void onTextChangedFormate(EditText editText,char split,int[] split_size, CharSequence s, int start, int before, int count) {
        // Call from a TextWatcher's onTextChanged with its s, start, before and count. Rebuilds
        // the text without separators and reinserts split where the growing length matches
        // split_size, then restores the cursor. Empty text is left as is.
        if (s == null || s.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        int spCount = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each separator already present before the edit point will be rebuilt, so it is taken
            // off the cursor shift here and added back when it is reinserted.
            if (i < start && s.charAt(i) == split) {
                spCount--;
            }
            if (s.charAt(i) != split) {
                sb.append(s.charAt(i));
            }
            // Trace with split ' ', start 4, count 1 and isInArray true for length 4, typing 5
            // after 1234. sb reaches 1234 (length 4), spCount rises to 1 because 4 ≤ start + count
            // = 5, and split goes in before the last char to give 123 4. The loop ends with 123
            // 45.
            if (MyNumberUtils.isInArray(sb.length(), split_size) && sb.charAt(sb.length() - 1) != split) {
                if(sb.length() <= start + count)
                    spCount++;
                // split is inserted before the character just appended, so a split_size value of n
                // puts the separator at index n − 1 of the formatted text.
                sb.insert(sb.length() - 1, split);
            }
        }
        // The text is set again only when formatting changed it; this keeps the watcher from
        // looping when it fires again for its own setText.
        if(!sb.toString().equals(s.toString())) {
            // In the trace above, index = 4 + 1 + 1 = 6; 6 is not in split_size, so the cursor
            // goes to 6, the end of 123 45. The final clamp keeps it within the new text.
            int index = start + spCount + count;
            if (MyNumberUtils.isInArray(index, split_size)) {
                index--;
            }
            if (index < 0) {
                index = 0;
            }
            editText.setText(sb.toString());
            editText.setSelection(index > sb.length() ? sb.length() : index);
        }
    }

    public static String subNumber(String number) {
        // Needs at least 11 characters or substring throws; keeps characters 0–2 and 7–10,
        // replaces 3–6 with four stars and drops anything after index 10. Example: 12345678901
        // becomes 123****8901.
        return number.substring(0, 3) + "****" + number.substring(7, 11);
    }

    /**
     * Selects which listener setListener attaches; both shown callers pass Click.
     */
    private enum ClickMethod {
        Click, LongClick, ItemClick, itemLongClick
    }

}

/*
 * Native-to-page messages are built as JSON, quoted into a script that calls _handle, and run with
 * evaluateJavascript on API 19 and up or as a javascript: URL below that. Page-to-native messages
 * arrive in JsReceiver.send and are posted to the main thread before receive() parses them. An
 * outgoing call that wants an answer parks its CallBackFunction in callbacks under a java_cb_ id,
 * and the page's message with that responseId removes and runs it. Incoming requests are routed by
 * handlerName to a registered handler, or to defaultHandler when the name is absent.
 */
package com.renbera.ui.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivetec.carcrm.service.ActionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way message bridge. When a page finishes loading, a
 * window.WebViewJavascriptBridge object is put into it (registerHandler, callHandler, send,
 * init) and a "WebViewJavascriptBridgeReady" event is fired. Messages are JSON objects with
 * handlerName, data and callbackId, or responseId and responseData for answers: the page posts
 * them to the native "_bridge" object, and native code hands them to the page's
 * WebViewJavascriptBridge._handle. A thin progress bar along the top follows the loading.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {
    // The script returns at once if the page already has a bridge, so a second injection into the
    // same document keeps the page's registered handlers and pending callbacks. Inside it, h holds
    // page handlers, c holds pending page callbacks keyed 'cb_' + n, and d is the handler given to
    // init, used for messages without a handlerName.
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0,d;function s(m){window._bridge.send(JSON.stringify(m));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(f){d=f;},registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,v,f){var m={handlerName:k,data:v};"
            + "if(f){m.callbackId='cb_'+(++n);c[m.callbackId]=f;}s(m);},"
            + "send:function(v,f){b.callHandler(null,v,f);},"
            + "_handle:function(j){var m=JSON.parse(j);if(m.responseId){var f=c[m.responseId];"
            + "delete c[m.responseId];if(f)f(m.responseData);return;}"
            + "var r=function(x){if(m.callbackId)s({responseId:m.callbackId,responseData:x});};"
            + "var g=m.handlerName?h[m.handlerName]:d;if(g)g(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    // Each entry stays until a message with the matching responseId arrives.
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    // receive() and the WebView calls it makes are run through this handler on the main thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private BridgeHandler defaultHandler;
    private OnWebLoadListener onWebLoadListener;
    private ActionCallBack<String> pageFinishedCallBack;
    private boolean progressbarEnable = true;
    // Numbers the java_cb_ ids, so the first is java_cb_1; the prefix keeps them apart from the
    // page's cb_ ids.
    private long callbackCount;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), "_bridge");
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        // The bar is 3 dp tall: at density 2.0, (int) (3 * 2.0) = 6 px. As a child of the WebView
        // it sits at the top, over the page.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100; with progressbarEnable false it stays hidden for every
                // load.
                progressBar.setVisibility(progressbarEnable && newProgress < 100 ? VISIBLE : GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setProgressbarEnable(boolean enable) {
        progressbarEnable = enable;
        if (!enable) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setOnWebLoadListener(OnWebLoadListener listener) {
        onWebLoadListener = listener;
    }

    /**
     * Called with the url each time a page has finished loading and the bridge is in it.
     */
    public void setPageFinishedActionCallBack(ActionCallBack<String> callBack) {
        pageFinishedCallBack = callBack;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Sends data to the page's handler handlerName; its answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // Only calls with a callBack get an id, so the page answers only those, and its
                // responseId maps back to callBack.
                String callbackId = "java_cb_" + (++callbackCount);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatch(message);
    }

    private void dispatch(JSONObject message) {
        // JSONObject.quote turns the message text into a JS string literal, and _handle parses it
        // back with JSON.parse. The call needs the page's bridge, which exists only once
        // onPageFinished has injected BRIDGE_JS.
        String script = "WebViewJavascriptBridge._handle(" + JSONObject.quote(message.toString()) + ");";
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * Runs on the main thread with one message from the page.
     */
    private void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // The null fallback is used only when the key is missing. A message carrying
            // responseId is treated as an answer and is never routed to a handler.
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(message.optString("responseData", null));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction response = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // The page sets callbackId only when it passed a callback; without one, the
                    // handler's answer is dropped instead of being sent back.
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        answer.put("responseData", data);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    dispatch(answer);
                }
            };
            // isNull catches both a missing key and a JSON null, as the page's send() puts
            // handlerName:null. optString alone would give the text "null" and look up a handler
            // by that name.
            String handlerName = message.isNull("handlerName") ? null : message.optString("handlerName", null);
            BridgeHandler handler = handlerName != null ? handlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                // With no handler for the name, or no default for a nameless message, the message
                // is dropped and the page's callback never runs.
                handler.handler(message.optString("data", null), response);
            }
        } catch (JSONException e) {
            // Not a bridge message; ignored.
        }
    }

    private class JsReceiver {
        @JavascriptInterface
        public void send(final String json) {
            // The @JavascriptInterface method runs on a WebView background thread, so the message
            // is posted to the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(json);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are not loaded; the listener gets them with type 1 to act on them.
            if (url.startsWith("tel:")) {
                if (onWebLoadListener != null) {
                    onWebLoadListener.onWebStartLoad(url, 1);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (onWebLoadListener != null) {
                onWebLoadListener.onWebStartLoad(url, 0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (Build.VERSION.SDK_INT >= 19) {
                // Each new document starts without the bridge, so it is injected after every
                // finished load and before pageFinishedCallBack runs.
                evaluateJavascript(BRIDGE_JS, null);
            } else {
                loadUrl("javascript:" + BRIDGE_JS);
            }
            if (pageFinishedCallBack != null) {
                pageFinishedCallBack.onSuccess(url);
            }
        }
    }

    /**
     * Told when a page starts loading (type 0) and when the page opens a "tel:" link (type 1),
     * which is not loaded.
     */
    public interface OnWebLoadListener {
        void onWebStartLoad(String url, int type);
    }
}

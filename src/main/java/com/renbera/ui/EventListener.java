package com.renbera.ui;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Listeners that call a method of target by name: click and longClick pass the View, itemClick and
 * itemLongClick pass (AdapterView, View, int position, long id). The method may be private.
 * longClick and itemLongClick return the method's boolean result, or false for a void method.
 */
public class EventListener {

    private final Object target;

    public EventListener(Object target) {
        this.target = target;
    }

    public View.OnClickListener click(final String methodName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke(methodName, new Class[]{View.class}, v);
            }
        };
    }

    public View.OnLongClickListener longClick(final String methodName) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return Boolean.TRUE.equals(invoke(methodName, new Class[]{View.class}, v));
            }
        };
    }

    public AdapterView.OnItemClickListener itemClick(final String methodName) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                invoke(methodName, ITEM_ARGS, parent, view, position, id);
            }
        };
    }

    public AdapterView.OnItemLongClickListener itemLongClick(final String methodName) {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return Boolean.TRUE.equals(invoke(methodName, ITEM_ARGS, parent, view, position, id));
            }
        };
    }

    private static final Class[] ITEM_ARGS = {AdapterView.class, View.class, int.class, long.class};

    /**
     * The method must be declared by the target's own class, as UIHelper binds only those. A
     * missing method or an exception thrown by it is rethrown unchecked.
     */
    private Object invoke(String methodName, Class[] types, Object... args) {
        try {
            Method method = target.getClass().getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

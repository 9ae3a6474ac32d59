package com.renbera.ui.view;

import android.content.Context;

import com.renbera.util.EncoderUtils;
import com.brivetec.carcrm.bean.PageContent;
import com.brivetec.carcrm.dao.PageContentDAO;

import java.util.List;

/**
 * Helper for the gesture password screens, created once by the application. The pattern is kept
 * as an MD5 of its dot numbers in the page content row "gesture.key", the row the lock state
 * (BaseApplication.isLocked) looks for and that logging out (SystemService.clearData) removes.
 */
public class LockPatternUtils {

    private static final String KEY = "gesture.key";

    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    private static String hash(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Integer dot : pattern) {
            sb.append(dot);
        }
        return EncoderUtils.md5(sb.toString());
    }

    public void saveLockPattern(List<Integer> pattern) {
        new PageContentDAO(context).setPageContent(KEY, hash(pattern));
    }

    /** True when a pattern is saved and the given one is the same. */
    public boolean checkPattern(List<Integer> pattern) {
        PageContent saved = new PageContentDAO(context).getById(KEY);
        return saved != null && hash(pattern).equals(saved.getValue());
    }
}

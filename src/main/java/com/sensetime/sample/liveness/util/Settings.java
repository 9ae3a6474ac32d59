/*
 * A single-instance enum that turns stored preference strings into numeric codes: a difficulty
 * from the default shared preferences, and an ordered list of detection motions from the
 * detectList preferences file. Both methods compare the stored text with localized string
 * resources, so stored values only match when they equal the current resource strings.
 */
package com.sensetime.sample.liveness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivetec.carcrm.R;

public enum Settings {
    INSTANCE;

    public int getDifficulty(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key falls back to the normal string, which gives 256; the steps are 0, 256,
        // 512 and 768.
        String sDiff = prefs.getString("comlexity", context.getString(R.string.normal));
        int difficulty;
        if (context.getString(R.string.easy).equals(sDiff)) {
            difficulty = 0;
        } else if (context.getString(R.string.normal).equals(sDiff)) {
            difficulty = 256;
        } else if (context.getString(R.string.hard).equals(sDiff)) {
            difficulty = 512;
        } else if (context.getString(R.string.hell).equals(sDiff)) {
            difficulty = 768;
        } else {
            // Any stored value that matches none of the four strings gives -1.
            difficulty = -1;
        }
        return difficulty;
    }

    public int[] getSequencesInt(Context context) {
        // The default lists four motions. Splitting on \s+ treats a run of spaces as one
        // separator, but leading whitespace yields an empty first entry.
        String sequenceStr = context.getSharedPreferences("detectList", Context.MODE_PRIVATE).getString("detectList", "BLINK MOUTH NOD YAW");
        String[] sequenceStrings = sequenceStr.split("\\s+");
        int[] sequence = new int[sequenceStrings.length];
        for (int i = 0; i < sequenceStrings.length; ++i) {
            if (context.getString(R.string.blink).equals(sequenceStrings[i])) {
                sequence[i] = 0;
            } else if (context.getString(R.string.mouth).equals(sequenceStrings[i])) {
                sequence[i] = 1;
            } else if (context.getString(R.string.yaw).equals(sequenceStrings[i])) {
                sequence[i] = 2;
            } else if (context.getString(R.string.nod).equals(sequenceStrings[i])) {
                // Codes follow the resource names, not list position: yaw is 2 and nod is 3.
                // Entries that match nothing keep the array default 0, the same code as blink.
                sequence[i] = 3;
            }
        }
        return sequence;
    }
}

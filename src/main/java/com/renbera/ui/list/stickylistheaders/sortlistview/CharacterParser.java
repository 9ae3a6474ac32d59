/*
 * Turns each character of a string into pinyin through pinyin4j, appending the reading in place of
 * a Chinese character and the character itself otherwise. Output is built char by char, so the
 * length and order of the input are kept.
 */
package com.renbera.ui.list.stickylistheaders.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Chinese to lower-case pinyin without tones (first reading of each character); other characters
 * are kept as they are.
 */
public class CharacterParser {

    /**
     * One shared format, set up once in the static block below; WITH_V writes ü as v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String spell(String text) {
        if (text == null) {
            // Null gives an empty string, so callers can always call length() or compare the
            // result.
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for characters without a reading; the catch covers its
                // checked format exception.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                // not a Chinese character: kept as is
            }
            // For a character with several readings the first is used; for example "A中" becomes
            // "azhong".
            out.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return out.toString();
    }
}

package com.renbera.ui.list.stickylistheaders.sortlistview;

import java.util.Comparator;

/**
 * Orders models a-z by the pinyin of their names, ignoring case; names that do not start with a
 * letter come last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String s1 = CharacterParser.spell(o1.getName());
        String s2 = CharacterParser.spell(o2.getName());
        boolean letter1 = startsWithLetter(s1);
        if (letter1 != startsWithLetter(s2)) {
            return letter1 ? -1 : 1;
        }
        return s1.compareToIgnoreCase(s2);
    }

    private static boolean startsWithLetter(String s) {
        if (s.length() == 0) {
            return false;
        }
        char c = Character.toLowerCase(s.charAt(0));
        return c >= 'a' && c <= 'z';
    }
}

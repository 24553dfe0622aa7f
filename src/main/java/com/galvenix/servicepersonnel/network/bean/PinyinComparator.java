/*
 * Orders City objects by the first letter that Tools.getFirstLetter derives from each pinyin,
 * putting "@" before all other letters and "#" after them.
 */
package com.galvenix.servicepersonnel.network.bean;

import com.galvenix.servicepersonnel.util.Tools;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        // Equal letters give 0, so a stable sort keeps their input order. Comparing "#" against
        // "A" reaches the third branch and returns 1.
        if (Tools.getFirstLetter(o1.getPinyin()).equals(Tools.getFirstLetter(o2.getPinyin()))) {
            return 0;
        } else if (Tools.getFirstLetter(o1.getPinyin()).equals("@") || Tools.getFirstLetter(o2.getPinyin()).equals("#")) {
            return -1;
        } else if (Tools.getFirstLetter(o1.getPinyin()).equals("#") || Tools.getFirstLetter(o2.getPinyin()).equals("@")) {
            return 1;
        } else {
            return Tools.getFirstLetter(o1.getPinyin()).compareTo(Tools.getFirstLetter(o2.getPinyin()));
        }
    }

}

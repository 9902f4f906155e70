/*
 * Orders country code entries by sort letters: "@" entries come before all others, "#" entries
 * after all others, and the rest follow natural string order.
 */
package com.torberio.activity.common.sort;

import com.torberio.activity.memberCenter.beans.CountryCodeMobel;

import java.util.Comparator;

public class CountryCodeComparator  implements Comparator<CountryCodeMobel> {
    @Override
    public int compare(CountryCodeMobel o1, CountryCodeMobel o2) {
        // Equal letters return 0 first, so two "@" or two "#" entries tie instead of falling into
        // the branches below.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}

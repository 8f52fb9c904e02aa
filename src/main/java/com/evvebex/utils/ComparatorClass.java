package com.evvebex.utils;

import com.evvebex.versi.model.category.CategoryInfo;

import java.util.Comparator;

/**
 * Orders listings by Utils.searchSelection: 1 level, lowest number first (so level "10", the
 * featured level, comes first), 2 title A–Z, 3 most viewed first, 4 highest average rating first,
 * 5 nearest first. Any other value keeps the server order. Text numbers that do not parse
 * count as the worst value.
 */
public class ComparatorClass implements Comparator<CategoryInfo> {

    @Override
    public int compare(CategoryInfo a, CategoryInfo b) {
        switch (Utils.searchSelection) {
            case 1:
                return Double.compare(number(a.getLevel(), Double.MAX_VALUE), number(b.getLevel(), Double.MAX_VALUE));
            case 2:
                return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
            case 3:
                return Double.compare(number(b.getNumber_views(), 0), number(a.getNumber_views(), 0));
            case 4:
                return Double.compare(number(b.getAvg_review(), 0), number(a.getAvg_review(), 0));
            case 5:
                return Double.compare(a.getDistanceFrom(), b.getDistanceFrom());
            default:
                return 0;
        }
    }

    /** The text as a number, or fallback when it is empty or not a number. */
    public static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}

package com.melbevia;

import android.arch.persistence.room.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of integers in one text column as "1,2,3"; null stays null.
 */
public class IntListConverter {
    @TypeConverter
    public static String fromList(List<Integer> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Integer i : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(i);
        }
        return sb.toString();
    }

    @TypeConverter
    public static List<Integer> toList(String value) {
        if (value == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(Integer.valueOf(s.trim()));
            }
        }
        return list;
    }
}

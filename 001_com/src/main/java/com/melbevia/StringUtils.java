package com.melbevia;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (null == str) {
            return true;
        } else if (str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAllEmpty(String... strings) {
        if(strings == null) {
            return true;
        }
        for(String s : strings) {
            if(!isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNoneEmpty(String... strings) {
        if(null == strings || strings.length == 0) {
            return false;
        }
        for(String s : strings) {
            if(isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    public static long toLongOrZero(String value) {
        return toLongOrDefault(value, 0L);
    }

    public static long toLongOrDefault(String value, long defaultValue) {
        long result = defaultValue;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}

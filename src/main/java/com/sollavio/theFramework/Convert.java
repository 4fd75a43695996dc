/*
 * Static helpers that convert numbers, date-times and strings into each other using the default
 * locale. The parse methods either throw a RuntimeException or fall back to a default the caller
 * passes in.
 */
package com.sollavio.theFramework;

import java.text.NumberFormat;
import java.time.LocalDateTime;

public class Convert {
    private Convert() {
    }

    public static String ToCurrency(double value) {
        // Formats with the default locale's currency symbol and digits.
        return java.text.NumberFormat.getCurrencyInstance().format(value);
    }
    public static String ToCurrency(String value) {
        // Null or empty text gives an empty string instead of a parse error.
        if(value == null || value.equals(""))
            return "";

        return ToCurrency(Double.parseDouble(value));
    }

    public static String ToString(int value) {
        NumberFormat nf = NumberFormat.getIntegerInstance();
        // Grouping is off, so 1234567 prints as "1234567" with no separators.
        nf.setGroupingUsed(false);

        return nf.format(value);
    }

    public static String ToString(float value) {
        // Fraction digits and the decimal mark follow the locale's number format, so in some
        // locales the text may not parse back with ToFloat.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);

        return nf.format(value);
    }

    public static String ToString(double value) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);

        return nf.format(value);
    }

    public static String ToString(LocalDateTime value) {
        // Gives ISO-8601 text, the form that ToDateTime parses back.
        return value.toString();
    }
    public static LocalDateTime ToDateTime(String value) {
        return LocalDateTime.parse(value);
    }

    public static int ToInt(String value) {
        try {
            return Integer.parseInt(value, 10);
        } catch(NumberFormatException nfe) {
            // Null input also lands here, since parseInt reports null as a NumberFormatException.
            throw new RuntimeException("Value is not an integer");
        }
    }
    public static int ToInt(String value, int defaultvalue) {
        return ToInt(value, 10, defaultvalue);
    }
    public static int ToInt(String value, int radix, int defaultvalue) {
        try {
            return Integer.parseInt(value, radix);
        } catch(NumberFormatException nfe) {
            // Null, malformed or out-of-range text returns defaultvalue. For example, ToInt("ff",
            // 16, 0) is 255 and ToInt("zz", 0) is 0.
            return defaultvalue;
        }
    }

    public static long ToLong(String value, long defaultvalue) {
        try {
            return Long.parseLong(value);
        } catch(NumberFormatException nfe) {
            return defaultvalue;
        }
    }

    public static float ToFloat(String value, float defaultvalue) {
        try {
            return Float.parseFloat(value);
        } catch(NumberFormatException nfe) {
            return defaultvalue;
        }
    }
    public static double ToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static byte[] ToByteArray(String value) {
        byte[] array = new byte[value.length()];
        // Each char keeps only its low 8 bits, so 'A' gives 65.
        for(int i =0; i < value.length(); ++i)
            array[i] = (byte)value.charAt(i);

        return array;
    }
}

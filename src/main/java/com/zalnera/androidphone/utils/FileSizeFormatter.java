/*
 * Formats a byte count with a unit suffix and a chosen number of decimals.
 */
package com.zalnera.androidphone.utils;

public final class FileSizeFormatter {
    public static String formatFileSize(long size, int flag) {
        String unit = "";
        float result = size;
        // A step divides by 1024 only when the value exceeds 900, not 1024. For 1,000,000 with
        // flag 2: 976.56K, then 0.95M, printed as "0.95M". A value of 900 or less keeps no suffix.
        if (result > 900.0F) {
            unit = "K";
            result = result / 1024.0F;
        }
        if (result > 900.0F) {
            unit = "M";
            result = result / 1024.0F;
        }
        if (result > 900.0F) {
            unit = "G";
            result = result / 1024.0F;
        }
        if (result > 900.0F) {
            unit = "T";
            result = result / 1024.0F;
        }
        if (result > 900.0F) {
            unit = "P";
            result = result / 1024.0F;
        }
        // A negative flag becomes 0 decimals. String.format uses the default locale, so the
        // decimal separator can be a comma.
        flag = ( flag <= 0 ? 0 : flag );
        return String.format("%."+flag+"f%s", result, unit);
    }
}

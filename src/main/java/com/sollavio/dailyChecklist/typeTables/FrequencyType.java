/*
 * Defines the string codes "1", "2" and "3" for daily, weekly and monthly frequency, and maps a
 * code to its localized description through UIUtils string resources. Unknown codes give an empty
 * string; a null code throws, since equals is called on it.
 */
package com.sollavio.dailyChecklist.typeTables;

import com.sollavio.dailyChecklist.R;
import com.sollavio.dailyChecklist.UIUtils;

public class FrequencyType {
    public static final String Daily = "1";
    public static final String Weekly = "2";
    public static final String Monthly = "3";

    public static String GetDescription(String value) {
        if(value.equals(Daily))
            return UIUtils.GetString(R.string.FrequecyType_Daily);
        else if(value.equals(Weekly))
            return UIUtils.GetString(R.string.FrequencyType_Weekly);
        else if(value.equals(Monthly))
            return UIUtils.GetString(R.string.FrequencyType_Monthly);

        else return "";
    }
}

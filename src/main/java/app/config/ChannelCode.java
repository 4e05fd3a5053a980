/*
 * Maps the user's buy channel to a numeric code: 1 when it is empty or matches neither of two
 * decoded strings, 2 or 4 when its lower-cased form equals one of them.
 */
package app.config;

import app.strings.StringDecoder2;

import android.text.TextUtils;

import com.common.statistics.utils.UserManager;

public class ChannelCode {

    public static int getChannelCode() {
        String buyUserChannel = UserManager.getInstance().getBuyUserChannel();

        if (TextUtils.isEmpty(buyUserChannel))
            return 1;

        if (buyUserChannel.toLowerCase().equals(StringDecoder2.decode(-84973992191223L)))
            return 2;
        else if (buyUserChannel.toLowerCase().equals(StringDecoder2.decode(-84986877093111L)))
            return 4;
        else
            return 1;
    }

}

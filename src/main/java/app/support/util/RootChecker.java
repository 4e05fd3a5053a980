/*
 * Reports the device as rooted when any of three checks succeeds: build tags contain a pooled
 * marker, any of ten pooled file paths exists, or running a pooled command prints at least one
 * line. isRooted runs the checks in that order and stops at the first hit, so a process is
 * launched only when both cheaper checks fail.
 */
package app.support.util;

import android.os.Build;

import app.strings.StringPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootChecker {

    public static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains(StringPool.getString(-7502438456738L));
    }

    public static boolean hasSuFile() {

        String[] paths = new String[]{
                StringPool.getString(-7871805644194L),
                StringPool.getString(-7760136494498L),
                StringPool.getString(-7730071723426L),
                StringPool.getString(-7794496232866L),
                StringPool.getString(-8138093616546L),
                StringPool.getString(-8189633224098L),
                StringPool.getString(-7979179826594L),
                StringPool.getString(-8438741327266L),
                StringPool.getString(-8473101065634L),
                StringPool.getString(-8279827537314L)
        };
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean canExecuteSu() {
        Process process = null;
        try {
            // readLine blocks until the command prints a line or closes its output. Any launch or
            // read failure counts as false, and finally destroys the process in every case.
            process = Runtime.getRuntime().exec(new String[]{StringPool.getString(-8361431915938L), StringPool.getString(-8700734332322L)});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return  (in.readLine() != null);
        } catch (Throwable t) {
            return false;
        }finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static boolean isRooted() {
        return hasTestKeys() || hasSuFile() || canExecuteSu();
    }
}

package app.data.model;

/**
 * Pack session statuses: 1 pending, 2 downloading, 3 transferring, 4 completed, 5 failed,
 * 6 canceled, 7 waiting for wifi, 8 not installed.
 */
public final class SessionStatus {

    /** Completed, failed and canceled sessions don't change any more. */
    public static boolean isTerminal(int status) {
        return status == 4 || status == 5 || status == 6;
    }

    /** Only a session still under way can be canceled. */
    public static boolean canBeCancelled(int status) {
        return status == 1 || status == 2 || status == 3 || status == 7;
    }

    /** An update is stale when it leaves a terminal status or steps back in the download. */
    public static boolean isStaleUpdate(int current, int requested) {
        if (isTerminal(current)) {
            return requested != current;
        }
        return progress(requested) < progress(current);
    }

    public static int progress(int status) {
        switch (status) {
            case 2:
            case 7:
                return 1;
            case 3:
                return 2;
            default:
                return isTerminal(status) ? 3 : 0;
        }
    }
}

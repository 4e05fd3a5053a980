/*
 * Reports a VPN as active when any network interface that is up and has at least one address is
 * named "tun0" or "ppp0". An error while listing interfaces is printed and the result is false.
 */
package app.util3;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class VpnDetector {

    public static boolean isVpnActive() {
        // NetworkInterface.isUp and getInterfaceAddresses exist from API 9, hence the Gingerbread
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces != null) {
                    for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                            if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                                return true;
                            }
                        }
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return false;
    }
}

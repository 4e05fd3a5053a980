/*
 * Starts one of this app's services by class name through an explicit intent, and does nothing if
 * either argument is null.
 */
package app.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ServiceStarter {

    public static void startService(Context context, String serviceName) {
        // 空校验：避免空指针风险
        if (context == null || serviceName == null) {
            return;
        }

        Intent serviceIntent = new Intent();

        // 将 serviceName 与当前应用的包名 context.getPackageName() 拼装成完整的 ComponentName
        ComponentName componentName = new ComponentName(context.getPackageName(), serviceName);
        // ComponentName uses serviceName as the full class name, so a short name will not resolve.
        serviceIntent.setComponent(componentName);

        // startService 用于启动后台服务，但不会返回结果给调用者
        context.startService(serviceIntent);
    }
}

/*
 * Keeps one lazily bound connection to an Android service and runs tasks against it. bindIfNeeded
 * starts binding on the first request, queues tasks in pendingTasks while binding is true, and
 * runs them directly once service is set. postTask sends work to a background HandlerThread kept
 * in the static handlers map, one per tag, so all work for a tag runs in order on one looper, even
 * across instances. When the binder dies, the queued tasks are failed with a RemoteException
 * unless a death callback is present.
 */
package app.update.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.play.core.internal.ar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 建立连接
 * 
 * @param <T>
 */
public final class BinderConnection<T extends IInterface> {

    /**
     * 应用上下文
     */
    public final Context context;

    /**
     * 日志打印工具
     */
    public final PlayCoreLogger logger;

    /**
     * Binder死亡时的回调
     */
    public final WeakReference<Executable> deathCallback;

    /**
     * 服务接口适配器
     */
    public final BinderAdapter<T> interfaceFactory;

    /**
     * 服务标识，同时用作日志前缀和处理线程名
     */
    public final String tag;

    /**
     * 服务intent
     */
    public final Intent intent;

    /**
     * 任务队列
     */
    public final List<TaskRunnable> pendingTasks = new ArrayList<TaskRunnable>();

    /**
     * 每个标识对应的handler
     */
    public static final Map<String, Handler> handlers = new HashMap<String, Handler>();

    /**
     * ServiceConnection
     */
    @Nullable
    public ServiceConnection connection;

    /**
     * 服务接口
     */
    @Nullable
    public T service;

    /**
     * 正在绑定
     */
    public boolean binding;

    /**
     * service进程死亡回调函数
     */
    public final IBinder.DeathRecipient deathRecipient = this::onBinderDied;

    /**
     * 构造函数
     * 
     * @param context 应用上下文
     * @param logger 日志工具类
     * @param tag 标识
     * @param intent 服务intent
     * @param interfaceFactory 服务接口适配器
     */
    public BinderConnection(Context context,
            PlayCoreLogger logger,
            String tag,
            Intent intent,
            BinderAdapter<T> interfaceFactory) {
        this.context = context;
        this.logger = logger;
        this.tag = tag;
        this.intent = intent;
        this.interfaceFactory = interfaceFactory;
        // The reference starts out empty, so get() in onBinderDied returns null for objects built
        // here.
        this.deathCallback = new WeakReference<Executable>(null);
    }

    /**
     * Static accessors like this one hand a private-looking field to code that holds only the
     * instance.
     */
    public static BinderAdapter getInterfaceFactory(BinderConnection instance) {
        return instance.interfaceFactory;
    }

    /**
     * 未绑定时发起绑定并将任务加入队列，正在绑定时只加入队列，已绑定时直接执行任务
     * 
     * @param instance 连接
     * @param task 任务
     */
    public static void bindIfNeeded(BinderConnection<?> instance, TaskRunnable task) {
        // There are three states: unbound (service null, not binding), binding (service null,
        // binding true) and bound (service set, binding false).
        if (instance.service == null && !instance.binding) {
            instance.logger.info("Initiate binding to the service.");

            // The task is queued before bindService, so the failure branch below reports the error
            // to it along with any others.
            instance.pendingTasks.add(task);

            instance.connection = new ServiceConnectionImpl(instance);
            // The flag is set before the request, so a later call while the request is outstanding
            // takes the waiting branch instead of binding again.
            instance.binding = true;
            if (!instance.context.bindService(instance.intent, instance.connection, Context.BIND_AUTO_CREATE)) {
                instance.logger.info("Failed to bind to the service.");
                instance.binding = false;
                // Every queued task, including the one just added, gets the error, and the queue
                // is then emptied so none is reported twice.
                for (TaskRunnable teTask : instance.pendingTasks) {
                    teTask.reportError(new ar());
                }
                instance.pendingTasks.clear();
            }
            return;
        }
        if (instance.binding) {
            instance.logger.info("Waiting to bind to the service.");

            instance.pendingTasks.add(task);
            return;
        }
        // The service is already bound, so the task runs at once on the calling thread with no
        // queuing.
        task.run();
    }

    public static PlayCoreLogger getLogger(BinderConnection instance) {
        return instance.logger;
    }

    public static IInterface getService(BinderConnection instance) {
        return instance.service;
    }

    public static ServiceConnection getConnection(BinderConnection instance) {
        return instance.connection;
    }

    public static Context getContext(BinderConnection instance) {
        return instance.context;
    }

    public static void linkToDeath(BinderConnection instance) {
        instance.logger.info("linkToDeath");
        try {
            // The service field must be set first, or this throws NullPointerException; flags 0
            // means no options.
            instance.service.asBinder().linkToDeath(instance.deathRecipient, 0);
        } catch (RemoteException e) {
            instance.logger.error(e, "linkToDeath failed");
        }
    }

    public static List getPendingTasks(BinderConnection instance) {
        return instance.pendingTasks;
    }

    public static void schedule(BinderConnection instance, TaskRunnable task) {
        instance.postTask(task);
    }

    public static void unlinkToDeath(BinderConnection instance) {
        instance.logger.info("unlinkToDeath");
        // The boolean result is dropped, and a binder that is no longer linked does not throw
        // here.
        instance.service.asBinder().unlinkToDeath(instance.deathRecipient, 0);
    }

    public static void setService(BinderConnection instance, IInterface service) {
        instance.service = service;
    }

    public static void clearConnection(BinderConnection instance) {
        instance.connection = null;
    }

    public static void clearBinding(BinderConnection instance) {
        instance.binding = false;
    }

    /**
     * 将任务包装后投递到处理线程
     * 
     * @param task 任务
     */
    public final void runWhenBound(TaskRunnable task) {
        // The wrapper, not the task, is what goes to the handler thread.
        postTask(new ChainedTask(this, task.getTask(), task));
    }

    /**
     * 解除绑定服务
     */
    public final void unbind() {
        // Unbinding is posted like any task, so it runs after all work already queued for this
        // tag.
        postTask(new UnbindTask(this));
    }

    @Nullable
    public final T getBoundService() {
        return service;
    }

    public final void onBinderDied() {
        logger.info("reportBinderDeath");

        Executable executable = deathCallback.get();
        if (executable == null) {
            logger.info("%s : Binder has died.", tag);
            for (TaskRunnable task : pendingTasks) {
                // RemoteException(String) exists only from API 15; older devices get an exception
                // with no message.
                RemoteException remoteException = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        ? new RemoteException((new StringBuilder()).append(tag)
                                .append(" : Binder has died.")
                                .toString())
                        : new RemoteException());
                task.reportError(remoteException);
            }
            pendingTasks.clear();
            return;
        }

        logger.info("calling onBinderDied");
        // The callback takes over completely, and pendingTasks is left as it is.
        executable.execute();
    }

    public final void postTask(TaskRunnable task) {
        Handler handler;
        // The lock is the static map, because instances that share a tag also share one thread.
        // For example, two connections tagged "X" both post to the same Handler.
        synchronized (handlers) {
            if (!handlers.containsKey(tag)) {
                // The thread is named after the tag and runs at background priority. Its looper
                // exists once start() has returned.
                HandlerThread thread = new HandlerThread(tag, Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handlers.put(tag, new Handler(thread.getLooper()));
            }
            handler = handlers.get(tag);
        }
        // post() only queues the runnable, so the task runs later on the handler thread, never on
        // the caller's.
        handler.post(task);
    }
}

package app.data.model;

import app.update.service.AssetModuleInterface;
import tasks.impl.TaskCompletionSource;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.AssetPackException;

import java.util.List;

/**
 * Base of the asset-module service's answers: each answer releases the binding, and an error fails
 * the task with the service's error code.
 */
public class ServiceCallback<T> implements AssetModuleInterface.Callback {

    public final AssetPackServiceImpl service;
    public final TaskCompletionSource<T> completionSource;

    public ServiceCallback(AssetPackServiceImpl service, TaskCompletionSource<T> completionSource) {
        this.service = service;
        this.completionSource = completionSource;
    }

    public final void release() {
        AssetPackServiceImpl.getService(service).unbind();
    }

    @Override
    public void onGetSessionStates(List<Bundle> sessionStates) {
        release();
        AssetPackServiceImpl.getLogger().info("onGetSessionStates");
    }

    @Override
    public void onGetChunkFileDescriptor(Bundle result, Bundle options) throws RemoteException {
        release();
        AssetPackServiceImpl.getLogger().info("onGetChunkFileDescriptor");
    }

    @Override
    public void onNotifyChunkTransferred(Bundle result, Bundle options) {
        release();
        AssetPackServiceImpl.getLogger().info("onNotifyChunkTransferred(%s, %s, %d, session=%d)",
                result.getString("module_name"), result.getString("slice_id"), result.getInt("chunk_number"), result.getInt("session_id"));
    }

    @Override
    public void onNotifyModuleCompleted(Bundle result, Bundle options) {
        release();
        AssetPackServiceImpl.getLogger().info("onNotifyModuleCompleted(%s, sessionId=%d)", result.getString("module_name"), result.getInt("session_id"));
    }

    @Override
    public void onNotifySessionFailed(Bundle result) {
        release();
        AssetPackServiceImpl.getLogger().info("onNotifySessionFailed(sessionId=%d)", result.getInt("session_id"));
    }

    @Override
    public void onCancelDownloads(List<Bundle> modules) {
        release();
        AssetPackServiceImpl.getLogger().info("onCancelDownloads()");
    }

    @Override
    public void onKeepAlive(Bundle result, Bundle options) {
        AssetPackServiceImpl.getKeepAliveService(service).unbind();
        AssetPackServiceImpl.getLogger().info("onKeepAlive(%b)", result.getBoolean("keep_alive"));
    }

    @Override
    public void onError(Bundle error) {
        release();
        int errorCode = error.getInt("error_code");
        AssetPackServiceImpl.getLogger().info("onError(%d)", errorCode);
        completionSource.trySetException(new AssetPackException(errorCode));
    }
}

// Stand-in for the store app's asset-module service (the host, not rebuilt): it keeps the pack
// sessions and chunk files a test gives it, answers the app's calls in process and records them.
package com.android.vending.standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.update.service.AssetModuleInterface;
import app.update.service.BundleKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssetModuleServiceStandIn extends Binder implements AssetModuleInterface {

	/** Session bundle of each pack, as the store broadcasts it. */
	public final Map<String, Bundle> sessions = new LinkedHashMap<>();
	/** Chunk files by "session/pack/slice/chunk". */
	public final Map<String, File> chunks = new HashMap<>();
	public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	public AssetModuleServiceStandIn() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	public Bundle addSession(int sessionId, String pack, int status, long version) {
		Bundle session = new Bundle();
		session.putInt("session_id", sessionId);
		session.putStringArrayList("pack_names", new ArrayList<>(Collections.singletonList(pack)));
		session.putInt(BundleKeys.packKey("status", pack), status);
		session.putLong(BundleKeys.packKey("pack_version", pack), version);
		sessions.put(pack, session);
		return session;
	}

	public static String chunkKey(Bundle chunk) {
		return chunk.getInt("session_id") + "/" + chunk.getString("module_name") + "/" + chunk.getString("slice_id") + "/" + chunk.getInt("chunk_number");
	}

	@Override
	public void getSessionStates(String packageName, Bundle installedModules, Callback callback) throws RemoteException {
		calls.add("getSessionStates");
		callback.onGetSessionStates(new ArrayList<>(sessions.values()));
	}

	@Override
	public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
		calls.add("getChunkFileDescriptor " + chunkKey(chunk));
		File file = chunks.get(chunkKey(chunk));
		try {
			if (file == null) {
				throw new FileNotFoundException(chunkKey(chunk));
			}
			Bundle result = new Bundle();
			result.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
			callback.onGetChunkFileDescriptor(result, new Bundle());
		} catch (FileNotFoundException e) {
			Bundle error = new Bundle();
			error.putInt("error_code", -100);
			callback.onError(error);
		}
	}

	@Override
	public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException {
		calls.add("notifyChunkTransferred " + chunkKey(chunk));
		callback.onNotifyChunkTransferred(chunk, new Bundle());
	}

	@Override
	public void notifyModuleCompleted(String packageName, Bundle module, Bundle options, Callback callback) throws RemoteException {
		calls.add("notifyModuleCompleted " + module.getString("module_name"));
		callback.onNotifyModuleCompleted(module, new Bundle());
	}

	@Override
	public void notifySessionFailed(String packageName, Bundle session, Bundle options, Callback callback) throws RemoteException {
		calls.add("notifySessionFailed " + session.getInt("session_id"));
		callback.onNotifySessionFailed(session);
	}

	@Override
	public void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException {
		for (Bundle module : modules) {
			String pack = module.getString("module_name");
			calls.add("cancelDownloads " + pack);
			if (sessions.containsKey(pack)) {
				sessions.get(pack).putInt(BundleKeys.packKey("status", pack), 6);
			}
		}
		callback.onCancelDownloads(modules);
	}

	@Override
	public void keepAlive(String packageName, Bundle options, Callback callback) throws RemoteException {
		calls.add("keepAlive");
		Bundle result = new Bundle();
		result.putBoolean("keep_alive", false);
		callback.onKeepAlive(result, new Bundle());
	}
}

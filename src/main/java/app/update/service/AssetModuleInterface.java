package app.update.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's asset-module service; every call answers through the given callback.
 */
public interface AssetModuleInterface extends IInterface {

   String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

   void getSessionStates(String packageName, Bundle installedModules, Callback callback) throws RemoteException;

   void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException;

   void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, Callback callback) throws RemoteException;

   void notifyModuleCompleted(String packageName, Bundle module, Bundle options, Callback callback) throws RemoteException;

   void notifySessionFailed(String packageName, Bundle session, Bundle options, Callback callback) throws RemoteException;

   void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, Callback callback) throws RemoteException;

   void keepAlive(String packageName, Bundle options, Callback callback) throws RemoteException;

   /**
    * The service's answers.
    */
   interface Callback {

      void onGetSessionStates(List<Bundle> sessionStates) throws RemoteException;

      void onGetChunkFileDescriptor(Bundle result, Bundle options) throws RemoteException;

      void onNotifyChunkTransferred(Bundle result, Bundle options) throws RemoteException;

      void onNotifyModuleCompleted(Bundle result, Bundle options) throws RemoteException;

      void onNotifySessionFailed(Bundle result) throws RemoteException;

      void onCancelDownloads(List<Bundle> modules) throws RemoteException;

      void onKeepAlive(Bundle result, Bundle options) throws RemoteException;

      void onError(Bundle error) throws RemoteException;
   }
}

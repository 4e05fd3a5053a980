/*
 * Base for local binder objects that register themselves under a descriptor and send incoming
 * transactions to dispatchTransaction, which subclasses override.
 */
package app.update.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder подобный класс для взаимодействия с сервисом.
 */
public class BinderStub extends Binder implements IInterface {

   public BinderStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // System codes above LAST_CALL_TRANSACTION go to Binder first. Only those it does not handle
      // fall through to dispatchTransaction.
      if (code > LAST_CALL_TRANSACTION) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // For user codes, the interface token in the parcel must match this descriptor before the
         // call is dispatched.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data);
   }

   public boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
      throw null;
   }
}

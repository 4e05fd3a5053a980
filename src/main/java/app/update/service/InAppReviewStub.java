/*
 * Service-side base for the review interface. Its static factory turns any IBinder into an
 * InAppReviewService.
 */
package app.update.service;

import android.os.IBinder;
import android.os.IInterface;

// InAppReviewService.Stub
public abstract class InAppReviewStub extends BinderStub implements InAppReviewService {
   
   public static InAppReviewService asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      }
      
      // A null binder yields null. A binder that holds a local InAppReviewService under this
      // descriptor is returned directly, and anything else is wrapped in an InAppReviewProxy so
      // calls go over IPC.
      IInterface service = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
      return service instanceof InAppReviewService ? (InAppReviewService) service : new InAppReviewProxy(binder);
   }
   
   
   protected InAppReviewStub() {
      super(null);
   }
}

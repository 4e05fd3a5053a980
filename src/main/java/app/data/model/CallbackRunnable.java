/*
 * Adapts a PackService to Runnable so it can be handed to an executor; each run() calls execute()
 * on the stored service.
 */
package app.data.model;

/** Runnable that calls {@link PackService#execute()}. */
public final class CallbackRunnable implements Runnable {

  public final PackService finish;

  public CallbackRunnable(PackService PackService) {
    this.finish = PackService;
  }

  public static Runnable create(PackService packService) {
    return new CallbackRunnable(packService);
  }

  @Override
  public void run() {
    finish.execute();
  }
}

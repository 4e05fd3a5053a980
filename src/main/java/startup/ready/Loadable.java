/*
 * Reports whether asynchronous loading has finished; AsyncInitializer answers from its latch.
 */
package startup.ready;

import androidx.annotation.AnyThread;

@AnyThread
public interface Loadable {

    boolean isLoaded();
}

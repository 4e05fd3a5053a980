package analytics.events;

import java.io.File;

public final class ContextSupplier {

    public static File getBaseDir() {
        return AppContext.getContext().getFilesDir();
    }
}

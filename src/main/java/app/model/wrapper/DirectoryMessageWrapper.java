/*
 * Wrapper type whose constructor accepts a DirectoryMessage but keeps no state from it.
 */
package app.model.wrapper;

import com.work.pdf.scanner.all.greendao.DirectoryMessage;

public class DirectoryMessageWrapper {
    public DirectoryMessageWrapper(DirectoryMessage directoryMessage) {
    }
}

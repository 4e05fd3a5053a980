/*
 * Wrapper type whose constructor accepts a FileMessage but keeps no state from it.
 */
package app.model.wrapper;

import com.work.pdf.scanner.all.greendao.FileMessage;

public class FileMessageWrapper {
    public FileMessageWrapper(FileMessage fileMessage) {
    }
}

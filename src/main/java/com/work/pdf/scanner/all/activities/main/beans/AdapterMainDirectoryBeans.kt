/*
 * Pairs a directory record with its selection state, which is kept across list row rebinding.
 */
package com.work.pdf.scanner.all.activities.main.beans

import com.work.pdf.scanner.all.greendao.DirectoryMessage
import java.io.Serializable

class AdapterMainDirectoryBeans(val directoryMessage: DirectoryMessage) : Serializable {
    var isChoose: Boolean = false
}

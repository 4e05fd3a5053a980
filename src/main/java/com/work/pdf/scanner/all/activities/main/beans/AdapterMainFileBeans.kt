/*
 * Pairs a file record with its selection state; isAdd marks the list's add-button entry instead.
 */
package com.work.pdf.scanner.all.activities.main.beans

import com.work.pdf.scanner.all.greendao.FileMessage
import java.io.Serializable

class AdapterMainFileBeans(var fileMessage: FileMessage?, val isAdd: Boolean) : Serializable {
    var isChoose: Boolean = false
}

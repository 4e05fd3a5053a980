// Stand-in for the consent library's core StorageQueueChangedAction (com.kochava.core): what changed
// in a storage queue.
package com.kochava.core.storage.queue.internal;

public enum StorageQueueChangedAction {
    Add,
    Remove,
    RemoveAll
}

// Stand-in for part of the Smaato ad SDK (not served): a network failure.
package com.smaato.sdk.core.network.exception;

public class TaskCancelledException extends Exception {
}

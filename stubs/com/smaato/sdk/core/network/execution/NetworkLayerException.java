// Stand-in for part of the Smaato ad SDK (not served): a network failure with its error category.
package com.smaato.sdk.core.network.execution;

import com.smaato.sdk.core.network.NetworkClient;

public class NetworkLayerException extends Exception {
    public final NetworkClient.Error errorType;

    public NetworkLayerException(NetworkClient.Error errorType, Exception cause) {
        super(cause);
        this.errorType = errorType;
    }
}

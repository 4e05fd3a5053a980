// Stand-in for part of the Smaato ad SDK (not served): maps an exception to an error; the
// standard mapper is the app's app.core.network.errors.NetworkErrors.
package com.smaato.sdk.core.network.execution;

import app.core.network.errors.NetworkErrors;
import com.smaato.sdk.core.network.NetworkClient;

public interface ErrorMapper<T> {
    ErrorMapper<NetworkClient.Error> STANDARD = NetworkErrors::toNetworkError;

    T map(Exception exception);
}

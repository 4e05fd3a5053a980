/*
 * Static helpers that turn a network-layer exception into other forms. toNetworkError sorts it
 * into a NetworkClient.Error value. toNetworkLayerException wraps it with ErrorMapper.STANDARD's
 * mapping, and identity passes it through untouched. None of them keep state.
 */
package app.core.network.errors;

import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.exception.HttpsOnlyPolicyViolationException;
import com.smaato.sdk.core.network.exception.HttpsOnlyPolicyViolationOnRedirectException;
import com.smaato.sdk.core.network.exception.NetworkNotAvailableException;
import com.smaato.sdk.core.network.exception.TaskCancelledException;
import com.smaato.sdk.core.network.exception.TooManyRedirectsException;
import com.smaato.sdk.core.network.execution.ErrorMapper;
import com.smaato.sdk.core.network.execution.NetworkLayerException;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkErrors {
    // Maps an exception to the network client's error category by rethrowing it.
    public static NetworkClient.Error toNetworkError(Exception exc) {
        try {
            // Rethrowing makes the catch clauses act as a type switch in which the first matching
            // clause wins. A SocketTimeoutException is an IOException, but because its own clause
            // comes first it yields TIMEOUT rather than IO_ERROR. A null argument makes throw
            // raise a NullPointerException, which ends in the final Exception clause as GENERIC.
            throw exc;
        } catch (TaskCancelledException ignored) {
            return NetworkClient.Error.CANCELLED;
        } catch (ProtocolException ignored) {
            return NetworkClient.Error.IO_ERROR;
        } catch (UnknownHostException ignored) {
            return NetworkClient.Error.IO_ERROR;
        } catch (SocketException ignored) {
            return NetworkClient.Error.IO_ERROR;
        } catch (NetworkNotAvailableException ignored) {
            return NetworkClient.Error.NO_NETWORK_CONNECTION;
        } catch (SocketTimeoutException ignored) {
            return NetworkClient.Error.TIMEOUT;
        } catch (IOException ignored) {
            return NetworkClient.Error.IO_ERROR;
        } catch (HttpsOnlyPolicyViolationException ignored) {
            return NetworkClient.Error.GENERIC;
        } catch (HttpsOnlyPolicyViolationOnRedirectException ignored) {
            return NetworkClient.Error.GENERIC;
        } catch (TooManyRedirectsException ignored) {
            return NetworkClient.Error.IO_TOO_MANY_REDIRECTS;
        } catch (Exception ignored) {
            return NetworkClient.Error.GENERIC;
        }
    }

    public static NetworkLayerException toNetworkLayerException(Exception exc) {
        // The new exception is built from ErrorMapper.STANDARD's result for the exception together
        // with the exception itself.
        return new NetworkLayerException(ErrorMapper.STANDARD.map(exc), exc);
    }

    public static Exception identity(Exception exc) {
        return exc;
    }
}

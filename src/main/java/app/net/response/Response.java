/*
 * FetchResult that also exposes the JSON reply of a successful load.
 */
package app.net.response;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.value.JsonValue;
import image.fetch.base.FetchResult;

@AnyThread
public interface Response extends FetchResult {

    @NonNull
    JsonValue getData();

}

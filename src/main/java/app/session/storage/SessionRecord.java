/*
 * One audit entry whose fields map to JSON keys through JsonField annotations. toRecord serializes
 * those fields, and the result serves both as the string kept in the queue and as the request
 * body. fromJson restores an entry and gives a default entry when mapping fails. createJob builds
 * a loader, adds the token only when it is not blank, and passes this entry as the Fetcher, so
 * evaluate decides whether the send succeeded or should be retried.
 */
package app.session.storage;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.json.internal.JsonException;

import app.json.annotation.JsonExclude;
import app.json.annotation.JsonField;
import app.json.value.JsonArray;
import app.json.value.JsonArrayValue;
import app.json.value.JsonMapper;
import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.json.value.JsonValueImpl;
import app.net.response.Fetcher;
import app.net.response.LoadOutcome;
import app.net.response.LoadOutcomeImpl;
import app.net.response.Response;
import app.net.response.UriLoader;
import app.net.response.UriLoaderImpl;
import app.util2.StringUtil;

/**
 * A queued audit entry that is sent as a JSON object to the audit request URI.
 */
@AnyThread
public final class SessionRecord
        implements SessionHandler, Fetcher
{
    /**
     * Excluded from mapping so it never appears in the record; it is the key under which the token
     * is put on the loader.
     */
    @JsonExclude
    private final static @NonNull String TOKEN_KEY = "Token";

    public static @NonNull SessionHandler create(
            @NonNull String packageName,
            @NonNull String platform,
            long userTime,
            @NonNull String text,
            boolean internal,
            @NonNull String usp,
            @NonNull JsonArrayValue modes,
            @NonNull JsonStore ids)
    {
        // Stores the results of copy() on modes and ids rather than the arguments themselves.
        return new SessionRecord(packageName, platform, userTime, text, internal, usp, modes.copy(), ids.copy());
    }

    /**
     * Builds an entry from its stored JSON, or an empty entry if it cannot be read.
     */
    public static @NonNull SessionHandler fromJson(@NonNull final JsonStore json) {
        try {
            return JsonMapper.deserialize(json, SessionRecord.class);

        } catch (@NonNull JsonException e) {
            // A mapping failure gives the default entry instead of an exception, so get still
            // returns a non-null entry.
            return new SessionRecord();
        }
    }

    @JsonField(key = "internal")
    private final boolean internal;

    @JsonField(key = "modes")
    private final @NonNull JsonArrayValue modes;

    @JsonField(key = "platform")
    private final @NonNull String platform;

    @JsonField(key = "pkg")
    private final @NonNull String packageName;

    @JsonField(key = "usp")
    private final @NonNull String usp;

    @JsonField(key = "text")
    private final @NonNull String text;

    @JsonField(key = "usertime")
    private final long userTime;

    @JsonField(key = "ids")
    private final @NonNull JsonStore ids;

    @SuppressWarnings("unused")
    public SessionRecord() {
        // Defaults are empty strings, user time 0, internal true, and empty modes and ids;
        // fromJson's fallback returns an entry with these values.
        this.packageName = "";
        this.platform = "";
        this.userTime = 0;
        this.text = "";
        this.internal = true;
        this.usp = "";
        this.modes = JsonArray.empty();
        this.ids = JsonObjectWrapper.createEmpty();
    }

    public SessionRecord(
            @NonNull String packageName,
            @NonNull String platform,
            long userTime,
            @NonNull String text,
            boolean internal,
            @NonNull String usp,
            @NonNull JsonArrayValue modes,
            @NonNull JsonStore ids)
    {
        this.packageName = packageName;
        this.platform = platform;
        this.userTime = userTime;
        this.text = text;
        this.internal = internal;
        this.usp = usp;
        this.modes = modes;
        this.ids = ids;
    }

    @Override
    @WorkerThread
    public final @NonNull Response createJob(
            @NonNull Context context,
            int attempt,
            @NonNull Uri requestUri,
            @NonNull String token)
    {
        // The request body is the same JSON that the queue stores, wrapped as an object value.
        UriLoader job = UriLoaderImpl
                .create(context, requestUri, JsonValueImpl.ofObject(toRecord()));

        // The token is only attached when one is set
        if (!StringUtil.isBlank(token)) {
            job.put(TOKEN_KEY, token);
        }

        // Passing this entry as the Fetcher lets evaluate classify the load result.
        return job.load(attempt, this);
    }

    @Override
    public final @NonNull LoadOutcome evaluate(int attempt,
                                                    boolean success,
                                                    @NonNull JsonValue fetchedRemote)
    {
        // The attempt number and fetched body are ignored: any success gives success, and anything
        // else gives retry, never a final failure.
        if (success) {
            return LoadOutcomeImpl.success();
        }

        return LoadOutcomeImpl.retry();
    }

    @Override
    public final @NonNull JsonStore toRecord() {
        try {
            return JsonMapper.serialize(this);

        } catch (@NonNull JsonException e) {
            // Serialization errors give an empty JSON object, so queue storage and sending still
            // receive a value.
            return JsonObjectWrapper.createEmpty();
        }
    }
}

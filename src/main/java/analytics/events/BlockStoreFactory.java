package analytics.events;

/**
 * Gives the record serializer for a schema version.
 */
public interface BlockStoreFactory<T> {

    StreamSerializer<T> create(int schemaVersion);
}

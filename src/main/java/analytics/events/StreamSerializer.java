package analytics.events;

/**
 * A serializer for one record of a block store's stream.
 */
public interface StreamSerializer<T> extends Serializer<T> {
}

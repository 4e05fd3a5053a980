/*
 * Maps a version code and an origin string to an int index.
 */
package app.data.model;

public interface IndexResolver {
    int resolveIndex(int versionCode, String origin);
}

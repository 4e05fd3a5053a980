package app.data.model;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pack folders: packs/<pack>/<app version>/<pack version> holds a pack in place, and
 * packs/_tmp/... the files of a pack still being extracted.
 */
public final class SessionStorage implements PackService {

    public final File root;
    public final PackageVersionCache versionCache;

    public SessionStorage(Context context, PackageVersionCache versionCache) {
        this.root = new File(context.getFilesDir(), "assetpacks");
        this.versionCache = versionCache;
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public final File getTmpDir(String pack, int appVersionCode, long packVersion) {
        return new File(root, "_tmp/" + pack + "/" + appVersionCode + "/" + packVersion);
    }

    /** The extracted files of a pack, before they move into place. */
    public final File getPackFile(String pack, int appVersionCode, long packVersion) {
        return new File(getTmpDir(pack, appVersionCode, packVersion), "files");
    }

    /** The ZIP headers of each slice, before they move into place. */
    public final File getMetadataFile(String pack, int appVersionCode, long packVersion) {
        return new File(getTmpDir(pack, appVersionCode, packVersion), "metadata");
    }

    /** Present once a chunk's data stands in the pack's files. */
    public final File getChunkMarker(String pack, int appVersionCode, long packVersion, String slice, int chunk) {
        return new File(getTmpDir(pack, appVersionCode, packVersion), "chunks/" + slice + "-" + chunk);
    }

    public final File getPackDir(String pack, int appVersionCode, long packVersion) {
        return new File(root, pack + "/" + appVersionCode + "/" + packVersion);
    }

    public final File getMetadataDir(String pack, int appVersionCode, long packVersion) {
        return new File(getPackDir(pack, appVersionCode, packVersion), "_metadata");
    }

    /** Drops what extraction left behind for a pack version. */
    public final void clearPack(String pack, int appVersionCode, long packVersion) {
        delete(getTmpDir(pack, appVersionCode, packVersion));
    }

    public final void deletePackFiles(String pack, int appVersionCode, long packVersion) {
        delete(getPackDir(pack, appVersionCode, packVersion));
    }

    /** With asset-only updates a new pack version replaces the others of the pack. */
    public final void handlePackReady(String pack, int appVersionCode, long packVersion) {
        removeVersionsExcept(new File(root, pack), getPackDir(pack, appVersionCode, packVersion));
    }

    /** Keeps, for each pack, only the newest version built for this app version. */
    @Override
    public final void execute() {
        File[] packs = root.listFiles();
        for (File pack : packs == null ? new File[0] : packs) {
            if (pack.getName().startsWith("_")) {
                continue;
            }
            File appVersionDir = new File(pack, String.valueOf(versionCache.getVersionCode()));
            File newest = null;
            File[] versions = appVersionDir.listFiles();
            for (File version : versions == null ? new File[0] : versions) {
                if (newest == null || Long.parseLong(version.getName()) > Long.parseLong(newest.getName())) {
                    newest = version;
                }
            }
            removeVersionsExcept(pack, newest);
        }
    }

    public static void removeVersionsExcept(File pack, File kept) {
        File[] appVersions = pack.listFiles();
        for (File appVersion : appVersions == null ? new File[0] : appVersions) {
            File[] versions = appVersion.listFiles();
            for (File version : versions == null ? new File[0] : versions) {
                if (!version.equals(kept)) {
                    delete(version);
                }
            }
            if (appVersion.list() == null || appVersion.list().length == 0) {
                appVersion.delete();
            }
        }
    }

    /** The newest version in place of each pack built for this app version. */
    public final Map<String, Long> getInstalledPackVersions() {
        Map<String, Long> versions = new HashMap<>();
        File[] packs = root.listFiles();
        for (File pack : packs == null ? new File[0] : packs) {
            File[] packVersions = new File(pack, String.valueOf(versionCache.getVersionCode())).listFiles();
            for (File version : pack.getName().startsWith("_") || packVersions == null ? new File[0] : packVersions) {
                long packVersion = Long.parseLong(version.getName());
                if (!versions.containsKey(pack.getName()) || versions.get(pack.getName()) < packVersion) {
                    versions.put(pack.getName(), packVersion);
                }
            }
        }
        return versions;
    }

    /** The sessions of these packs have ended: nothing more is extracted for them. */
    public final void onListLoaded(List<String> packNames) {
        for (String pack : packNames) {
            delete(new File(root, "_tmp/" + pack));
        }
    }
}

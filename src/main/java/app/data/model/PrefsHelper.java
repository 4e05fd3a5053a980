package app.data.model;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

/** The pack states of one update and the bytes they still have to download. */
public final class PrefsHelper extends PackStateSnapshot {

    public final long totalBytesToDownload;
    public final Map<String, AssetPackState> packStates;

    public PrefsHelper(long totalBytesToDownload, Map<String, AssetPackState> packStates) {
        this.totalBytesToDownload = totalBytesToDownload;
        this.packStates = packStates;
    }

    @Override
    public final long getTotalBytesToDownload() {
        return totalBytesToDownload;
    }

    @Override
    public final Map<String, AssetPackState> getPackStates() {
        return packStates;
    }
}

/*
 * Callback with one hook for each extraction service type, so an implementer can receive either an
 * ExtractionForegroundService or an AssetPackExtractionService instance.
 */
package app.data.model;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public interface ExtractionServiceCallback {
    void onExtractionForegroundService(ExtractionForegroundService foregroundService);

    void onAssetPackExtractionService(AssetPackExtractionService extractionService);
}

package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.assetpacks.ExtractionForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import tasks.impl.Tasks;

@RunWith(RobolectricTestRunner.class)
public class ExtractionComponentTest {

    static ExtractionComponent graph(Application app) {
        ExtractionComponentBuilder builder = new ExtractionComponentBuilder(null);
        builder.setAppComponent(new LocalTestingConfig(app));
        return (ExtractionComponent) builder.build();
    }

    @Test
    public void graphFillsTheExtractionServicesAndServesLocalTestingChunksFromItsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("local_testing_dir", "local_packs");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        File chunk = new File(app.getExternalFilesDir(null), "local_packs/maps/slice0/1");
        assertTrue(chunk.getParentFile().mkdirs());
        Files.write(chunk.toPath(), "chunk one".getBytes());

        // The manifest's services, as the store starts them, are filled from the graph they build.
        for (Class<?> declared : new Class<?>[]{AssetPackExtractionService.class, ExtractionForegroundService.class}) {
            app.getPackageManager().getServiceInfo(new ComponentName(app, declared), 0);
        }
        AssetPackExtractionService extraction = Robolectric.buildService(AssetPackExtractionService.class).create().get();
        ExtractionForegroundService foreground = Robolectric.buildService(ExtractionForegroundService.class).create().get();
        assertNotNull(extraction.stateManager);
        assertSame(app, foreground.context);
        assertNotNull(foreground.assetPackManager);

        AssetPackServiceCallback source = graph(app).sliceStoreProvider.get();
        assertTrue(source instanceof LocalPackSource);
        ParcelFileDescriptor descriptor = Tasks.await(source.getChunkFileDescriptor(4, "maps", "slice0", 1));
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            assertEquals("chunk one", new String(in.readAllBytes()));
        }
        assertTrue(source.getChunkFileDescriptor(4, "maps", "slice0", 2).getException() instanceof FileNotFoundException);
    }

    @Test
    public void withoutLocalTestingDirTheStoreServiceIsUsed() {
        assertTrue(graph(RuntimeEnvironment.getApplication()).sliceStoreProvider.get() instanceof AssetPackServiceImpl);
    }
}

package app.missingsplits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.security.Permission;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MissingSplitsManagerTest {

    Application app;
    PackageManager packageManager;
    ComponentName wrapper;

    /** Turns the process exit the check ends with into an exception the test can see. */
    static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        packageManager = app.getPackageManager();
        wrapper = new ComponentName(app, PlayCoreDialogWrapperActivity.class);
        MissingSplitsManagerFactory.splitsRequiredCache.set(null);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseIntent = new Intent().setComponent(new ComponentName(app, Activity.class));
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        System.setSecurityManager(new NoExit());
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
    }

    void handleExpectingExit() {
        try {
            MissingSplitsManagerFactory.create(app).disableAppIfMissingRequiredSplits();
            fail("the process should end");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void missingRequiredSplitsDisableAppAndShowDialog() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("com.android.vending.splits.required", true);
        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        handleExpectingExit();

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayCoreMissingSplitsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(wrapper));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                packageManager.getComponentEnabledSetting(new ComponentName(app, PlayCoreMissingSplitsActivity.class)));
    }

    @Test
    public void withNoSplitsMissingNothingHappens() {
        assertFalse(MissingSplitsManagerFactory.create(app).disableAppIfMissingRequiredSplits());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(wrapper));
    }

    @Test
    public void appDisabledEarlierIsEnabledOnceSplitsAreThere() {
        packageManager.setComponentEnabledSetting(wrapper, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        handleExpectingExit();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(wrapper));
    }
}

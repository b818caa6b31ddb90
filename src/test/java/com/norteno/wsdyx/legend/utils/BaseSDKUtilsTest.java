/*
 * Tests the BaseSDKUtils helpers under Robolectric. It checks the MD5 output format and that the
 * device id depends on the phone-state permission. It also checks the empty result for an absent
 * manifest meta-data key and that getFilePath creates its folder.
 */
package com.norteno.wsdyx.legend.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSDKUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toMD5GivesLowercaseHex() throws Exception {
        // Known digests of "abc" and of empty input show lowercase 32-digit hex, and empty input
        // still yields a full digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BaseSDKUtils.toMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", BaseSDKUtils.toMD5(""));
    }

    @Test
    public void deviceIdNeedsPhoneStatePermission() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("351756051523999");
        // Without the permission the id is empty, even though the telephony service has one.
        assertEquals("", BaseSDKUtils.getDeviceId(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission, the id is the upper-cased MD5 of the raw telephony id.
        assertEquals(BaseSDKUtils.toMD5("351756051523999").toUpperCase(), BaseSDKUtils.getDeviceId(app));
    }

    @Test
    public void absentMetaParamIsEmpty() {
        assertEquals("", BaseSDKUtils.getMetaParam(app, "absent"));
    }

    @Test
    public void filePathFolderIsMade() {
        // The returned path must already exist as a directory, not merely be computed.
        assertTrue(new File(BaseSDKUtils.getFilePath(app, "cache_dir")).isDirectory());
    }
}

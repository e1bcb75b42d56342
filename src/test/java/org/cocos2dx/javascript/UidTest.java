/*
 * Checks MpsdkBridge's uid store on external storage. loadUid gives "" before anything is stored.
 * syncUid keeps the first uid it is given and returns the stored one afterwards. Unmounted storage
 * gives "".
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.b.a.a.a.MpsdkBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UidTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void syncUidWritesOnceAndLoadUidReadsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Nothing has been synced yet, so the stored uid is empty.
        assertEquals("", MpsdkBridge.loadUid());
        assertEquals("player-1", MpsdkBridge.syncUid("player-1"));
        // A later, different uid does not replace the first one; the stored uid is returned
        // instead.
        assertEquals("player-1", MpsdkBridge.syncUid("player-2"));
        assertEquals("player-1", MpsdkBridge.loadUid());
    }

    @Test
    public void storageNotMountedGivesEmptyUid() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        // With storage unmounted nothing is stored, and syncUid returns "".
        assertEquals("", MpsdkBridge.syncUid("player-1"));
    }
}

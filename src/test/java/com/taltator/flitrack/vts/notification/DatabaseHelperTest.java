/*
 * Checks the notification history store from start to finish on one helper instance. Two alerts
 * are added and read back newest first, with all four fields intact. Then one alert is removed by
 * its stored id, and finally all of them are cleared.
 */
package com.taltator.flitrack.vts.notification;

import static org.junit.Assert.assertEquals;

import com.taltator.flitrack.vts.models.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 15: the notification history keeps received alerts, newest first, and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void keepsAlertsNewestFirstAndDeletesOneOrAll() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addNotification(new NotificationItem("MH12AB1234", "Overspeed", "1000", "72 km/h"));
        db.addNotification(new NotificationItem("MH12AB9999", "Ignition On", "2000", "at depot"));

        ArrayList<NotificationItem> all = db.getAllOldNotification();
        assertEquals(2, all.size());
        // The alert added second, with millis "2000", must come back at index 0, which is how the
        // newest-first order is checked.
        assertEquals("MH12AB9999", all.get(0).getVehicleNo());
        assertEquals("Ignition On", all.get(0).getAlertType());
        assertEquals("2000", all.get(0).getMillis());
        assertEquals("at depot", all.get(0).getComment());

        // The id is the one read back from the store, so this deletes the Ignition On row and
        // leaves only the first vehicle.
        db.deleteById(all.get(0).getId());
        all = db.getAllOldNotification();
        assertEquals(1, all.size());
        assertEquals("MH12AB1234", all.get(0).getVehicleNo());

        db.deleteAllNotification();
        assertEquals(0, db.getAllOldNotification().size());
    }
}

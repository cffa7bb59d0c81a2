/*
 * Tests DataManager's lucid state: energy held between 0 and the total of 5, lucid ids removed by
 * value one entry at a time, and chosen ids saved with the name under the next day's hash and read
 * back by loading that hash. Only the third test starts the activity.
 */
package com.lu.apps.dreamscanner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lu.apps.dreamscanner.ScannerHarness;

import org.junit.Test;

public class DataManagerTest extends ScannerHarness {

    @Test
    public void energyStaysBetweenZeroAndTheTotal() {
        // The reset left energy at 5: 5 - 3 = 2, then 2 - 5 stops at 0; 0 + 3 = 3, then 3 + 4 = 7
        // is capped at 5.
        DataManager.useLucidEnergy(3);
        assertEquals(2, DataManager.getLucidEnergy());
        DataManager.useLucidEnergy(5);
        assertEquals(0, DataManager.getLucidEnergy());
        DataManager.addLucidEnergy(3);
        assertEquals(3, DataManager.getLucidEnergy());
        DataManager.addLucidEnergy(4);
        assertEquals(5, DataManager.getLucidEnergy());
    }

    @Test
    public void removingAnIdRemovesOneEntryEqualToIt() {
        DataManager.addLucidId(7);
        DataManager.addLucidId(300);
        DataManager.addLucidId(7);
        // From 7, 300, 7: removing 300 leaves 7, 7, and removing 7 drops only one of them;
        // removing the absent 3 changes nothing.
        DataManager.removeLucidId(300);
        DataManager.removeLucidId(7);
        DataManager.removeLucidId(3);
        assertEquals("[7]", DataManager.getLucidIds().toString());
    }

    @Test
    public void settingsSavedForTheNextDayReadBackOnThatDay() {
        start("Tester");
        assertFalse(DataManager.hasLucidSetForNextDay());
        DataManager.addLucidId(12);
        DataManager.addLucidId(70);
        DataManager.addLucidId(1);
        DataManager.saveLucidSettings();
        assertTrue(DataManager.hasLucidSetForNextDay());
        // Loading twice yields one list, not a doubled one; ids 12, 70 and 1 come back one less,
        // as 11, 69 and 0.
        DataManager.loadLucidSettings(DataManager.generateLucidDayHash());
        DataManager.loadLucidSettings(DataManager.generateLucidDayHash());
        assertEquals("Tester", DataManager.getSavedLucidName());
        assertEquals("[11, 69, 0]", DataManager.getSavedLucidIds().toString());
        DataManager.removeLucidId(70);
        DataManager.removeLucidId(1);
        // A second save replaces the earlier list rather than adding to it.
        DataManager.saveLucidSettings();
        DataManager.loadLucidSettings(DataManager.generateLucidDayHash());
        assertEquals("[11]", DataManager.getSavedLucidIds().toString());
        // Today's hash finds nothing, because the save went under the next day's, so the name is
        // null.
        DataManager.loadLucidSettings(DataManager.generateCurrentDayHash());
        assertEquals(null, DataManager.getSavedLucidName());
    }
}

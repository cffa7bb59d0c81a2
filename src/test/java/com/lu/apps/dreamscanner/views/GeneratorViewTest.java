/*
 * Tests how GeneratorView picks today's dreams from the name. The first test writes lucid settings
 * as a save from the day before would leave them, under today's hash with the name "Otto". It then
 * checks that "toOt", the same letters in another order and case, gets those five dreams first,
 * while "Otter" does not. The second test checks, for several names, that the count is 5 to 7, the
 * dreams are distinct and in range, and the same name gives the same list again.
 */
package com.lu.apps.dreamscanner.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lu.apps.dreamscanner.R;
import com.lu.apps.dreamscanner.ScannerHarness;
import com.lu.apps.dreamscanner.data.DataManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class GeneratorViewTest extends ScannerHarness {

    @Test
    public void nextNightANameOfTheSameLetterSumGetsTheChosenDreamsFirst() {
        int today = DataManager.generateCurrentDayHash();
        SharedPreferences.Editor yesterdaysSave = prefs("LUCID_DATA_FILE").edit().putString("LUCID_DATA_NAME_" + today, "Otto");
        for (int i = 1; i <= 5; i++) {
            // Written straight into the preferences, the values 61 to 65 appear unchanged at the
            // head of the indices.
            yesterdaysSave.putInt("LUCID_DATA_DREAM_" + i + "_" + today, 60 + i);
        }
        yesterdaysSave.commit();
        start("toOt");
        GeneratorView generator = view("mGeneratorView");
        List<Integer> chosen = Arrays.asList(61, 62, 63, 64, 65);
        assertEquals(chosen, generator.mDreamIndices.subList(0, 5));

        menu(R.id.change_name);
        enterName("Otter");
        // Choosing "Otter" recomputes the dreams without the chosen ones at the head.
        assertNotEquals(chosen, generator.mDreamIndices.subList(0, 5));
    }

    @Test
    public void todaysDreamsAreFiveToSevenDistinctIconsFixedByTheName() {
        start("Tester");
        GeneratorView generator = view("mGeneratorView");
        for (String name : new String[] {"Tester", "a", "Zoe", "Noname", "xyz", "Bartholomew"}) {
            generator.setName(name);
            // The new name's dreams are in place after a short looper run.
            run(0.05f);
            Vector<Integer> dreams = new Vector<Integer>(generator.mDreamIndices);
            assertTrue(name, generator.mMaxDreamsToday >= 5 && generator.mMaxDreamsToday <= 7);
            assertEquals(generator.mMaxDreamsToday, dreams.size());
            assertEquals(dreams.size(), new HashSet<Integer>(dreams).size());
            for (int dream : dreams) {
                assertTrue(dream >= 0 && dream < GeneratorView.NUM_ITEMS);
            }
            // Setting the same name again must give the same list, so the pick depends on the name
            // and not on each call.
            generator.setName(name);
            run(0.05f);
            assertEquals(dreams, generator.mDreamIndices);
        }
    }
}

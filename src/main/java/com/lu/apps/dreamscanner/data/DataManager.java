package com.lu.apps.dreamscanner.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lu.apps.dreamscanner.Scanner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * All state is static and shared app-wide; saved ids and name are held apart from the ids being
 * edited.
 */
public class DataManager{
	// DATA lists
	private static Vector<Integer> mLucidIds = new Vector<Integer>();
	private static int mLucidEnergy = 5;
	private static Vector<Integer> mSavedLucidIds = new Vector<Integer>();
	private static String mSavedLucidName = null;
	
	// CONSTANTS	
	private final static int MAX_LUCID_DREAMS = 5;
	/**	Files and Keys	**/
	private static final String LUCID_DATA_FILE = "LUCID_DATA_FILE";
	// lucid 
	private static final String LUCID_DATA_NAME = "LUCID_DATA_NAME";
	private static final String LUCID_DATA_DREAM_GENERIC = "LUCID_DATA_DREAM_";
	

	// ================================================================
	// GETTER

	/**
	 * @return Vector<Integer>
	 */
	public static Vector<Integer> getLucidIds(){
		// Returns the live vector, so callers' changes alter the shared list.
		return mLucidIds;
	}


	// ================================================================
	// SETTER
	
	public static void addLucidId(int id){
		DataManager.mLucidIds.add(new Integer(id));
	}
	public static void removeLucidIds(){
		DataManager.mLucidIds.clear();
	}
	/**
	 * removes the first entry equal to the given id
	 * @param id
	 */
	public static void removeLucidId(int id){
		for(Integer i : mLucidIds){
			// i is unboxed here, so values are compared; remove(i) passes an Integer and removes
			// by value, not by index. Breaking right away keeps the for-each iterator from being
			// used after the list changed.
			if(i == id) {
				mLucidIds.remove(i);
				break;
			}
		}
	}
	

	/**
	 * @return int 
	 */
	public static int getLucidEnergy() {
		return mLucidEnergy;
	}
	
	public static int getTotalLucidEnergy(){
		return 5;
	}
	public static void useLucidEnergy(int energy){
		// Floors at 0, e.g. 2 - 5 gives 0.
		mLucidEnergy = Math.max(mLucidEnergy - energy, 0);
	}
	public static void addLucidEnergy(int energy){
		// Caps at the total, e.g. 4 + 3 gives 5.
		mLucidEnergy = Math.min(mLucidEnergy + energy, DataManager.getTotalLucidEnergy());
	}

	/**
	 * 
	 * @return the saved lucid name
	 */
	public static String getSavedLucidName(){
		return mSavedLucidName;
	}
	

	/**
	 * Saves the current lucid settings
	 * this will be concerning the date of the next morning
	 */
	public static void saveLucidSettings(){
		final SharedPreferences settings = Scanner.mInstance.getSharedPreferences(LUCID_DATA_FILE,Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		
		// nudge the date to the next morning
		final int dayHash = DataManager.generateLucidDayHash();

		//save the name and every ID under the dayHash
		editor.putString(LUCID_DATA_NAME+"_"+dayHash,Scanner.mName);
		
		// Slots are numbered from 1 and each id is stored minus one, e.g. id 7 first in the list
		// on day 42 goes under "LUCID_DATA_DREAM_1_42" as 6.
		int i = 1;
		for(Integer id : DataManager.mLucidIds){
			editor.putInt(LUCID_DATA_DREAM_GENERIC+i+"_"+dayHash,id-1);
			i++;
		}
		// Slots left over from an earlier save with more ids are removed.
		for(; i<=MAX_LUCID_DREAMS; i++){
			editor.remove(LUCID_DATA_DREAM_GENERIC+i+"_"+dayHash);
		}
		editor.commit();
	}
	/**
	 * check if the next day has a saved lucid event 
	 * @return boolean
	 */
	public static boolean hasLucidSetForNextDay(){
		final SharedPreferences settings = Scanner.mInstance.getSharedPreferences(LUCID_DATA_FILE,Context.MODE_PRIVATE);
		
		// get recording name 
		final String lucidName = settings.getString(LUCID_DATA_NAME+"_"+DataManager.generateLucidDayHash(), null);
		
		return (lucidName != null);
	}
	
	/**
	 * load and save the lucid data of the given dayHash to the properties
	 * @param dayHash
	 */
	public static void loadLucidSettings(int dayHash){
		// Cleared first so repeated loads do not append.
		DataManager.mSavedLucidIds.clear();
		
		final SharedPreferences settings = Scanner.mInstance.getSharedPreferences(LUCID_DATA_FILE,Context.MODE_PRIVATE);
		
		// name
		DataManager.mSavedLucidName = settings.getString(LUCID_DATA_NAME+"_"+dayHash, null);
		
		// full list of ids
		for(int i = 1; i<=MAX_LUCID_DREAMS;i++){
			// Reads up to MAX_LUCID_DREAMS slots; a missing slot adds nothing.
			final String key = LUCID_DATA_DREAM_GENERIC+i+"_"+dayHash;
			if(settings.contains(key))
				DataManager.mSavedLucidIds.add(settings.getInt(key, 0));
		}
	}
	
	
	/**
	 * generate the Day hash of the next day
	 * @return int "DAYOFYEAR" of tomorrow
	 */
	public static int generateLucidDayHash(){
		final Date date = new Date();
		final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.setTime(date);
		// Day of year wraps at the year end (31 December gives 1), so the same day in another year
		// yields the same keys.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return cal.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Equals what generateLucidDayHash returned on the previous day in the same time zone.
	 */
	public static int generateCurrentDayHash(){
		return Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_YEAR);
	}
	
	public static Vector<Integer> getSavedLucidIds() {
		return DataManager.mSavedLucidIds;
	}
}

/*
 * Schedules and cancels a single reminder alarm that broadcasts to AlarmReceiver. Each method
 * builds the same PendingIntent (request code 0 and an equal intent), so scheduling replaces the
 * previous alarm and stopRemind cancels whichever one is pending. sendRemind fires a whole number
 * of days from now; sendRemindByHours fires at the top of the next listed hour.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.Calendar;

public class WakeupAlarmManager {
	private static String TAG = "WakeupAlarmManager";
	
	/**
	 * Cancels any pending reminder, then sets a wake-up alarm at the same clock time addDay days
	 * ahead; e.g. called at 14:30 with addDay 1, it fires at 14:30 tomorrow.
	 */
	public static void sendRemind(Context context, int addDay) {
		stopRemind(context);
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.DAY_OF_YEAR, addDay);
		
		try {
		  PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
          
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          {
               alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);       
          }
          else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
          {
               alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);       
          }
          else
          {
               alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);    
          }
		  
		  Log.i("AlarmReceiver", "sendRemind!");
		} catch(Exception e) {
		  Log.i("AlarmReceiver", "Error in sendRemind : " + e.getMessage());
		  e.printStackTrace();
		}
	}
	
	/**
	 * Picks the earliest listed hour strictly after the current hour, wrapping to the smallest
	 * hour tomorrow. Example: hours {20, 9} at 14:10 sort to {9, 20} and fire at 20:00 today; at
	 * 20:05 no hour is later, so it fires at 09:00 tomorrow. Null or empty input returns early and
	 * leaves any existing alarm in place.
	 */
	static void sendRemindByHours( Context context, int[] hours ){
		Log.d(TAG, "sendRemindByHours");
	
		if( hours == null || hours.length == 0 ){ return; }
		
		stopRemind(context);		
		
		// Sorts the caller's array in place, so the first later hour found is also the nearest
		// one.
		Arrays.sort(hours);
		Calendar cal = Calendar.getInstance();
		Log.d(TAG, "Current Date" + cal.getTime());
		
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int remindHour = -1;
		for(int i = 0; i < hours.length; ++i) {			
			// The comparison is strictly greater: during hour 9, an entry of 9 is skipped because
			// that hour has already started.
			if(hours[i] > hour) {
 				remindHour = hours[i];
				break;
			}
		}
		
		if(remindHour < 0) {
			remindHour = hours[0];
			cal.add(Calendar.DAY_OF_YEAR, 1);   // no later hour today, use the next day
		}
		
		cal.set(Calendar.HOUR_OF_DAY, remindHour);
		// Milliseconds are not reset, so the alarm lands within the first second of the hour.
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		
		Log.d(TAG, "Remind Date" + cal.getTime());
		
		try {
		  PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
          
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
          } else {
        	  alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
          }
		} catch(Exception e) {
		  Log.i("AlarmReceiver", "Error in sendRemind : " + e.getMessage());
		  e.printStackTrace();
		}
	}
	
	/**
	 * Matches the alarm by an equal PendingIntent, so it cancels a reminder set by either
	 * scheduling method.
	 */
	public static void stopRemind(Context context)
	{
		try {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}

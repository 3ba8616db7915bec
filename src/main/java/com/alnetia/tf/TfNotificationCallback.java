/*
 * Broadcast receiver that posts a notification when the incoming intent carries a uuid extra,
 * using the optional from, message and ticker extras in place of built-in defaults. Tapping the
 * notification launches JNIActivity with ACTION_MAIN.
 */
package com.alnetia.tf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.R;
import com.fingersoft.benjibananas.JNIActivity;

public class TfNotificationCallback extends BroadcastReceiver {
	public static final int ANDROID_BUILD_SDK_11 = 11;
	
	NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {

	    nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    CharSequence from = "Game Studio";
	    CharSequence message = "Play me!";
		CharSequence ticker = "Play me!";

	    Bundle extras = intent.getExtras();
	    // Without a uuid extra nothing is shown.
	    if (extras != null && extras.containsKey("uuid")){
	    	String uuid = extras.getString("uuid");
	    	if (extras.containsKey("from")){ 
	    		from = extras.getCharSequence("from");
	    	}
	    	if (extras.containsKey("message")){
	    		message = extras.getCharSequence("message");
	    	}
	    	if (extras.containsKey("ticker")){
	    		ticker = extras.getCharSequence("ticker");
	    	}
	    	Intent mainintent = new Intent(context, JNIActivity.class);
	    	mainintent.setAction(Intent.ACTION_MAIN);
	    	// Request code 0 and no flags, so every notification shares the same pending intent to
	    	// the main activity.
	    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainintent, 0);
	    	
		    // Below API 11 no notification is posted.
		    if (Build.VERSION.SDK_INT >= ANDROID_BUILD_SDK_11){
			    Notification notif = new Notification.Builder(context)
			            .setSmallIcon(R.drawable.abc_ab_share_pack_holo_light)
						.setTicker(ticker)
			            .setContentTitle(from)
			            .setContentText(message)
			            .setContentIntent(contentIntent)
			            .getNotification();
			    // The tag is the uuid and the id is fixed at 1, so a new broadcast with the same
			    // uuid replaces the earlier notification, while different uuids appear side by
			    // side.
			    nm.notify(uuid, 1, notif); 
		    }
	    }
	}
}

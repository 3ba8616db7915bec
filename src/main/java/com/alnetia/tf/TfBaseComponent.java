/*
 * Default TfComponent whose lifecycle hooks do nothing and which captures activity results sent
 * with GENERAL_REQUEST_CODE. Each such result intent is turned into a URI string and stored in a
 * static concurrent map under the URI's hashCode. Native code is then told the sender's package
 * name and that hash, and later fetches the string through maybe_get_result_parameter.
 */
package com.alnetia.tf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class TfBaseComponent implements TfComponent {

	public void comOnCreate(TfInfo info) {}
	public void comOnStart(TfInfo info) {}
	public void comOnStop(TfInfo info) {}
	public void comOnDestroy(TfInfo info) {}
	public void comOnPause(TfInfo info) {}
	public void comOnResume(TfInfo info) {}
	public void comOnRestart(TfInfo info) {}
	

	public static final int GENERAL_REQUEST_CODE = 51239827; 
	
	public boolean comHandleActivityResult(TfInfo info, int requestCode, int resultCode, Intent data) {
		
		boolean handled = false;
		// Any result with this code is reported as handled, even a null intent, which is only
		// logged; other codes return false so later components can try.
		if (requestCode == GENERAL_REQUEST_CODE){
	        if (data != null){
	        	Uri uri = Uri.parse(data.toUri(0));
	        	// Equal URIs share a hash, so repeated identical results overwrite one entry;
	        	// native code receives only the hash, not the URI.
	        	int hash = uri.hashCode();
	        	intents.put(hash, uri);
	            JNILib.gotActivityResults(data.getComponent() != null ? data.getComponent().getPackageName() : "", hash);
	        } else {
	        	Log.e("tf", "Got a null intent!");
	        }
			
			handled = true;
		}

		return handled;
	}
	
	
    private static ConcurrentHashMap<Integer, Uri> intents = new ConcurrentHashMap<Integer, Uri>(); 

    // Test if system can handle the request and if so store a hash of it to later be able to retrieve it by calling maybe_get_result_parameter
    public static boolean testSystem(int requestCode, int resultCode, Intent data) {
        Log.d("tf", "Trying to handle request with code " + requestCode);
        boolean handled = false;
        if (requestCode == GENERAL_REQUEST_CODE)
        {
            Log.d("tf", "Request is applicable");
            if (data != null){
                Uri uri = Uri.parse(data.toUri(0));
                int hash = uri.hashCode();
                intents.put(hash, uri);
                Log.d("tf", "Signalling native side with hash " + hash);
                JNILib.gotActivityResults(data.getComponent() != null ? data.getComponent().getPackageName() : "", hash);
            } else {
                Log.e("tf", "Got a null intent!");
            }
			
            handled = true;
        }
        
        return handled;
    }
    
    /**
     * Expects a hash already announced through gotActivityResults; entries are never removed, so
     * the same hash can be read more than once.
     */
    public static String maybe_get_result_parameter(int hashcode) {
        return intents.get(hashcode).toString();
    }
    
}

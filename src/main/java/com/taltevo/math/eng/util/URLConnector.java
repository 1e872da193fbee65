/*
 * Downloads the text at a URL on a background thread and stores it as the app-list metadata in the
 * TALTEVO_MATH preferences, where TaltevoUtil.getTaltevoAppInfo reads it. Build it with the
 * DashBordActivity whose preferences it writes, then call execute with the URL. doInBackground
 * runs off the main thread, and onPostExecute writes the result on the main thread.
 */
package com.taltevo.math.eng.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.taltevo.math.eng.DashBordActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLConnector extends AsyncTask<String, Void, String> {

    
    private DashBordActivity mainActivity;

    public URLConnector(DashBordActivity _mainActivity) {
	mainActivity= _mainActivity;
    }

    @Override
    protected String doInBackground(String... url) {
	String response = "";
	DefaultHttpClient httpClient = new DefaultHttpClient();
	try {
	    // Only the first argument passed to execute is fetched.
	    HttpGet httpGet = new HttpGet(url[0]);
	    
	 
	    // Send a request to the server
	    HttpResponse httpResponse = httpClient.execute(httpGet);
	   
	    InputStream content = httpResponse.getEntity().getContent();
	 
	    BufferedReader buffer = new BufferedReader(new InputStreamReader(
		    content));
	    String s = "";
	    // readLine strips line endings, so the lines are joined with no separator.
	    while ((s = buffer.readLine()) != null) {
	    
		response += s;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // A failed or broken download is not cached.
	    response = null;
	} finally {
	    // Closes the connection and the streams read from it.
	    httpClient.getConnectionManager().shutdown();
	}
	return response;
    }

    @Override
    protected void onPostExecute(String s) {

	// Keeps the earlier cached metadata when the download failed.
	if (s == null) {
	    return;
	}
	SharedPreferences prefs = mainActivity.getSharedPreferences(
		AppSetting.APP_PREF_STR, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	Log.d(getClass().getName(),"Resp : " +s);
	// Overwrites the previous metadata. An empty body makes getTaltevoAppInfo return null.
	editor.putString(AppSetting.TALTEVO_MATADATA,s);
	editor.commit();
    }
}

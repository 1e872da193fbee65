/*
 * Static helpers shared by the games: random numbers bounded by the mutable MAX_NUMBER, drawable
 * and raw resource lookup by name, and one shared MediaPlayer. It also parses the app-list
 * metadata that URLConnector caches in preferences. playAnkMedia and playMedia each release the
 * previous player before creating the next, so only one clip plays at a time.
 */
package com.taltevo.math.eng.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaltevoUtil {
	public static TextToSpeech textToSpeechObj;
	/**
	 * Upper bound for generated numbers; AppSetting overwrites it with the user's choice.
	 */
	public static int MAX_NUMBER = 100;
	private static Random random = new Random();
	private static MediaPlayer mediaPlayer;

	public static int getRandomNumber() {
		// nextInt(MAX_NUMBER - 1) gives 0..MAX_NUMBER-2, so the result is 1..MAX_NUMBER-1; with
		// 100 that is 1..99. MAX_NUMBER must be at least 2.
		return random.nextInt(MAX_NUMBER - 1) + 1;
	}

	public static int getRandomNumber(int maxNumber) {
		// Uses the same shifted range, 1..maxNumber-1; a bound of 1 or less returns 1 instead of
		// throwing.
		return (maxNumber > 1) ? random.nextInt(maxNumber - 1) + 1 : 1;
	}

	public static int getResourceIdImage(Context activity, String name) {
		// getIdentifier returns 0 when no resource of that type has that name.
		return activity.getResources().getIdentifier(name, "drawable",
				activity.getPackageName());
	}

	public static int getResourceIdAudio(Context activity, int number) {
		return activity.getResources().getIdentifier("ank" + number, "raw",
				activity.getPackageName());
	}

	public static int getResourceIdAudio(Context activity, String mediaName) {
		return activity.getResources().getIdentifier(mediaName, "raw",
				activity.getPackageName());
	}

	public static void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			// Stop, reset and release free the player; setting the field to null makes a second
			// call do nothing.
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static void playAnkMedia(Activity activity, int number) {
		releaseMediaPlayer();
		// Numbers above MAX_NUMBER play nothing, although the previous clip has already been
		// stopped.
		if (number <= MAX_NUMBER) {
			mediaPlayer = MediaPlayer.create(activity.getBaseContext(),
					getResourceIdAudio(activity, number));
			mediaPlayer.start();
		}
	}

	public static void playMedia(Activity activity, String audioName) {
		releaseMediaPlayer();
		mediaPlayer = MediaPlayer.create(activity.getBaseContext(),
				getResourceIdAudio(activity, audioName));
		mediaPlayer.start();

	}

	public static boolean isNumberExist(Integer[] numberArr, int number) {
		boolean isExist = false;
		for (int k = 0; k < numberArr.length; k++) {
			if (numberArr[k] != null) {
				// Unboxes to compare by value rather than by Integer identity; null slots are
				// skipped, so partly filled arrays work.
				if (numberArr[k] == number) {
					isExist = true;
				}
			}
		}
		return isExist;
	}

	public static int getAppVersionCode(Context mcontext) {
		int versionCode =0;
		PackageManager manager = mcontext.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(
					mcontext.getPackageName(), 0);
			// Stays 0 when the package lookup fails.
			versionCode = info.versionCode;
		} catch (Exception e) { /* ignore */
		}
		return versionCode;
	}
	
	public static List<Map<String, Object>> getTaltevoAppInfo(Context mcontext){
		List<Map<String, Object>> list=null;
		SharedPreferences prefs = mcontext.getSharedPreferences(
				AppSetting.APP_PREF_STR, Context.MODE_PRIVATE);
		String metadata =prefs.getString(AppSetting.TALTEVO_MATADATA, "");
		Log.d(TaltevoUtil.class.getName(),"Metadata : " + metadata );
		
		// An empty or blank stored string returns null without parsing.
		if(metadata!=null && metadata.trim().length()!=0){
			try {

				list = new ArrayList<Map<String, Object>>();
				JSONArray jsonArray = new JSONArray(metadata);
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> appInfo = new HashMap<String, Object>();
					JSONObject jsonObject = new JSONObject(jsonArray.get(i)
							.toString());
					// Each element must be an object with title, package and versionCode. A
					// missing key makes JSONObject.get throw, and the whole result becomes null.
					appInfo.put("title", jsonObject.get("title"));
					appInfo.put("package", jsonObject.get("package"));
					appInfo.put("versionCode", jsonObject.get("versionCode"));
					list.add(appInfo);
				}
			} catch (Exception er) {
				list=null;
				er.printStackTrace();
			}
		}
		return list;
	}
}

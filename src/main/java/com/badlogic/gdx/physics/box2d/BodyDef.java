/*
 * Static helpers for a speech-and-analytics client, plus one small instance holder. One group
 * builds request parameter strings by passing device, network, audio and log settings into a
 * params object and returning its toString(). Another group parses recognition results, given as
 * JSON or tab-separated text, into lists of d ordered by score, or into one concatenated string. A
 * third group packs analytics records (boot, close, event, error, header) into JSONObject trees,
 * and b/d/c/e move payloads through gzip plus a byte-wise XOR with 5. The rest are bitmap, MIME,
 * geometry, GL state and traffic helpers; traffic totals persist in SharedPreferences between
 * calls.
 */
package com.badlogic.gdx.physics.box2d;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.utils.BufferUtils;
import com.iflytek.Setting;
import com.iflytek.b.a;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.msc.module.b;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.d;
import com.iflytek.speech.g;
import com.iflytek.speech.k;
import com.iflytek.sunflower.a_2;
import com.iflytek.sunflower.b_2;
import com.iflytek.sunflower.c_2;
import com.iflytek.sunflower.e.e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.ccColor4F;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BodyDef {
	/**
	 * Header parameters built once in the Context constructor; a(), a(boolean) and a(String,
	 * String) all read or extend it, so they need an instance made with a Context.
	 */
	private a a_3;

	/**
	 * Leaves a_3 null, so any instance method called on an object made here throws
	 * NullPointerException.
	 */
	public BodyDef() {
	}

	/**
	 * Starts from the device info's b() and adds language, app id, a digest value, version,
	 * network proxy fields, log time, skin and the stored latitude and longitude.
	 */
	public BodyDef(Context context) {
		this.a_3 = null;
		this.a_3 = com.iflytek.msc.d.a.a(context).b();
		this.a_3.a("lang", com.iflytek.c.a.c());

		// The app id comes from the first speech module that is available
		b module = com.iflytek.speech.a.a.h();
		// The null checks run in order and stop at the first module found; if all four are null,
		// an empty app id is passed.
		if (module == null) {
			module = g.f();
		}
		if (module == null) {
			module = k.f();
		}
		if (module == null) {
			module = SpeechUser.f();
		}
		this.a_3.a("appid", module != null ? module.b().a("appid") : "");
		this.a_3.a("md5", com.iflytek.msc.a.a.d("md5"));
		this.a_3.a("msc.ver", "2.5.1026.1040");
		// Uses the shared network step, so wap_proxy and, when a network is active, net_subtype
		// end up in the header too.
		b(context, this.a_3);
		this.a_3.a("logtime", "" + System.currentTimeMillis());
		// An empty or null skin value is sent as the literal text "null" rather than being left
		// out.
		if (!TextUtils.isEmpty(com.iflytek.c.a.a)) {
			this.a_3.a("msc.skin", com.iflytek.c.a.a);
		} else {
			this.a_3.a("msc.skin", "null");
		}
		this.a_3.a("msc.lat", "" + com.iflytek.a.a.a(context).a("msc.lat"));
		this.a_3.a("msc.lng", "" + com.iflytek.a.a.a(context).a("msc.lng"));
	}

	/**
	 * Degrees to radians using a float pi; for example a(180) returns about 3.1415927 and a(90)
	 * about 1.5707964.
	 */
	public static float a(float degrees) {
		return degrees / 180 * 3.1415927F;
	}

	/**
	 * Inflates the message layout, puts the text into its content view and wraps it in an
	 * AlertDialog that the caller must still show.
	 */
	public static AlertDialog a(Context context,
			String message) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.message_dialog, null);

		TextView textView = (TextView) view.findViewById(R.id.message_content);
		textView.setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		return builder.create();
	}

	/**
	 * Decodes at full size, since a sample size of 1 keeps every pixel.
	 */
	public static Bitmap a(InputStream is) {
		return a(is, 1);
	}

	/**
	 * RGB_565 takes 2 bytes per pixel instead of 4; size becomes inSampleSize, so 2 would halve
	 * each side.
	 */
	private static Bitmap a(InputStream is, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = size;
		return BitmapFactory.decodeStream(is, null, opts);
	}


	/**
	 * Compresses the bitmap through a(Bitmap, int, int) and writes it into the app's private files
	 * directory under iconName; returns null when the write fails or leaves an empty file.
	 */
	public static File a(Context ct, Bitmap bitmap,
			String iconName) {
		String filePath = ct.getFilesDir().getAbsolutePath() + File.separator
				+ iconName;
		f.a("test", "filePath" + filePath);

		// The 600 and 200 * 1024 arguments equal the limits a(Bitmap, int, int) applies itself,
		// 600 px and 204800 bytes.
		byte[] bytes = a(bitmap, 600, 200 * 1024);

		File file = new File(filePath);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();

			if (file.exists() && file.length() > 0)
				return file;
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes fos whether the write succeeded or not; the input-stream argument is null
			// because only the output needs closing.
			BodyDef.a(null, fos);
		}
	}

	/**
	 * Builds the parameter string for a session login; a null context throws before params is
	 * touched.
	 */
	public static String a(Context context, a params)
			throws SpeechError {
		if (context == null) {
			throw new SpeechError(8, 30000);
		}
		b(context, params);
		// Each call here passes false as the third argument; plain two-argument calls such as
		// msc.ver follow a different overload of params.a.
		params.a("timeout", "20000", false);
		params.a("auth", "1", false);
		params.a("msc.ver", "2.5.1026.1040");

		if (!TextUtils.isEmpty(com.iflytek.c.a.a)) {
			params.a("msc.skin", com.iflytek.c.a.a);
		} else {
			params.a("msc.skin", "null");
		}

		a devInfo = com.iflytek.msc.d.a.a(context);
		params.a("mac", devInfo.a("net.mac"), false);
		params.a("dvc", b(context), false);
		params.a("msc.lat", "" + com.iflytek.a.a.a(context).a("msc.lat"), false);
		params.a("msc.lng", "" + com.iflytek.a.a.a(context).a("msc.lng"), false);

		// Each line copies one named device field from devInfo into params; the last four take
		// their keys from the first column of a shared two-dimensional key table.
		params.a(devInfo, "app.name");
		params.a(devInfo, "app.path");
		params.a(devInfo, "app.pkg");
		params.a(devInfo, "app.ver.name");
		params.a(devInfo, "app.ver.code");
		params.a(devInfo, "os.system");
		params.a(devInfo, "os.resolution");
		params.a(devInfo, "os.density");
		params.a(devInfo, "net.mac");
		params.a(devInfo, "os.imei");
		params.a(devInfo, "os.imsi");
		params.a(devInfo, "os.version");
		params.a(devInfo, "os.release");
		params.a(devInfo, com.iflytek.msc.d.a.a[0][0]);
		params.a(devInfo, com.iflytek.msc.d.a.a[1][0]);
		params.a(devInfo, com.iflytek.msc.d.a.a[2][0]);
		params.a(devInfo, com.iflytek.msc.d.a.a[3][0]);

		// Log settings are added only when the log level is not none; level none leaves out both
		// log and lvl.
		if (null != params && Setting.d != Setting.LOG_LEVEL.none)
		{
			// logPath starts as null, so the fixed default path on external storage is always the
			// one used.
			String logPath = null;
			if (TextUtils.isEmpty(logPath))
			{
				logPath = "/sdcard/msc/msc.log";
			}

			// Stays -1 if the level matches none of the three listed values.
			int logLevel = -1;
			if (Setting.d == Setting.LOG_LEVEL.detail) {
				logLevel = 0x001F;
			} else if (Setting.d == Setting.LOG_LEVEL.normal) {
				logLevel = 0x000F;
			} else if (Setting.d == Setting.LOG_LEVEL.low) {
				logLevel = 0x0007;
			}

			// Runs before the path is passed into params, so the log location is prepared first.
			com.iflytek.msc.d.g.c(logPath);

			params.a("log", logPath);

			params.a("lvl", "" + logLevel);
		}

		params.a("output", "1", false);
		return params.toString();
	}

	/**
	 * Builds text-to-speech parameters: speex-wb audio, voice, speed, volume, pitch and background
	 * sound from SpeechConfig, with the text itself under tte.
	 */
	public static String a(Context context, a params,
			String text) {
		b(context, params);
		params.a("aue", "speex-wb", false);
		params.a("ssm", "1", false);
		params.a("auf=audio/L16;rate",
				(new StringBuilder()).append(SpeechConfig.c()).toString(),
				false);
		params.a("vcn", SpeechConfig.d(), false);
		params.a("spd", SpeechConfig.f(), false);
		params.a("vol", SpeechConfig.g(), false);
		params.a("pch", (new StringBuilder()).append(SpeechConfig.e())
				.toString(), false);
		params.a("bgs", SpeechConfig.h(), false);
		params.a("tte", text, false);
		return params.toString();
	}

	/**
	 * Builds recognition parameters; an empty asrType or "asr" picks sub=asr, any other value
	 * picks sub=iat and becomes the prefix of ent.
	 */
	public static String a(Context context, String asrType,
			a params, boolean bUseSpeex_wb_10Frame) {
		b(context, params);
		params.a("aue", "speex-wb", false);
		params.a("rst", "json", false);
		params.a("rse", "utf-8", false);
		params.a("tte", "gb2312", false);
		params.a("ssm", "1", false);

		if (TextUtils.isEmpty(asrType) || asrType.equals("asr")) {
			params.a("sub", "asr", false);

		} else {
			params.a("sub", "iat", false);
			String strLanguage = asrType;
			int sampleRate = SpeechConfig.a();
			// Maps the sample rate to a suffix; 16000 gives "16k", so asrType "sms" yields ent
			// "sms16k"; any rate other than 8000, 11000 or 16000 falls through to "22k".
			String strSuffix = (sampleRate == 8000) ? "8k" : (sampleRate == 11000) ? "11k" : (sampleRate == 16000) ? "16k" : "22k";
			params.a("ent", strLanguage + strSuffix, false);
		}

		params.a("auf=audio/L16;rate",
				(new StringBuilder()).append(SpeechConfig.a()).toString(),
				false);

		// With the flag set the silence limits are longer: 5000 ms vad_timeout and 1800 ms tail
		// and eos, against 4000 and 700 otherwise.
		if (bUseSpeex_wb_10Frame) {
			params.a("vad_timeout", "5000", false);
			params.a("vad_speech_tail", "1800", false);
			params.a("eos", "1800", false);

		} else {
			params.a("vad_timeout", "4000", false);
			params.a("vad_speech_tail", "700", false);
			params.a("eos", "700", false);
		}
		return params.toString();
	}

	/**
	 * Names the connection for the wap_proxy parameter: "none", "wifi", a normalized carrier proxy
	 * name, or the lowercased extra info as is.
	 */
	public static String a(NetworkInfo networkInfo) {
		String apnNameOrdefaultStr = "none";
		try {
			if (networkInfo == null) {
				apnNameOrdefaultStr = "none";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				apnNameOrdefaultStr = "wifi";
			} else {
				// A null extra info throws inside the try and ends as "none" through the catch.
				String mNetworkString = networkInfo.getExtraInfo()
						.toLowerCase();
				if (TextUtils.isEmpty(mNetworkString)) {
					apnNameOrdefaultStr = "none";
				} else {
					apnNameOrdefaultStr = mNetworkString;
					// Prefix matching folds variants together; for example "3gwap" and
					// "uniwap:..." both become "uniwap".
					if (mNetworkString.startsWith("3gwap")
							|| mNetworkString.startsWith("uniwap")) {
						apnNameOrdefaultStr = "uniwap";
					} else if (mNetworkString
							.startsWith("cmwap")) {
						apnNameOrdefaultStr = "cmwap";
					} else if (mNetworkString
							.startsWith("ctwap")) {
						apnNameOrdefaultStr = "ctwap";
					}
				}
			}
		} catch (Exception e) {
			f.a(e.toString());
			apnNameOrdefaultStr = "none";
		}
		return apnNameOrdefaultStr;
	}

	/**
	 * Turns each element of the array into a map of its keys; an element that is not an object
	 * throws JSONException to the caller.
	 */
	private static ArrayList<HashMap<String, String>> a(
			JSONArray array) throws JSONException {
		ArrayList<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonMap = array.getJSONObject(i);
			HashMap<String, String> map = a(jsonMap);
			mapList.add(map);

		}
		return mapList;
	}

	/**
	 * Parses JSON of the form {"ws":[{"cw":[{"w":..,"sc":..,"mn":[..]}]}]}; each cw entry becomes
	 * a d with the word in a, the sc score in b and mn as a list of maps in c.
	 */
	public static ArrayList<d> a(byte[] resultBuffer, String encoding)
			throws SpeechError, UnsupportedEncodingException {
		ArrayList<d> resultList = new ArrayList<d>();
		if (resultBuffer == null) {

			throw new SpeechError(10, 30000);
		}
		String json = new String(resultBuffer, encoding);

		if (TextUtils.isEmpty(json)) {
			throw new SpeechError(10, 30000);
		}
		// Logs the whole decoded result text.
		f.a("json result:" + json);
		d result;
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject obj = new JSONObject(tokener);
			JSONArray array = obj.getJSONArray("ws");
			for (int i = 0; i < array.length(); i++) {
				JSONObject voiceObj = array.getJSONObject(i);
				JSONArray cwArray = voiceObj.getJSONArray("cw");
				for (int j = 0; j < cwArray.length(); j++) {
					JSONObject temp = cwArray.getJSONObject(j);
					result = new d();
					result.b = temp.getInt("sc");
					result.a = temp.getString("w");

					// Any word containing "nomatch" ends the whole parse with an error, even if
					// other candidates were already read.
					if (result.a.contains("nomatch")) {
						throw new SpeechError(10, 30000);
					}

					if (temp.has("mn")) {
						JSONArray mns = temp.getJSONArray("mn");
						if (mns != null)
							result.c = BodyDef.a(mns);
					}

					// Inserts by score, so the list stays ordered highest sc first.
					a(resultList, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}

		// A valid JSON result with no cw entries is treated as a failure too.
		if (resultList.size() <= 0) {
			throw new SpeechError(10, 30000);
		}
		return resultList;
	}

	/**
	 * Copies every top-level key; getString turns numbers and nested values into their text form,
	 * so {"id":3} gives "3".
	 */
	private static HashMap<String, String> a(JSONObject json)
			throws JSONException {

		@SuppressWarnings("unchecked")
		Iterator<String> iterators = (Iterator<String>) json.keys();
		HashMap<String, String> map = new HashMap<String, String>();
		while (iterators.hasNext()) {
			String key = iterators.next();
			String value = json.getString(key);
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Appends {sid, ts} to the "boot" array of json, creating the object and the array when
	 * missing, and returns the same object it was given (or the new one).
	 */
	public static JSONObject a(com.iflytek.sunflower.b.a sessionBoot,
			JSONObject json) {
		JSONObject itemJson = null;
		try {
			itemJson = new JSONObject();
			itemJson.put("sid", sessionBoot.a);
			itemJson.put("ts", sessionBoot.b);
			if (json == null) {
				json = new JSONObject();
			}
			JSONArray jsonarray = null;
			// getJSONArray throws rather than returning null when "boot" is not an array; that
			// case lands in the catch and json is returned unchanged.
			if (json.has("boot")) {
				jsonarray = json.getJSONArray("boot");
				if (jsonarray == null) {
					jsonarray = new JSONArray();
				}
			} else {
				jsonarray = new JSONArray();
			}
			jsonarray.put(itemJson);
			json.put("boot", jsonarray);

		} catch (JSONException ex) {
			e.d("Collector", "add boot to json error");
		}
		return json;
	}

	/**
	 * Same pattern as the boot record but under "close", adding dur and the page list; a null page
	 * list is sent as an empty array.
	 */
	public static JSONObject a(com.iflytek.sunflower.b.b sessionClose,
			JSONObject json) {
		JSONObject itemJson = null;
		try {
			itemJson = new JSONObject();
			itemJson.put("sid", sessionClose.a);
			itemJson.put("ts", sessionClose.b);
			itemJson.put("dur", sessionClose.c);

			JSONArray array = new JSONArray();
			if (sessionClose.d != null) {
				for (String str : sessionClose.d) {
					array.put(str);
				}
			}
			itemJson.put("page", array);
			if (json == null) {
				json = new JSONObject();
			}
			JSONArray jsonarray = null;
			if (json.has("close")) {
				jsonarray = json.getJSONArray("close");
				if (jsonarray == null) {
					jsonarray = new JSONArray();
				}
			} else {
				jsonarray = new JSONArray();
			}
			jsonarray.put(itemJson);
			json.put("close", jsonarray);
		} catch (JSONException ex) {
			e.d("Collector", "add close to json error");
		}
		return json;
	}

	/**
	 * Serializes one event: id, ts and dur are always present, label only when non-empty, and
	 * udmap only when the map is non-null.
	 */
	public static JSONObject a(com.iflytek.sunflower.b.d event)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", event.a);
		json.put("ts", event.e);
		if (event.b != null && !"".equals(event.b)) {
			json.put("label", event.b);
		}
		if (event.c != null) {
			JSONObject udmapJson = new JSONObject();
			for (Map.Entry<String, String> entry : event.c.entrySet()) {
				udmapJson.put(entry.getKey(), entry.getValue());
			}
			json.put("udmap", udmapJson);
		}
		json.put("dur", event.d);
		return json;
	}

	/**
	 * Wraps all events in one array under the shared event-list key; on a JSON failure the result
	 * is null after c_2.e() runs.
	 */
	public static JSONObject a(ArrayList<com.iflytek.sunflower.b.d> events) {
		JSONObject jsonObj = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (com.iflytek.sunflower.b.d event : events) {
				array.put(a(event));
			}
			jsonObj.put(com.iflytek.sunflower.a.a.d, array);
		} catch (JSONException ex) {
			e.d("Collector", "convert event to Json error.");
			c_2.e();
			jsonObj = null;
		}
		return jsonObj;
	}

	/**
	 * Merges error records: the existing "error" entries are appended after the new array's own
	 * items, so array is changed in place and new errors come first.
	 */
	public static JSONObject a(JSONArray array, JSONObject jsonObj) {
		if (jsonObj == null) {
			jsonObj = new JSONObject();
			try {
				jsonObj.put("error", array);
			} catch (JSONException ex) {
				e.d("Collector", "mergeError error");
			}
		} else {
			try {
				JSONArray errors = jsonObj.optJSONArray("error");
				if (errors != null) {
					for (int i = 0; i < errors.length(); i++) {
						array.put(errors.get(i));
					}
				}
				jsonObj.put("error", array);
			} catch (JSONException ex) {
				e.d("Collector", "mergeError error");
			}

		}
		return jsonObj;
	}

	/**
	 * Packages one upload as {"header": headJson, "body": bodyJson}.
	 */
	public static JSONObject a(JSONObject bodyJson, JSONObject headJson) {
		JSONObject logJson = new JSONObject();
		try {
			logJson.put("header", headJson);
			logJson.put("body", bodyJson);
		} catch (JSONException ex) {
			e.d("Collector", "package to json error");
		}
		return logJson;
	}

	/**
	 * Flattens params.a() into one JSONObject and returns that flat object; debug is not read.
	 */
	public static JSONObject a(boolean debug, com.iflytek.sunflower.e.d params,
			String key) {
		JSONObject jsonObj = new JSONObject();
		JSONObject contentJson = new JSONObject();
		Iterator<Map.Entry<String, String>> it = params.a().entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> pe = it.next();
				contentJson.put(pe.getKey(), pe.getValue());
			}
			jsonObj.put(key, contentJson);
		} catch (JSONException ex) {
			e.d("Collector", "convert hashParam to json error");
		}
		return contentJson;
	}

	/**
	 * Applies an affine transform to a point: x' = a*x + c*y + tx, y' = b*x + d*y + ty; with an
	 * identity matrix and tx = 5, (1, 2) becomes (6, 2).
	 */
	public static void a(float aX, float aY, CGAffineTransform affineTransform,
			org.cocos2d.types.CGPoint result) {
		result.x = (float) (aX * affineTransform.a + aY * affineTransform.c + affineTransform.tx);
		result.y = (float) (aX * affineTransform.b + aY * affineTransform.d + affineTransform.ty);
	}

	// Throws when network checking is on and no network entry is connected
	public static void a(Context ct) throws SpeechError {
		// Skipped entirely when the Setting.b flag is off or the context is null.
		if (Setting.b && null != ct) {

			ConnectivityManager connectivityManager = (ConnectivityManager) ct
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] networkinfos = connectivityManager.getAllNetworkInfo();
			boolean bNetworkErr = false;
			if (null == networkinfos || networkinfos.length <= 0) {
				bNetworkErr = true;
			} else {
				bNetworkErr = true;
				for (NetworkInfo ni : networkinfos) {
					// A null entry in the array counts as connected and clears the error, just
					// like a real connected entry.
					if (null == ni || ni.isConnectedOrConnecting()) {
						bNetworkErr = false;
						break;
					}
				}
			}

			if (bNetworkErr) {
				throw new SpeechError(1, 30000);
			}
		}
	}

	/**
	 * Reads only the "sr" array of the result into dataResult.c; null, empty or unparsable input
	 * leaves dataResult unchanged and is only logged.
	 */
	public static void a(d dataResult, byte[] resultBuffer,
			String encoding) throws UnsupportedEncodingException {
		if (resultBuffer == null) {
			return;
		}
		String json = new String(resultBuffer, encoding);
		if (TextUtils.isEmpty(json)) {
			return;
		}

		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject obj = new JSONObject(tokener);
			if (obj.has("sr")) {
				JSONArray mns = (obj.getJSONArray("sr"));
				if (mns != null)
					dataResult.c = BodyDef.a(mns);
			}
		} catch (Exception e) {
			f.b(e.toString());
		}
	}

	/**
	 * Closes only outputStream; inputStream is accepted but never touched, and close errors are
	 * printed, not thrown.
	 */
	public static void a(InputStream inputStream,
			OutputStream outputStream) {
		if (null != outputStream) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Inserts the result before the first entry with a lower score
	private static void a(ArrayList<d> resultList,
			d result) {

		// Ties go after existing entries: with scores [90, 70], inserting 80 lands at index 1,
		// while inserting 70 is appended after the old 70.
		if (resultList.size() == 0) {
			resultList.add(result);
		} else {
			boolean bInsert = false;
			for (int index = 0; index < resultList.size(); index++) {
				d temp = resultList.get(index);
				if (result.b > temp.b) {
					resultList.add(index, result);
					bInsert = true;
					break;
				}
			}
			if (!bInsert) {
				resultList.add(result);
			}
		}
	}

	/**
	 * Turns on the vertex, color and texture arrays and 2D texturing; b(GL10) undoes exactly
	 * these, so the two calls must be paired around drawing.
	 */
	public static void a(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Resets the point to the origin in place.
	 */
	public static void a(org.cocos2d.types.CGPoint v) {
		v.x = 0;
		v.y = 0;
	}

	/**
	 * Scales the point in place; s = 2 turns (3, -1) into (6, -2).
	 */
	public static void a(org.cocos2d.types.CGPoint v, float s) {
		v.x *= s;
		v.y *= s;
	}

	/**
	 * Adds bVector into aVector in place; bVector is unchanged.
	 */
	public static void a(org.cocos2d.types.CGPoint aVector, org.cocos2d.types.CGPoint bVector) {
		aVector.x += bVector.x;
		aVector.y += bVector.y;
	}

	/**
	 * Writes aVector minus bVector into result; result may be the same object as either input
	 * since each component is read before it is written.
	 */
	public static void a(org.cocos2d.types.CGPoint aVector,
			org.cocos2d.types.CGPoint bVector, org.cocos2d.types.CGPoint result) {
		result.x = aVector.x - bVector.x;
		result.y = aVector.y - bVector.y;
	}

	/**
	 * Packs a rectangle into the color fields: r holds x, g holds y, b holds width and a holds
	 * height.
	 */
	public static void a(ccColor4F rect, float x, float y, float width,
			float height) {
		rect.a = height;
		rect.r = x;
		rect.g = y;
		rect.b = width;
	}

	/**
	 * Copies size floats from the start of floatArray; devices at API level 9 or newer use
	 * FloatBuffer.put, older ones go through BufferUtils.copy.
	 */
	public static void a(float[] floatArray, int offset,
			FloatBuffer fb, int size) {
		if (Build.VERSION.SDK_INT >= 9)
			fb.put(floatArray, 0, size);
		else
			BufferUtils.copy(floatArray, 0, fb, size);
	}

	/**
	 * Returns the negation of what mConfig.a gives for "net_enabled" with true passed as the
	 * second argument.
	 */
	public static boolean a(a mConfig) {
		boolean enabled = mConfig.a("net_enabled", true);
		return !enabled;
	}

	/**
	 * True for a non-empty parameter string containing "sms" or "cantonese" anywhere, e.g.
	 * "ent=sms16k".
	 */
	public static boolean a(String params) {
		String params2 = params;
		if (!TextUtils.isEmpty(params2)
				&& (params2.contains("sms") || params2.contains("cantonese"))) {
			return true;
		}
		return false;
	}

	// Scales the longer side to 600 px and lowers JPEG quality until the data fits in 200 KB
	public static byte[] a(Bitmap bitmap, int size,
			int allowSize) {
		int width = bitmap.getWidth();
		int hight = bitmap.getHeight();
		float zoom;
		if (width > hight) {
			// The zoom makes the longer side exactly 600 px, so a 1200x800 bitmap becomes 600x400
			// and smaller images are enlarged.
			zoom = 600 / (width * 1.0f);
		} else {
			zoom = 600 / (hight * 1.0f);
		}
		Matrix matrix = new Matrix();
		matrix.postScale(zoom, zoom);

		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, hight, matrix,
				false);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);

		int quality = 70;
		// Quality goes 70, 70, 60 ... 10; once it reaches 0 the loop stops, so data still above
		// 204800 bytes at quality 10 is returned as it is.
		while (quality != 0 && baos.size() > 204800) {
			if (quality < 0) {
				quality = 0;
			}
			baos.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}
		System.out.println("压缩后的图片大小：" + baos.size());
		byte[] bytes = baos.toByteArray();
		return bytes;
	}

	/**
	 * XORs each byte with 5 in place and returns the same array, so src itself is changed; XOR is
	 * its own inverse, so 0x41 becomes 0x44 and a second call turns it back into 0x41.
	 */
	public static byte[] a(byte[] src) {
		if (null == src) {
			return null;
		}
		byte[] decrypt = src;
		for (int i = 0; i < decrypt.length; i++) {
			decrypt[i] ^= 0x05;
		}

		return decrypt;
	}

	/**
	 * Radians to degrees, the inverse of a(float); b(3.1415927f) gives 180.
	 */
	public static float b(float radian) {

		return radian / 3.1415927F * 180;
	}

	/**
	 * Builds the user query string; the saved umid from the user config wins, and the account's
	 * umid is used only when that one is empty.
	 */
	public static String b() {
		String umid = TextUtils.isEmpty(PandaApp.getUserConfig().getSavedUmid()) ? PandaApp
				.getUserAccount().getUmid() : PandaApp.getUserConfig().getSavedUmid();
		String query = "uid=" + PandaApp.getUserAccount().getUid();
		query += "&" + "appid=YOUR_APP_ID";
		query += "&" + "umid=" + umid;
		query += "&" + "ver=" + 10;
		return query;
	}

	/**
	 * Device id for the dvc parameter: imsi and imei joined by a bar, or the MAC address when that
	 * joined text is shorter than 10 characters.
	 */
	public static String b(Context ct) {
		if (null == ct) {
			return "null";
		}
		a devInfo = com.iflytek.msc.d.a.a(ct);
		String tiID = "";

		tiID = devInfo.a("os.imsi") + "|" + devInfo.a("os.imei");
		if (tiID.length() < 10) {
			tiID = devInfo.a("net.mac");
		}

		// An empty id becomes null rather than an empty string; a null context returns the text
		// "null" instead.
		if (TextUtils.isEmpty(tiID) || tiID.length() <= 0) {
			tiID = null;
		}
		return tiID;
	}

	/**
	 * Returns "subtypeName;subtype", e.g. "UMTS;3" on a UMTS mobile connection; Wi-Fi, null input
	 * and any exception give "none".
	 */
	public static String b(NetworkInfo networkInfo) {
		String networkSubTypeStr = "none";
		try {
			if (networkInfo == null) {
				networkSubTypeStr = "none";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkSubTypeStr = "none";
			} else {
				networkSubTypeStr = "" + networkInfo.getSubtypeName();
				networkSubTypeStr = networkSubTypeStr + ";"
						+ networkInfo.getSubtype();
			}
		} catch (Exception e) {
			f.a(e.toString());
			networkSubTypeStr = "none";
		}
		return networkSubTypeStr;
	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex characters; synchronized, so concurrent callers
	 * run one at a time.
	 */
	public static synchronized String b(String name) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			char[] charArray = name.toCharArray();
			byte[] byteArray = new byte[charArray.length];

			for (int i = 0; i < charArray.length; i++) {

				// Each char is narrowed to its low 8 bits, so only Latin-1 text hashes the same as
				// its UTF-8 bytes would.
				byteArray[i] = (byte) charArray[i];
			}
			byte[] md5Bytes = md.digest(byteArray);

			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5Bytes.length; i++) {

				int val = ((int) md5Bytes[i]) & 0xff;

				// Pads bytes below 16 with a leading zero so every byte adds exactly two hex
				// digits, e.g. 0x0a gives "0a".
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));

			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Concatenates the first candidate word of every ws entry; ws entries with an empty cw list
	 * add nothing, and an object without ws gives "".
	 */
	private static String b(JSONObject fsObj)
			throws JSONException {
		String strTemp = "";
		if (!fsObj.has("ws")) {
			return strTemp;
		}

		JSONArray wsArray = fsObj.getJSONArray("ws");
		for (int j = 0; j < wsArray.length(); j++) {
			JSONObject wsObj = wsArray.getJSONObject(j);
			JSONArray cwArray = wsObj.getJSONArray("cw");
			if (cwArray.length() > 0) {
				JSONObject cwObj = cwArray.getJSONObject(0);
				strTemp += cwObj.getString("w");
			}
		}
		return strTemp;
	}

	/**
	 * Parses the line-based text result: lines split on CRLF, fields on tabs, each line becoming
	 * one d in the order given, not sorted.
	 */
	public static ArrayList<d> b(byte[] resultBuffer, String encoding)
			throws SpeechError, UnsupportedEncodingException {
		ArrayList<d> resultList = new ArrayList<d>();
		if (resultBuffer == null) {

			throw new SpeechError(10, 30000);
		}
		String json = new String(resultBuffer, encoding);
		if (TextUtils.isEmpty(json)) {
			throw new SpeechError(10, 30000);
		}
		// The whole text is compared to "nomatch" only after removing spaces and newlines and
		// lowercasing, so " NoMatch\n" also fails.
		String modeFormat = json;
		modeFormat = modeFormat.replace(" ", "");
		modeFormat = modeFormat.replace("\n", "");
		modeFormat = modeFormat.toLowerCase();
		if (modeFormat.equals("nomatch")) {
			throw new SpeechError(10, 30000);
		}

		d result = null;
		try {
			String[] lineList = json.split("\r\n");
			for (int i = 0; i < lineList.length; i++) {
				String line = lineList[i];
				String[] items = line.split("\t");
				if (items.length == 0) {
					continue;
				}

				result = new d();
				for (int index = 0; index < items.length; index++) {
					String item = items[index];
					if (-1 != item.indexOf("confidence")) {
						// Skips the keyword and the character after it, so "confidence=85" parses
						// as 85; a non-number there throws and ends in the SpeechError below.
						String temp = item.substring("confidence".length() + 1);
						result.b = Integer.parseInt(temp);
					} else if (-1 != item.indexOf("contact=")) {
						String temp = item.substring("contact=".length());
						result.a = temp;
					} else if (-1 != item.indexOf("input=")) {
						String temp = item.substring("input=".length());
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("input=", temp);
						// Each input field adds one single-entry map to result.c, keyed by the
						// literal "input=".
						result.c.add(map);
					}
				}
				resultList.add(result);

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}

		if (resultList.size() <= 0) {
			throw new SpeechError(10, 30000);
		}
		return resultList;
	}

	/**
	 * Converts error records to an array of {sid, ts, msg}; on a JSON failure the result is null
	 * after c_2.f() runs.
	 */
	public static JSONArray b(ArrayList<com.iflytek.sunflower.b.c> errors) {
		JSONArray array = new JSONArray();
		try {
			for (com.iflytek.sunflower.b.c error : errors) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("sid", error.a);
				jsonObj.put("ts", error.c);
				jsonObj.put("msg", error.b);
				array.put(jsonObj);
			}
		} catch (JSONException ex) {
			e.d("Collector", "convert error to Json error.");
			c_2.f();
			array = null;
		}
		return array;
	}

	/**
	 * Merges an event package into part2's "event" array; a null part1 returns part2 untouched,
	 * and a null part2 becomes a new object holding just part1.
	 */
	public static JSONObject b(JSONObject part1, JSONObject part2) {
		if (part1 == null) {
			return part2;
		}
		if (part2 == null) {
			part2 = new JSONObject();
			JSONArray array = new JSONArray();
			array.put(part1);
			try {
				part2.put("event", array);
			} catch (JSONException ex) {
				e.d("Collector", "mergeEvent error");
			}
		} else {
			JSONArray array = part2.optJSONArray("event");
			if (array == null) {
				JSONArray array1 = new JSONArray();
				array1.put(part1);
				try {
					part2.put("event", array1);
				} catch (JSONException ex) {
					e.d("Collector", "mergeEvent error");
				}
			} else {
				// Looks for the first element that already holds the event-list key; if one
				// exists, part1's events are appended into that element's list instead of adding
				// part1 as a new element.
				int index = 0;
				for (; index < array.length(); index++) {
					JSONObject object = array.optJSONObject(index);
					if (object.has(com.iflytek.sunflower.a.a.d)) {

						break;
					}
				}
				// No element holds the key, so part1 is appended whole.
				if (index >= array.length()) {
					array.put(part1);
				} else {
					JSONArray array1 = part1.optJSONArray(com.iflytek.sunflower.a.a.d);
					for (int i = 0; i < array1.length(); i++) {
						array.optJSONObject(index)
								.optJSONArray(com.iflytek.sunflower.a.a.d)
								.put(array1.optJSONObject(i));
					}
				}
				try {
					part2.put("event", array);
				} catch (JSONException ex) {
					e.d("Collector", "mergeEvent error");
				}
			}
		}
		return part2;
	}

	/**
	 * Shared network step used by every parameter builder; with a null context or no active
	 * network only wap_proxy=none is passed and net_subtype is left out.
	 */
	public static void b(Context context, a params) {
		if (context == null) {
			params.a("wap_proxy", "none", false);
		} else {
			ConnectivityManager mConnMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mConnMgr.getActiveNetworkInfo();
			if (info == null) {
				params.a("wap_proxy", "none", false);
			} else {
				params.a("wap_proxy", a(info), false);
				params.a("net_subtype", b(info), false);
			}
		}
	}

	/**
	 * A null context is only logged, so the event is dropped without an exception.
	 */
	public static void b(Context context, String id) {
		if (null == context) {
			e.a("Collector", "context is null in onEvent");
		} else {
			a_2.a(context).a(id, null, null, 0L);
		}
	}

	/**
	 * Disables in the reverse order of a(GL10), texturing first and the vertex array last.
	 */
	public static void b(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	// Gzips the data and XORs every byte with 5
	public static byte[] b(byte[] contents) {
		byte[] outbytes = null;
		if (contents != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gout = null;
			try {
				gout = new GZIPOutputStream(out);
				gout.write(contents);
				gout.finish();
				// On API levels below 19 the stream is flushed after finish as well.
				if (Build.VERSION.SDK_INT < 19) {
					gout.flush();
				}

				// The XOR runs on the compressed bytes, so c(byte[]) or e(byte[]) must undo it
				// before gunzipping; on an IOException the result stays null.
				outbytes = out.toByteArray();
				if (null != outbytes)
				{
					for (int i = 0; i < outbytes.length; i++) {
						outbytes[i] ^= 0x05;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				try {
					if (null != gout) {
						gout.close();
					}
					out.close();

				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		}

		return outbytes;
	}

	/**
	 * Same query as b() but always takes umid from the user account, ignoring the saved one.
	 */
	public static String c() {
		String query = "uid=" + PandaApp.getUserAccount().getUid();
		query += "&" + "appid=YOUR_APP_ID";
		query += "&" + "umid=" + PandaApp.getUserAccount().getUmid();
		query += "&" + "ver=" + 10;
		return query;
	}

	/**
	 * Adds only the network fields and JSON/UTF-8 result settings, with no audio settings.
	 */
	public static String c(Context context, a params) {
		b(context, params);
		params.a("ssm", "1", false);
		params.a("rst", "json", false);
		params.a("rse", "utf-8", false);
		params.a("tte", "utf-8", false);
		return params.toString();
	}

	/**
	 * Same mapping as a(NetworkInfo), plus "ctnet" for names that start with it; a failure is not
	 * logged here.
	 */
	public static String c(NetworkInfo networkInfo) {
		String apnNameOrdefaultStr = "none";
		try {
			if (networkInfo == null) {
				apnNameOrdefaultStr = "none";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				apnNameOrdefaultStr = "wifi";
			} else {
				String mNetworkString = networkInfo.getExtraInfo()
						.toLowerCase();
				if (TextUtils.isEmpty(mNetworkString)) {
					apnNameOrdefaultStr = "none";
				} else {
					apnNameOrdefaultStr = mNetworkString;
					if (mNetworkString.startsWith("3gwap")
							|| mNetworkString.startsWith("uniwap")) {
						apnNameOrdefaultStr = "uniwap";
					} else if (mNetworkString.startsWith("cmwap")) {
						apnNameOrdefaultStr = "cmwap";
					} else if (mNetworkString.startsWith("ctwap")) {
						apnNameOrdefaultStr = "ctwap";
					} else if (mNetworkString.startsWith("ctnet")) {
						apnNameOrdefaultStr = "ctnet";
					}
				}
			}
		} catch (Exception e) {
			apnNameOrdefaultStr = "none";
		}
		return apnNameOrdefaultStr;
	}

	/**
	 * Takes hex characters 8 to 23 of the 32-character MD5 text, 16 characters in all; if
	 * b(String) fails and returns "", substring throws StringIndexOutOfBoundsException.
	 */
	public static String c(String name) {
		return b(name).substring(8, 24);
	}

	/**
	 * Joins the top-level ws words with the words of every fs element, in that order; a parse
	 * failure keeps whatever text was built so far.
	 */
	public static String c(byte[] resultBuffer, String encoding)
			throws UnsupportedEncodingException {
		if (resultBuffer == null) {

			return "";
		}
		String json = new String(resultBuffer, encoding);
		f.a("json result:" + json);
		if (TextUtils.isEmpty(json)) {

			return "";
		}
		String strSegment = "";
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			strSegment += b(joResult);
			if (joResult.has("fs"))
			{
				JSONArray fsArray = joResult.getJSONArray("fs");
				for (int i = 0; i < fsArray.length(); i++) {
					JSONObject fsObj = fsArray.getJSONObject(i);
					strSegment += b(fsObj);
				}
			}
		} catch (Exception e) {
			f.b("can't parse json result");
		}
		return strSegment;

	}

	/**
	 * Builds the analytics header as one flat JSON object: device, app and channel values, the
	 * version from d(), then optional stored user fields, location and traffic.
	 */
	public static JSONObject c(Context context) {

		com.iflytek.sunflower.e.d hashParam = com.iflytek.sunflower.e.a
				.a(context);

		hashParam.a("lang", com.iflytek.sunflower.a.a.k);
		hashParam.a("deviceid", com.baidu.location.b.b(context));
		hashParam.a("appid", com.iflytek.sunflower.a.a.b);

		// Also stores the channel in a shared static field, so other code sees the last value read
		// here.
		com.iflytek.sunflower.a.a.c = com.baidu.location.b.f(context);
		hashParam.a("channel", com.iflytek.sunflower.a.a.c);
		hashParam.a("ver", d());
		hashParam.a("logtime", System.currentTimeMillis() + "");
		String strUid = b_2.a(context).getString("user_id", "");
		// A missing user_id reads as "", so userId is left out instead of sent empty.
		if (!strUid.equals("")) {
			hashParam.a("userId", strUid);
		}
		hashParam.a("carrier", com.baidu.location.b.c(context));

		JSONObject jHeader = a(false, hashParam, "header");
		// -1 is the default for unset gender and age, so only stored values are added.
		int userGender = b_2.a(context).getInt("gender", -1);
		if (userGender != -1) {
			try {
				jHeader.put("gender", userGender);
			} catch (JSONException e) {
			}
		}
		int userAge = b_2.a(context).getInt("age", -1);
		if (userAge != -1) {
			try {
				jHeader.put("age", userAge);
			} catch (JSONException e) {
			}
		}

		// Location fields are added only when the shared flag is on and a location is returned.
		if (com.iflytek.sunflower.a.a.j) {
			try {
				Location location = com.baidu.location.b.d(context);
				if (null != location) {
					jHeader.put("lat", location.getLatitude());
					jHeader.put("lng", location.getLongitude());
					jHeader.put("gpstime", location.getTime());

				}
			} catch (JSONException e) {
			}
		}

		// Calling this also stores new traffic totals, so each header reports only the traffic
		// since the previous header.
		long traffic[] = d(context);
		if (null != traffic) {
			try {
				if (traffic.length == 2) {
					jHeader.put("dntr", traffic[0]);
					jHeader.put("uptr", traffic[1]);
				}
			} catch (JSONException e) {
			}
		}
		return jHeader;
	}

	// XORs every byte with 5 and then gunzips the data
	public static byte[] c(byte[] input) {
		// The XOR changes input in place before decompressing, so the caller's array no longer
		// holds the packed bytes afterwards.
		if (null != input) {
			for (int i = 0; i < input.length; i++) {
				input[i] ^= 0x05;
			}
			ByteArrayInputStream in = new ByteArrayInputStream(input);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] result = null;
			GZIPInputStream gin = null;
			try {

				gin = new GZIPInputStream(in);

				byte[] buffer = new byte[1024];
				int offset = -1;
				// Reads in 1 KB chunks until end of stream; invalid gzip data throws IOException
				// and the method returns null.
				while ((offset = gin.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, offset);
				}
				result = out.toByteArray();
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			} finally {
				try {
					if (null != gin) {
						gin.close();
					}
					in.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Decodes the image at full size; a missing file throws FileNotFoundException to the caller.
	 */
	public static Bitmap d(String fileName) throws IOException {

		File imgFile = new File(fileName);
		FileInputStream in = new FileInputStream(imgFile);
		Bitmap bitmap = a(in, 1);
		in.close();
		return bitmap;

	}

	public static String d() {
		return "1.0.1";
	}

	/**
	 * Same result as b(NetworkInfo), but a failure is not logged.
	 */
	public static String d(NetworkInfo networkInfo) {
		String networkSubTypeStr = "none";

		try {
			if (networkInfo == null) {
				networkSubTypeStr = "none";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkSubTypeStr = "none";
			} else {
				networkSubTypeStr = "" + networkInfo.getSubtypeName();
				networkSubTypeStr = networkSubTypeStr + ";"
						+ networkInfo.getSubtype();
			}
		} catch (Exception e) {
		}
		return networkSubTypeStr;
	}

	/**
	 * Same packing as b(byte[]): gzip, then XOR each compressed byte with 5.
	 */
	public static byte[] d(byte[] contents) {
		byte[] outbytes = null;
		if (contents != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gout = null;
			try {
				gout = new GZIPOutputStream(out);
				gout.write(contents);
				gout.finish();
				if (Build.VERSION.SDK_INT < 19) {
					gout.flush();
				}

				outbytes = out.toByteArray();
				if (null != outbytes)
				{
					for (int i = 0; i < outbytes.length; i++) {
						outbytes[i] ^= 0x05;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != gout) {
						gout.close();
					}
					out.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		}
		return outbytes;
	}

	// Returns the traffic since the previous call and stores the current totals
	public static long[] d(Context context) {
		long[] data = null;

		try {
			// The app uid selects which per-app counters TrafficStats reads.
			int uid = context.getApplicationInfo().uid;
			if (uid == -1) {
				data = null;
			} else {
				data = new long[2];
				data[0] = TrafficStats.getUidRxBytes(uid);
				data[1] = TrafficStats.getUidTxBytes(uid);
			}

			// Zero or negative counters skip storing and return null.
			if (data[0] > 0 && data[1] > 0) {
				SharedPreferences mPrefs = b_2.a(context);

				long lastDown = mPrefs.getLong("dntr", -1);
				long lastUp = mPrefs.getLong("uptr", -1);
				SharedPreferences.Editor ed = mPrefs.edit();
				ed.putLong("dntr", data[0]);
				ed.putLong("uptr", data[1]);
				ed.commit();

				// The first call only stores totals and returns null; later calls subtract, e.g.
				// stored 1000/500 and now 1500/800 gives {500, 300}.
				if (lastUp > 0 && lastDown > 0) {
					data[0] -= lastDown;
					data[1] -= lastUp;

					// A counter that did not grow, such as after a reboot, yields null instead of
					// a negative amount.
					if (data[0] <= 0 || data[1] <= 0) {
						data = null;
					}
				} else {
					data = null;
				}

			} else {
				data = null;
			}

		} catch (Exception ex) {
			e.c("Collector", "sdk less than 2.2 has get no traffic");
			data = null;
		}
		return data;
	}

	/**
	 * Uniform random float in [-1, 1), since Math.random() is in [0, 1).
	 */
	public static float e() {
		return ((float) Math.random() * 2) - 1;
	}

	/**
	 * Looks the MIME type up by file name first, then by the extensions jpg, png and gif, then by
	 * reading the file's first bytes, and uses application/octet-stream if all of these fail.
	 */
	public static String e(String fileUrl) {
		String type = null;
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		type = fileNameMap.getContentTypeFor(fileUrl);

		if (type == null || type.length() <= 0) {
			String fileMimeType = fileUrl.toLowerCase(Locale.getDefault());
			if (fileMimeType.endsWith("jpg") || fileMimeType.endsWith("jepg")) {
				type = "image/jpeg";
			} else if (fileMimeType.endsWith("png")) {
				type = "image/png";
			} else if (fileMimeType.endsWith("gif")) {
				type = "image/gif";
			} else {
				FileInputStream fin = null;
				try {
					fin = new FileInputStream(fileUrl);
					type = URLConnection.guessContentTypeFromStream(fin);
					fin.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (type == null || type.length() <= 0) {
				type = "application/octet-stream";
			}
		}
		return type;
	}

	/**
	 * False without the INTERNET permission; otherwise true only when an active network exists and
	 * reports itself available.
	 */
	public static boolean e(Context context) {
		boolean networkAvailable = false;
		if (android.content.pm.PackageManager.PERMISSION_GRANTED == context
				.getPackageManager().checkPermission(
						Manifest.permission.INTERNET, context.getPackageName())) {
			ConnectivityManager conmgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = conmgr.getActiveNetworkInfo();
			networkAvailable = (mNetworkInfo != null && mNetworkInfo
					.isAvailable());
		}
		return networkAvailable;
	}

	/**
	 * Same unpacking as c(byte[]): XOR with 5 in place, then gunzip; null input returns null.
	 */
	public static byte[] e(byte[] input) {
		if (null != input) {
			for (int i = 0; i < input.length; i++) {
				input[i] ^= 0x05;
			}
			ByteArrayInputStream in = new ByteArrayInputStream(input);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] result = null;
			GZIPInputStream gin = null;
			try {

				gin = new GZIPInputStream(in);

				byte[] buffer = new byte[1024];
				int offset = -1;
				while ((offset = gin.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, offset);
				}
				result = out.toByteArray();
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			} finally {
				try {
					if (null != gin) {
						gin.close();
					}
					in.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Copies the handwriting resources from assets into the Aiwtrite folder under the app's files
	 * directory and returns whether the copy succeeded; errors are logged and return false.
	 */
	public static boolean f(Context context) {

		boolean bRet = false;
		try {
			String assetsName = "SoundKernelRes/AiWrite";
			String resDir = context.getFilesDir().getAbsolutePath()
					+ "/Aiwtrite/";
			bRet = RandomUtil.copyAssets(context, assetsName, resDir);

		} catch (Exception e) {
			e.printStackTrace();
			f.a("class: SoundKernelResManage, func: CreateResFile, error: " + e.toString());
		}

		return bRet;
	}

	/**
	 * Returns the same folder path f(Context) copies into, so the two strings must match; on
	 * failure it returns "".
	 */
	public static String g(Context context) {
		String resDir = "";
		try {
			resDir = context.getFilesDir().getAbsolutePath() + "/Aiwtrite/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resDir;
	}

	/**
	 * Screen width in pixels for the current orientation.
	 */
	public static int h(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Adds the current msc.init value just before serializing, so each call reflects that value at
	 * that moment.
	 */
	public String a() {
		a_3.a("msc.init", "" + com.iflytek.a.c.a_3);
		return a_3.toString();
	}

	/**
	 * Copies a_3.c()'s entries into one object nested under "header"; debug is not read.
	 */
	public JSONObject a(boolean debug) {
		JSONObject jsonObj = new JSONObject();
		JSONObject contentJson = new JSONObject();
		Iterator<Map.Entry<String, String>> it = a_3.c().entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> pe = it.next();
				contentJson.put(pe.getKey(), pe.getValue());
			}
			jsonObj.put("header", contentJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * Passes one extra key and value to a_3, which then appear in later a() and a(boolean) output.
	 */
	public void a(String key, String value) {
		a_3.a(key, value);
	}

}

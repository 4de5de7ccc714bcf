package com.iflytek.hipanda;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iflytek.hipanda.game.data.AppConfig;
import com.iflytek.hipanda.game.data.ChannelData;
import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.game.data.GameSettings;
import com.iflytek.hipanda.game.data.LevelInfo;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.SubjectType;
import com.iflytek.hipanda.game.data.UserInfo;
import com.iflytek.hipanda.game.source.GameDataStore;
import com.iflytek.hipanda.game.source.GameMessageSource;
import com.iflytek.hipanda.game.source.MessageManager;
import com.iflytek.hipanda.util.media.lePlayer;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * The application state of the legacy (cocos2d) child mode: the account and
 * the child's profile, settings, game progress, the subject channels, the
 * recommended and soft store data, messages, location and the shared players.
 * One instance, made from the first context handed in.
 */
public class PandaApp {
	public static final String version = "2.0";
	/** Whether the tip about mobile data is still to be shown this run. */
	public static boolean mobileNetTipPending = true;

	private static PandaApp instance = null;

	private final Context context;
	private final UserInfo userInfo;
	private final GameSettings settings;
	private final AppConfig config;
	private final CoinChangeInfo coinInfo;
	private final DataCenter dataCenter;
	private final GameDataStore dataManager = new GameDataStore();
	private final MessageManager messageManager;
	private final AppState appState = new AppState();
	private final ButtonNotifier buttonNotifier;
	private final BeastData beastData;
	private final Notifier notifier = new Notifier();
	private LocationHelper locationHelper = null;
	private MessageHandler messageHandler = null;
	private SoundPlayer soundPlayer = null;

	/**
	 * context may be null; the helpers then get null prefs and save nothing.
	 */
	private PandaApp(Context context) {
		this.context = context;
		userInfo = new UserInfo(context);
		settings = new GameSettings(context);
		config = new AppConfig(context);
		coinInfo = new CoinChangeInfo(context);
		dataCenter = new DataCenter(context);
		messageManager = new MessageManager(context);
		buttonNotifier = new ButtonNotifier(prefs(context));
		beastData = new BeastData(prefs(context));
	}

	private static SharedPreferences prefs(Context context) {
		// All plain prefs of this class share the file "TalkingPanda".
		return context == null ? null : context.getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
	}

	/** The instance; made without a context (nothing saved) if none was handed in yet. */
	public static synchronized PandaApp getInstance() {
		// Without a context nothing is read or saved; a later getInstance(context) replaces this
		// instance.
		if (instance == null) {
			instance = new PandaApp(null);
		}
		return instance;
	}

	public static synchronized PandaApp getInstance(Context context) {
		// Rebuilt when the held instance has no context and one is given now; fields of the old
		// instance, such as messageHandler, are not carried over.
		if (instance == null || (instance.context == null && context != null)) {
			// Only the application context is kept, never the caller's.
			instance = new PandaApp(context == null ? null : context.getApplicationContext());
		}
		return instance;
	}

	public static PandaApp getApp(Context context) {
		return getInstance(context);
	}

	/** Makes the instance for {@code context} and reads the saved data. */
	public static void initialize(Context context) {
		getInstance(context).loadData();
	}

	/** Starts the location and the first data sync of the run. */
	public static void initGlobals() {
		PandaApp app = getInstance();
		// Reset here, so each run can show the mobile data prompt again.
		mobileNetTipPending = true;
		// Location starts only with a context; without one the helper has no client.
		if (app.context != null) {
			getLocationHelper().startLocation(app.context);
		}
	}

	// ---- shared objects ----

	public static UserInfo getUserInfo() {
		// getUserInfo, getAccount, getUserAccount and getBabyInfo all return the same object.
		return getInstance().userInfo;
	}

	public static UserInfo getAccount() {
		return getInstance().userInfo;
	}

	public static UserInfo getUserAccount() {
		return getInstance().userInfo;
	}

	public static UserInfo getBabyInfo() {
		return getInstance().userInfo;
	}

	/**
	 * getSettings and getUserConfig return the same object.
	 */
	public static GameSettings getSettings() {
		return getInstance().settings;
	}

	public static GameSettings getUserConfig() {
		return getInstance().settings;
	}

	public static AppConfig getConfig() {
		return getInstance().config;
	}

	/**
	 * The four CoinChangeInfo getters all return the same object.
	 */
	public static CoinChangeInfo getScoreInfo() {
		return getInstance().coinInfo;
	}

	public static CoinChangeInfo getUserData() {
		return getInstance().coinInfo;
	}

	public static CoinChangeInfo getGameInfo() {
		return getInstance().coinInfo;
	}

	public static CoinChangeInfo getCoinChangeInfo() {
		return getInstance().coinInfo;
	}

	public static AppState getAppState() {
		return getInstance().appState;
	}

	public static ButtonNotifier getButtonNotifier() {
		return getInstance().buttonNotifier;
	}

	public static DataCenter getDataCenter(Context context) {
		return getInstance(context).dataCenter;
	}

	public static DataCenter getDataCache(Context context) {
		return getInstance(context).dataCenter;
	}

	/**
	 * Made on first use with the instance's context at that time; if that is null, location calls
	 * do nothing.
	 */
	public static synchronized LocationHelper getLocationHelper() {
		PandaApp app = getInstance();
		if (app.locationHelper == null) {
			app.locationHelper = new LocationHelper(app.context);
		}
		return app.locationHelper;
	}

	public static synchronized MessageHandler getMessageHandler(Activity activity) {
		// The first activity passed in is kept until destroy() clears the handler.
		PandaApp app = getInstance(activity);
		if (app.messageHandler == null) {
			app.messageHandler = new MessageHandler(activity);
		}
		return app.messageHandler;
	}

	public static synchronized SoundPlayer getSoundPlayer() {
		PandaApp app = getInstance();
		if (app.soundPlayer == null) {
			app.soundPlayer = new SoundPlayer(app.context);
		}
		return app.soundPlayer;
	}

	// ---- content ----

	/** Reads the saved user data again and forgets the channels (read again when asked for); notes the first start. */
	public void loadData() {
		userInfo.restoreData();
		// Channels are dropped, not fetched; getSubject makes them again on demand.
		dataCenter.clear();
		SharedPreferences sp = prefs(context);
		// Written only once, so start_date stays the time of the first start.
		if (sp != null && !sp.contains("start_date")) {
			sp.edit().putLong("start_date", System.currentTimeMillis()).commit();
		}
	}

	/** Fetches the channels' items that are not saved yet, and checks for messages. */
	public void prepare() {
		for (final int tag : new int[] { SubjectType.MUSIC, SubjectType.STORY, SubjectType.POETRY }) {
			ChannelData channel = dataCenter.getSubject(tag);
			// Only channels without items are requested; filled ones are left alone.
			if (channel.getItems().isEmpty()) {
				channel.request();
			}
		}
		messageManager.checkNewMessage();
	}

	/** The recommended items and the soft store list. */
	public GameDataStore getDataManager() {
		return dataManager;
	}

	public DataCenter getContentManager() {
		return dataCenter;
	}

	/** After the age group changed: fetches the channels' and recommended items again. */
	public void refreshAgeContent() {
		// Channels fetch again first; a running recommended load is cancelled before the new one
		// starts.
		dataCenter.reload();
		dataManager.cancel();
		dataManager.load();
	}

	public ChannelData getChannel(int subject) {
		// Also makes subject the current channel, unlike getSubject.
		return dataCenter.setCurrent(subject);
	}

	/** The channel shown last. */
	public ChannelData getCurrentChannel() {
		return dataCenter.getCurrent();
	}

	public ChannelData getSubject(int subject) {
		return dataCenter.getSubject(subject);
	}

	public ChannelData getSubjectData(int subject) {
		return dataCenter.getSubject(subject);
	}

	/**
	 * A question the panda asks when idle: one of the questions loaded for the
	 * current challenge level of math, stories or poems, or null.
	 */
	public Question nextQuestion() {
		// Subjects are tried in this order and the first with questions wins, so stories are used
		// only when math has none at its level.
		for (int tag : new int[] { SubjectType.MATH, SubjectType.STORY, SubjectType.POETRY }) {
			LevelInfo level = dataCenter.getSubject(tag).getGameProc().getDataManager().getCurLevelInfo();
			if (level != null && level.getQuestionsSize() > 0) {
				ArrayList<Question> questions = level.getQuestions();
				// e.g. 5 questions give an index from 0 to 4.
				return questions.get(new Random().nextInt(questions.size()));
			}
		}
		return null;
	}

	public MessageManager getMessageManager() {
		return messageManager;
	}

	/** The root of the message box. */
	public GameMessageSource getMessage() {
		return messageManager.getMessage();
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public BeastData getBeastData() {
		return beastData;
	}

	/** The tip text of the string resource {@code key}, or "". */
	public String getTip(String key) {
		if (context == null) {
			return "";
		}
		// An unknown key gives id 0 and so an empty string.
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	/** Day of the first start. */
	public Date getStartDate() {
		SharedPreferences sp = prefs(context);
		// null without a context or before loadData has noted a start.
		return sp == null || !sp.contains("start_date") ? null : new Date(sp.getLong("start_date", 0));
	}

	// ---- loading picture ----

	public String getLoadBgPath() {
		// Empty path without a context.
		return context == null ? "" : new File(context.getFilesDir(), "load_bg.png").getAbsolutePath();
	}

	/** Saves the downloaded loading picture. */
	public void setLoadBgBitmap(Bitmap bitmap) {
		if (bitmap == null || context == null) {
			return;
		}
		try {
			// On any failure the file is deleted rather than left half written.
			FileOutputStream out = new FileOutputStream(getLoadBgPath());
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			new File(getLoadBgPath()).delete();
		}
	}

	/** Version of the saved loading picture ("0": none). */
	public String getLoadBgVersion() {
		SharedPreferences sp = prefs(context);
		return sp == null ? "0" : sp.getString("load_bg_version", "0");
	}

	public void setLoadBgVersion(String v) {
		SharedPreferences sp = prefs(context);
		if (sp != null) {
			sp.edit().putString("load_bg_version", v).commit();
		}
	}

	// ---- user ----

	public boolean isLoggedIn() {
		return userInfo.isLoggedIn();
	}

	public void clearUserInfo() {
		userInfo.clear();
	}

	public void saveLoginState() {
		userInfo.save();
	}

	public void setUid(String uid) {
		userInfo.setUid(uid);
	}

	public void setLogin(String login) {
		userInfo.setLogin(login);
	}

	public void setPassword(String password) {
		userInfo.setPassword(password);
	}

	public void setName(String name) {
		// Profile setters save at once; setUid, setLogin and setPassword wait for saveLoginState.
		userInfo.setName(name);
		userInfo.save();
	}

	public void setBirthday(String birthday) {
		userInfo.setBirthday(birthday);
		userInfo.save();
	}

	public void setSex(String sex) {
		userInfo.setSex(sex);
		userInfo.save();
	}

	public void setProvince(String province) {
		userInfo.setProvince(province);
		userInfo.save();
	}

	public void setCity(String city) {
		userInfo.setCity(city);
		userInfo.save();
	}

	/** The birthday as yyyyMMdd, or 0. */
	public int getBirthday() {
		String b = userInfo.getBirthday();
		// Dashes are removed and the rest parsed as one number, so a yyyy-MM-dd birthday becomes
		// yyyyMMdd.
		return userInfo.hasBirthday() ? Integer.parseInt(b.replace("-", "")) : 0;
	}

	public String getPhotoPath() {
		return userInfo.getPhotoPath();
	}

	/** Non-zero: download only over wifi. */
	public int getWifiOnlySetting() {
		return userInfo.getNetworkType();
	}

	public int getCoinCount() {
		return coinInfo.getCoinCount();
	}

	public int getTotalScore() {
		return coinInfo.getScore();
	}

	public int getMaxLevel(int model) {
		return coinInfo.getMaxLevel(model);
	}

	public int getPassedLevel(int model) {
		return coinInfo.getLevel(model);
	}

	/** Whether none of the app's activities is in the foreground. */
	public boolean isInBackground() {
		if (context == null) {
			return true;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A null list or no matching process counts as background.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.processName.equals(context.getPackageName())) {
					// Only IMPORTANCE_FOREGROUND counts; visible or service importance count as
					// background.
					return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return true;
	}

	// ---- nested helpers ----

	/** The subject channels, made when first asked for. */
	public static class DataCenter {
		private final Context context;
		private final HashMap<Integer, ChannelData> channels = new HashMap<Integer, ChannelData>();
		/**
		 * STORY is current until setCurrent picks another.
		 */
		private int current = SubjectType.STORY;

		DataCenter(Context context) {
			this.context = context;
		}

		/**
		 * One channel per subject, made once and reused until clear().
		 */
		public synchronized ChannelData getSubject(int subject) {
			ChannelData channel = channels.get(subject);
			if (channel == null) {
				channel = new ChannelData(context, subject);
				channels.put(subject, channel);
			}
			return channel;
		}

		synchronized ChannelData setCurrent(int subject) {
			current = subject;
			return getSubject(subject);
		}

		ChannelData getCurrent() {
			return getSubject(current);
		}

		/** Forgets the channels; they are read again when asked for. */
		synchronized void clear() {
			channels.clear();
		}

		/** Fetches the items of every channel again. */
		public synchronized void reload() {
			for (ChannelData channel : channels.values()) {
				channel.request();
			}
		}

		/** Saves the download lists ({@code all}: of every channel, else of the current one). */
		public synchronized void saveDownloads(boolean all) {
			// With all false only the current channel is saved, made first if needed.
			for (ChannelData channel : all ? new ArrayList<ChannelData>(channels.values()) : single()) {
				channel.saveDownloads();
			}
		}

		public synchronized void saveFavourites(boolean all) {
			for (ChannelData channel : all ? new ArrayList<ChannelData>(channels.values()) : single()) {
				channel.saveFavourites();
			}
		}

		private List<ChannelData> single() {
			ArrayList<ChannelData> list = new ArrayList<ChannelData>(1);
			list.add(getCurrent());
			return list;
		}
	}

	/** State of this run. */
	public static class AppState {
		public boolean loginRequired = false;
		public boolean loginPrompted = false;

		/** Messages not looked at (the snail lights up). */
		public int getUnreadCount() {
			// Only 0 or 1: just whether any new message exists is known.
			return getInstance().messageManager.hasNewMessage() ? 1 : 0;
		}
	}

	/** Which buttons still get a "tap me" hint; each is hinted until marked. */
	public static class ButtonNotifier {
		private static final String[] MAIN = { "btn_age_content", "btn_window", "btn_bed" };
		private static final String[] SUBJECT = { "btn_playPause", "btn_poetry_text" };
		private final SharedPreferences sp;
		private final HashMap<String, Boolean> notified = new HashMap<String, Boolean>();

		ButtonNotifier(SharedPreferences sp) {
			this.sp = sp;
		}

		/**
		 * This run's marks come first, then the saved ones; a button marked neither way is still
		 * pending.
		 */
		private boolean isNotified(String button) {
			Boolean b = notified.get(button);
			if (b != null) {
				return b;
			}
			// Saved under "notified_" plus the button name; without prefs only this run's marks
			// count.
			return sp != null && sp.getBoolean("notified_" + button, false);
		}

		private String[] pending(String[] buttons) {
			ArrayList<String> list = new ArrayList<String>();
			for (String b : buttons) {
				if (!isNotified(b)) {
					list.add(b);
				}
			}
			// Keeps the order of the array; an empty array means no hints.
			return list.toArray(new String[list.size()]);
		}

		public String[] getMainButtons() {
			return pending(MAIN);
		}

		public String[] getSubjectButtons() {
			return pending(SUBJECT);
		}

		/** Marks the button hinted; {@code save}: for good, else for this run. */
		public void setNotified(String button, boolean save) {
			// With save false the mark lasts until the process ends.
			notified.put(button, true);
			if (save && sp != null) {
				sp.edit().putBoolean("notified_" + button, true).commit();
			}
		}

		/** The child found the poem text: no more hints for it. */
		public void onPoetryTextShow() {
			setNotified("btn_poetry_text", true);
		}
	}

	/** The animals the child collected, kept as a JSON list. */
	public static class BeastData {
		private final SharedPreferences sp;
		private final ArrayList<String> beasts = new ArrayList<String>();

		BeastData(SharedPreferences sp) {
			this.sp = sp;
			if (sp != null) {
				try {
					// A missing key reads as an empty list; any unreadable entry empties the whole
					// list rather than keeping part of it.
					JSONArray a = new JSONArray(sp.getString("beasts", "[]"));
					for (int i = 0; i < a.length(); i++) {
						beasts.add(a.getString(i));
					}
				} catch (Exception e) {
					beasts.clear();
				}
			}
		}

		public ArrayList<String> getBeasts() {
			// The live list: changes are kept across runs only after saveBeasts().
			return beasts;
		}

		public void saveBeasts() {
			if (sp != null) {
				sp.edit().putString("beasts", new JSONArray(beasts).toString()).commit();
			}
		}
	}

	/** Sends app events (message what) to the handlers that asked for them. */
	public static class Notifier {
		private final ArrayList<Handler> handlers = new ArrayList<Handler>();

		public synchronized void addHandler(Handler handler) {
			// A handler is added at most once, so it gets each event once.
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}

		public synchronized void removeHandler(Handler handler) {
			handlers.remove(handler);
		}

		public synchronized void post(int what) {
			for (Handler h : handlers) {
				// Each handler gets its own message, on the thread of its looper.
				h.sendEmptyMessage(what);
			}
		}
	}

	/** The child's location (Baidu location service). */
	public static class LocationHelper implements BDLocationListener {
		public LocationClient locationClient = null;
		private Location lastLocation = null;
		private boolean locating = false;

		LocationHelper(Context context) {
			// Without a context there is no client and the calls below do nothing.
			if (context != null) {
				locationClient = new LocationClient(context);
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.a(true); // with address
				option.a("com.iflytek.hipanda");
				locationClient.setLocOption(option);
				locationClient.b(this);
			}
		}

		public void startLocation(Context context) {
			if (locationClient == null) {
				return;
			}
			// Stays true until a result arrives or stopLocation runs.
			locating = true;
			if (locationClient.c()) {
				locationClient.b();
			} else {
				locationClient.d();
			}
		}

		public void stopLocation() {
			locating = false;
			if (locationClient != null) {
				locationClient.e();
			}
		}

		/** Asks again for the location, to get the address of {@code location}. */
		public void requestAddress(Location location) {
			// Starts a new request; the address arrives with the next result.
			startLocation(null);
		}

		public boolean isLocating() {
			return locating;
		}

		public Location getLastLocation() {
			return lastLocation;
		}

		public float getLatitude() {
			// -1 while nothing is located yet.
			return lastLocation == null ? -1.0f : (float) lastLocation.latitude;
		}

		public float getLongitude() {
			return lastLocation == null ? -1.0f : (float) lastLocation.longitude;
		}

		@Override
		public void a(BDLocation location) {
			// Cleared on every result, even an empty one.
			locating = false;
			if (location == null) {
				return;
			}
			lastLocation = new Location(location.b(), location.c(), location.f());
			// Stops only once a city is known; results without one are still stored and location
			// keeps running.
			if (!TextUtils.isEmpty(location.f())) {
				getSettings().setCity(location.f());
				stopLocation();
			}
		}
	}

	/** A located position. */
	public static class Location {
		public final double latitude;
		public final double longitude;
		public final Address address;

		Location(double latitude, double longitude, String city) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.address = new Address(city);
		}
	}

	public static class Address {
		public final String city;

		Address(String city) {
			this.city = city;
		}
	}

	/** Plays and records the voice messages of the message box. */
	public static class MessageHandler {
		private final lePlayer player;
		private MediaRecorder recorder = null;
		private boolean playing = false;
		private boolean recording = false;

		MessageHandler(Activity activity) {
			player = new lePlayer(activity);
		}

		public void play(MediaItem item) {
			// Set here and cleared only by stopPlaying or setPlaying.
			playing = true;
			player.play(item, null, null);
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setPlaying(boolean playing) {
			this.playing = playing;
		}

		public void stopPlaying() {
			playing = false;
			player.stop();
		}

		/** Records the microphone to {@code path} (AMR). */
		public boolean record(String path) {
			try {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(path);
				recorder.prepare();
				recorder.start();
				recording = true;
			} catch (Exception e) {
				// On failure the recorder is released and false returned.
				stopRecording();
			}
			return recording;
		}

		public boolean isRecording() {
			return recording;
		}

		public void setRecording(boolean recording) {
			this.recording = recording;
		}

		public void stopRecording() {
			recording = false;
			if (recorder != null) {
				try {
					// stop throws when nothing was recorded; release still runs.
					recorder.stop();
				} catch (Exception e) {
					// nothing recorded
				}
				recorder.release();
				recorder = null;
			}
		}

		public void destroy() {
			stopPlaying();
			stopRecording();
			player.release();
			// Same lock as getMessageHandler, so the next call makes a new handler.
			synchronized (PandaApp.class) {
				getInstance().messageHandler = null;
			}
		}
	}

	/** Short sound effects from the assets. */
	public static class SoundPlayer {
		private final Context context;
		private SoundPool pool = null;
		private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();

		SoundPlayer(Context context) {
			this.context = context;
		}

		/** Plays the asset sound {@code path}. */
		public void play(String path) {
			if (context == null) {
				return;
			}
			if (pool == null) {
				// At most 4 sounds at once; the pool is made on the first play.
				pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// Status 0 means the sample loaded, so a sound plays as soon as it is
						// ready.
						if (status == 0) {
							soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
						}
					}
				});
			}
			Integer id = sounds.get(path);
			if (id == null) {
				try {
					AssetFileDescriptor afd = context.getAssets().openFd(path);
					id = pool.load(afd, 1);
					afd.close();
					sounds.put(path, id);
					// The first play of a path only loads it, since loading is asynchronous; the
					// load listener then plays it.
					return;
				} catch (Exception e) {
					// An asset that cannot be opened is not remembered, so each play tries again.
					return;
				}
			}
			pool.play(id, 1f, 1f, 1, 0, 1f);
		}

		public void release() {
			if (pool != null) {
				pool.release();
				pool = null;
			}
			// The ids belong to the old pool, so they go with it.
			sounds.clear();
		}
	}
}

/*
 * Records microphone audio in a started service and hands it to MP3 encoding. It is driven by
 * intents whose action_type is 1 to start, 2 to stop, 5 to cancel, and 3 or 4 to set or clear a
 * pause flag. Results go out as com.android.soundrecorder.broadcast intents. Below API 21 the
 * output file goes to Mp3EncodeTask while recording runs. From API 21, DenoiseWriteTask gets a
 * temp.raw file and EncodeThread starts after stop. The static audioRecord doubles as the
 * recording flag, and bufferLock guards pcmBuffers across threads.
 */
package com.iflytek.hipanda.record;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.iflytek.codec.Mp3Encoder;
import com.iflytek.codec.Mp3denoise;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderService extends Service{

    static final String TAG = RecorderService.class.getSimpleName();
    /**
     * Static, so it outlives a service instance. A non-null value means recording for isRecording
     * and sendRecordingState, and onCreate releases any leftover recorder.
     */
    static AudioRecord audioRecord = null;
    /**
     * Both this and startTime are set only after a successful start, and they keep their last
     * values after stop.
     */
    private static String recordingPath = null;
    private static long startTime = 0L;
    /**
     * Chosen again by each startRecording and then kept for later recordings and for the encoders.
     */
    public static int sampleRate = 16000;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Set by action 3 and cleared by action 4, stop, cancel and every successful start.
     */
    private boolean paused;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager keyguardManager;
    /**
     * True from just before the AudioRecord starts until stop or cancel. startTimerTask schedules
     * only while it is true, and startConversion runs only when it is false.
     */
    boolean recordingActive = false;
    String tempFilePath;
    String outputPath;
    /**
     * The minimum AudioRecord buffer size in bytes for the chosen rate; the legacy encoder also
     * receives it.
     */
    int bufferSize;
    private final Handler handler;
    private Runnable resumeTask;
    /**
     * Stays 0 until startLegacyEncoding stores the value from Mp3Encoder.init.
     */
    int encoderHandle;
    /**
     * Allocated only on the API 21+ path, holding as many shorts as bufferSize has bytes.
     */
    short readBuffer[];
    static boolean isEncoding;
    int pendingCount;
    /**
     * Created in startRecording. Before that, the buffer methods throw NullPointerException,
     * because synchronized on null throws.
     */
    private Object bufferLock;
    boolean started;
    ArrayList<short[]> pcmBuffers;
    static byte rawBuffer[];
    static byte encodeBuffer[];
    /**
     * There is a single VolumeTimerTask per service instance. Timer.schedule rejects a task that
     * has already been scheduled, so startTimerTask can succeed only once per instance.
     */
    TimerTask timerTask;

    /**
     * The Handler binds to the looper of the thread that creates the service, so resumeTask runs
     * on the main thread.
     */
    public RecorderService()
    {
        tempFilePath = null;
        outputPath = null;
        handler = new Handler();
        resumeTask = new ServiceRunnable(this);
        encoderHandle = 0;
        timerTask = new VolumeTimerTask(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Releases a recorder left over from an earlier service instance before the system
        // services are fetched.
        if(audioRecord != null)
        {
            audioRecord.release();
            audioRecord = null;
        }
        notification = null;
        paused = false;
        notificationManager = (NotificationManager)getSystemService("notification");
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU on with the screen off.
        // It is acquired on a successful start and released in onDestroy.
        wakeLock = ((PowerManager)getSystemService("power")).newWakeLock(1, "SoundRecorder");
        keyguardManager = (KeyguardManager)getSystemService("keyguard");
    }

    /**
     * Intents without an action_type go to the default Service handling. With one, the code is
     * dispatched and 1 (START_STICKY) is returned, including for unknown codes.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int j)
    {
        Bundle bundle = null;
        if(intent != null)
            bundle = intent.getExtras();
        if(bundle != null && bundle.containsKey("action_type"))
        {
            switch(bundle.getInt("action_type", 0))
            {
            // Pausing only sets the flag and posts resumeTask; without a recorder, nothing
            // happens.
            case 3: // '\003'
                if(audioRecord != null)
                {
                    paused = true;
                    handler.post(resumeTask);
                }
                break;

            case 4: // '\004'
                paused = false;
                if(audioRecord != null)
                    notifyRecordingIntent();
                break;

            case 1: // '\001'
                String s = bundle.getString("path");
                long l = bundle.getLong("max_file_size");
                startRecording(s, l);
                break;

            case 2: // '\002'
                stopRecording();
                break;

            case 5: // '\005'
                cancelRecording();
                break;
            }
            // START_STICKY asks the system to restart the service if it is killed.
            return 1;
        } else
        {
            return super.onStartCommand(intent, i, j);
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases only when the lock is held, because releasing an unheld reference-counted wake
        // lock throws.
        if(wakeLock.isHeld())
            wakeLock.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // With no binder, the service can be driven only through startService intents.
        return null;
    }

    @Override
    public void onLowMemory()
    {
        // Under memory pressure, stops as action 2 does and then broadcasts is_endsuccess, which
        // RecorderStateReceiver turns into UI message 10.
        stopRecording();
        sendEndSuccess();
        super.onLowMemory();
    }
    private void sendEndSuccess() {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("is_endsuccess", true);
        sendBroadcast(intent);
      }
    /**
     * Lets other classes broadcast an error code.
     */
    static void access$4000(RecorderService recorderservice, int i)
    {
        recorderservice.sendErrorCode(i);
    }

    /**
     * Does nothing if a recorder exists. The rate comes from a minimum-buffer probe at the current
     * sampleRate: 8192 bytes or more picks 48000 Hz, 4096 to 8191 picks 24000, and anything
     * smaller picks 16000. The probe then runs again at the chosen rate. A negative error result
     * falls to 16000, and the constructor failure is reported as error 5.
     */
    private void startRecording(String s, long l)
    {
        Log.d(TAG, "localStartRecording");
        if(audioRecord != null)
            return;
        // The temp file sits beside the output, so dir/a.mp3 gives dir/temp.raw.
        tempFilePath = (new StringBuilder(String.valueOf((new File(s)).getParent()))).append("/temp.raw").toString();
        outputPath = s;
        // 16 is AudioFormat.CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT; the 1 passed to the
        // constructor is AudioSource.MIC.
        int i = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        if(i >= 8192)
            sampleRate = 48000;
        else
        if(i >= 4096)
            sampleRate = 24000;
        else
            sampleRate = 16000;
        i = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        bufferSize = i;
        try
        {
            audioRecord = new AudioRecord(1, sampleRate, 16, 2, i);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            sendErrorCode(5);
            return;
        }
        Mp3denoise.init();
        try
        {
            // recordingActive must be set before startTimerTask, which schedules only while it is
            // true.
            recordingActive = true;
            audioRecord.startRecording();
            bufferLock = new Object();
            pcmBuffers = new ArrayList<>();
            started = true;
            startTimerTask();
            // Below API 21 the output file goes straight to the legacy encode task. Otherwise the
            // temp file goes to DenoiseWriteTask, and conversion waits for stop.
            if(android.os.Build.VERSION.SDK_INT < 21)
            {
                startLegacyEncoding(new File(outputPath));
            }
            else
            {
                readBuffer = new short[i];
                startRealtimeEncoding(new File(tempFilePath));
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // A start failure is reported as error 3 while the phone is in a call and as error 2
            // otherwise. The recorder is then dropped so isRecording reads false.
            if(((AudioManager)getSystemService("audio")).getMode() == AudioManager.MODE_IN_CALL){
                sendErrorCode(3);
            } else{
                sendErrorCode(2);
            }
            audioRecord.release();
            audioRecord = null;
            return;
        }
        
        // Only a successful start reaches this point, which is why the path, start time, wake lock
        // and is_recording true are set only here.
        recordingPath = s;
        startTime = System.currentTimeMillis();
        wakeLock.acquire();
        paused = false;
        sendRecordingState();
        notifyRecordingIntent();
    }

    /**
     * Runs only after recording has stopped, and only when both paths are set and the temp file
     * exists. stopRecording calls it only on API 21 and above.
     */
    public void startConversion()
    {
        if(recordingActive){
        	return;
        }
        if(tempFilePath != null){
        	if(outputPath != null && (new File(tempFilePath)).exists()){
        		(new EncodeThread(this)).start();
        	}
        }
    }

    static void access$2900(RecorderService recorderservice, short aword0[])
    {
        recorderservice.addBuffer(aword0);
    }

    /**
     * Appends to the tail under bufferLock.
     */
    void addBuffer(short aword0[])
    {
        synchronized(bufferLock)
        {
            pcmBuffers.add(aword0);
        }
    }

    /**
     * Returns the oldest block without removing it, or null when the list is empty.
     */
    final short[] peekBuffer()
    {
        synchronized(bufferLock)
        {
            short aword0[] = null;
            if(pcmBuffers.size() > 0)
                aword0 = pcmBuffers.get(0);
            return aword0;
        }
    }

    static void access$3100(RecorderService recorderservice, short aword0[])
    {
        recorderservice.removeBuffer(aword0);
    }

    /**
     * ArrayList.remove(Object) matches arrays by identity, so the exact instance from peekBuffer
     * must be passed; any other array leaves the list unchanged.
     */
    void removeBuffer(short aword0[])
    {
        synchronized(bufferLock)
        {
            if(pcmBuffers.size() > 0)
                pcmBuffers.remove(aword0);
        }
    }

    /**
     * The encoder and denoiser are set up at the current sampleRate before the writer thread
     * starts.
     */
    private void startRealtimeEncoding(File file)
    {
        Mp3Encoder.initEncoder(1, sampleRate, 128, 1, 2);
        Mp3denoise.LSAReset();
        (new Thread(new DenoiseWriteTask(this, file))).start();
    }

    /**
     * Stores the handle from Mp3Encoder.init and sets isEncoding before the encode thread starts.
     */
    private void startLegacyEncoding(File file)
    {
        isEncoding = true;
        encoderHandle = Mp3Encoder.init(2, sampleRate, 96, bufferSize, 2);
        Mp3denoise.LSAReset();
        (new Thread(new Mp3EncodeTask(this, file))).start();
    }

    // Converts little-endian 16-bit PCM bytes to samples.
    public static short[] bytesToShorts(byte abyte0[], int i)
    {
        // An odd byte count drops the last byte. Bytes 0x34, 0x12 give 0x1234; the shift
        // sign-extends the high byte, so 0x00, 0xFF gives -256.
        int j = i / 2;
        short aword0[] = new short[j];
        for(int k = 0; k < j; k++)
            aword0[k] = (short)((abyte0[k * 2] & 0xff) + (abyte0[1 + k * 2] << 8));

        return aword0;
    }

    /**
     * Writes nothing for a zero or negative length. I/O errors are printed and swallowed, so
     * callers cannot see a failed write.
     */
    static void writeBytes(DataOutputStream dataoutputstream, byte abyte0[], int i)
    {
        if(i > 0)
            try
            {
                dataoutputstream.write(abyte0, 0, i);
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
    }

    public void startPcmReader()
    {
        (new Thread(new VolumeTask(this))).start();
    }

    /**
     * Does nothing when there is no recorder. recordingActive is cleared first, which
     * startConversion requires. Below API 21 the recorder is released, is_recording false is
     * broadcast and the service stops. From API 21 audioRecord stays set while startConversion
     * runs, so isRecording still reports true.
     */
    final void stopRecording()
    {
        if(audioRecord == null)
            return;
        paused = false;
        try
        {
            recordingActive = false;
            audioRecord.stop();
        }
        catch(RuntimeException runtimeexception)
        {
            Log.d(TAG, "录音停止失败");
            // A failed stop releases the recorder at once.
            if(audioRecord!= null)
            {
                audioRecord.release();
                audioRecord = null;
            }
        }
        if(android.os.Build.VERSION.SDK_INT < 21)
        {
            if(audioRecord != null)
            {
                audioRecord.release();
                audioRecord = null;
            }
            sendRecordingState();
            finishService();
            return;
        } else
        {
            startConversion();
            return;
        }
    }

    /**
     * Unlike stop, this never starts conversion, and it stops the service even when nothing is
     * recording.
     */
    private void cancelRecording()
    {
        if(audioRecord != null)
        {
            paused = false;
            try
            {
                recordingActive = false;
                audioRecord.stop();
            }
            catch(RuntimeException runtimeexception)
            {
                Log.d(TAG, "录音停止失败");
                audioRecord.release();
                audioRecord = null;
            }
            // Covers the success path, since the catch above has already released the recorder and
            // set it to null on failure.
            if(audioRecord != null)
            {
                audioRecord.release();
                audioRecord = null;
            }
            sendRecordingState();
        }
        finishService();
    }

    private void notifyRecordingIntent()
    {
        PendingIntent.getActivity(this, 0, new Intent(this, RecordController2.class), 0);
    }

    /**
     * is_recording reflects whether audioRecord is non-null at send time, so this must run after
     * the recorder is created or released.
     */
    final void sendRecordingState()
    {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("is_recording", audioRecord != null);
        sendBroadcast(intent);
    }

    /**
     * Within this class the codes are 5 when the AudioRecord cannot be built, 2 for a start
     * failure and 3 for a start failure during a call. RecorderStateReceiver forwards them to
     * engine.onError.
     */
    void sendErrorCode(int i)
    {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("error_code", i);
        sendBroadcast(intent);
    }

    static void access$4100(RecorderService recorderservice, int i)
    {
        recorderservice.sendConversionState(i);
    }

    /**
     * RecorderStateReceiver posts non-negative values as UI message 11 with the value in arg1.
     */
    void sendConversionState(int i)
    {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("conversion_state", i);
        sendBroadcast(intent);
    }

    public static boolean isRecording()
    {
        return audioRecord != null;
    }

    public static String getRecordingPath()
    {
        return recordingPath;
    }

    public static long getStartTime()
    {
        return startTime;
    }

    /**
     * The static entry points build the intents that onStartCommand dispatches: 1 to start, 2 to
     * stop, 5 to cancel.
     */
    public static void startRecordingService(Context context, String s, long l)
    {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("action_type", 1);
        intent.putExtra("path", s);
        intent.putExtra("max_file_size", l);
        context.startService(intent);
    }

    public static void stopRecordingService(Context context)
    {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("action_type", 2);
        context.startService(intent);
    }

    public static void cancelRecordingService(Context context)
    {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("action_type", 5);
        context.startService(intent);
    }

    public void startTimerTask()
    {
        // Schedules timerTask at once and then every 200 ms on a new Timer, but only while
        // recording is active.
        if(recordingActive){
        	Timer timer = new Timer();
            timer.schedule(timerTask, 0L, 200L);
        }
    }

    public void finishService()
    {
        stopSelf();
    }

}

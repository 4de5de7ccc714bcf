/*
 * Describes one frame animation and its sound. One constructor defines a segment by folder,
 * inclusive frame range, start position, priority and the pause and append flags. The other gives
 * an explicit file list and a per-frame duration, leaving the folder null and the priority at 3.
 * Playback length comes from setFrameSize and the per-frame duration, not from the frame range.
 */
package com.iflytek.hipanda.platform.main.component;

import android.content.Context;
import android.os.Message;

import com.iflytek.hipanda.platform.common.util.io.FileUtil;

public class FrameAction {
    private String[] mFileNames = null;
    private String mFolderPath = null;
    public boolean mPlaySound = true;
    private int mID;
    private boolean isAppendSeg = false;
    private boolean isPauseLast = false;
    private Message mMsg = null;
    private int mSize = 0;
    private int mPriority = 3;
    private int mStartFrame = 0;
    private int mEndFrame = 0;
    public float mDuration = 80.0f;
    public String wavpath = "";
    private int mStartPosion =0;

    public FrameAction(int id, String folderPath, String wavpath2, boolean isappendseg, boolean ispauselast, int priority, int startframe, int endframe,int startposion) {
        this.mID = id;
        this.mFolderPath = folderPath;
        this.wavpath = wavpath2;
        this.isAppendSeg = isappendseg;
        this.isPauseLast = ispauselast;
        this.mPriority = priority;
        this.mStartFrame = startframe;
        this.mEndFrame = endframe;
        this.mStartPosion = startposion;
    }

    public int getStartPosition() {
        return this.mStartPosion;
    }

    public int getStartFrame() {
        return this.mStartFrame;
    }

    public int getEndFrame() {
        return this.mEndFrame;
    }

    /**
     * The count is inclusive: start 3 and end 7 give 5 frames.
     */
    public int getFrameSize(){
    	return this.mEndFrame-this.mStartFrame+1;
    }

    public FrameAction(Context context, int id, String[] fileNames, long durationByUser, String wavpath2) {
        if (durationByUser > 0) {
            this.mDuration = (float) durationByUser;
        } else {
            // A user duration of zero or less is replaced by a random per-frame value from
            // randomInt(80, 100).
            this.mDuration = (float) FileUtil.randomInt(80, 100);
        }
        this.mFileNames = fileNames;
        this.mID = id;
        this.wavpath = wavpath2;
    }

    /**
     * Returns mDuration × mSize / 1000; for example, 80 × 10 / 1000 = 0.8. With no size set it
     * returns 0.1, so actions from the segment constructor report 0.1 until setFrameSize is
     * called.
     */
    public float getDuration() {
        return this.mSize > 0 ? (this.mDuration * ((float) this.mSize)) / 1000.0f : 0.1f;
    }

    public void setFrameSize(int size) {
        this.mSize = size;
    }

    public void setMessage(Message msg) {
        this.mMsg = msg;
    }

    public String[] getFileNames() {
        return this.mFileNames;
    }

    public String getFolderPath() {
        return this.mFolderPath;
    }

    public Message getMessage() {
        return this.mMsg;
    }

    public boolean isPauseLast() {
        return this.isPauseLast;
    }

    public boolean isAppendSeg() {
        return this.isAppendSeg;
    }

    public void setConfig(boolean playSound, int duration) {
    	this.mPlaySound = playSound;
	}

    public int getID() {
        return this.mID;
    }

    public int getPriority() {
        return this.mPriority;
    }
}

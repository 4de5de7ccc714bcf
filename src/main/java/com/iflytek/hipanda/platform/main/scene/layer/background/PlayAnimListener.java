/*
 * Playback callback that keeps the play module's background animation in step with the shared
 * player. On start it looks up the item the scene's PlayController is playing and passes it to
 * changePlayAnim. Finish clears the animation and calls returnSpriteOnClick; stop only clears the
 * animation; an error shows a network retry message and calls returnSpriteOnClick. Pause, resume,
 * buffering and progress events are ignored.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

class PlayAnimListener implements PlayCallback
{
	final PlayModuleBackgroundLayer layer;

	PlayAnimListener(PlayModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void onPlayBegin(Message info, long totalTime)
	{
		PlayController currentPlayer = PandaScene.getInstance().getPlayer();
		// The item comes from the scene-wide player rather than from info, so it is whatever
		// PlayController holds when the callback fires.
		layer.changePlayAnim(currentPlayer.getCurrentItem());
	}

	@Override
	public void onPlayFinished(Message info)
	{
		// Clearing happens before returnSpriteOnClick, so the return step sees no active play
		// animation.
		layer.changePlayAnim(null);
		layer.returnSpriteOnClick();
	}

	@Override
	public void onStop(Message info)
	{
		layer.changePlayAnim(null);
	}

	@Override
	public void onError(String error, Message info )
	{
		// Unlike finish and stop, an error leaves the current animation untouched and only pops
		// the retry text with a 0 second value and false flag.
		PandaScene.getInstance().getTouchLayer().popText(R.string.error_net_tryagain, 0, false);
		layer.returnSpriteOnClick();
	}

	@Override
	public void onResume(Message info )
	{
	}

	@Override
	public void onPause(Message info)
	{
	}

    @Override
    public void onBufferPaused(Message info) {

    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    @Override
	public void onProgress(int progress, Message info)
	{
		
	}
}

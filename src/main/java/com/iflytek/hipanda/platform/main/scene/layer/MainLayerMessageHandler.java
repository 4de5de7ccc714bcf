/*
 * Reacts to media playback events by driving the panda and touch layer reached through the
 * PandaScene singleton, null-checking each before use. Playback start of a message with arg2 equal
 * to 16 plays the panda's talk animation, and a buffering pause on such a message stops the
 * panda's actions. Stop and finish return the panda to action 0 unless finish carries a positive
 * arg1, and errors show a retry text.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.view.Panda;
import com.iflytek.hipanda.platform.main.view.PandaAnimState;

class MainLayerMessageHandler implements PlayCallback
{

    final MainLayer mainLayer;

    MainLayerMessageHandler( MainLayer mainLayer)
    {
        this.mainLayer = mainLayer;
    }

    @Override
    public void onProgress(int wordInd,Message msg)
    {

    }
    @Override
    public void onBufferUpdate(int per)
    {
    }
    @Override
    public void onBufferPaused(Message msg)
    {
        if(msg.arg2 == 16 && PandaScene.getInstance().getPanda() != null){
            PandaScene.getInstance().getPanda().stopAllActions();
        }
    }
    @Override
    public void onPause(Message msg)
    {

    }
    @Override
    public void onResume(Message msg)
    {

    }
    @Override
    public void onStop(Message msg)
    {
        if(PandaScene.getInstance().getPanda()!=null){
            PandaScene.getInstance().getPanda().doSomeThing(0, 0,false);
        }
        
        if(PandaScene.getInstance().getTouchLayer()!=null){
            // false selects the right-hand popup in TouchLayer.getTextPop, so only that popup is
            // hidden.
            PandaScene.getInstance().getTouchLayer().popHide(false);
        }
    }
    @Override
    public void onPlayBegin(Message msg,long cur_position)
    {
        if(msg != null && msg.arg2 == 16){
            int act = Panda.getAnimationId(PandaAnimState.STATE_TALK);
            // An id of -1 is skipped and the panda is left as it is.
            if(act!=-1){
                Panda panda = PandaScene.getInstance().getPanda(); 
                if(panda != null){
                    panda.doSomeThing(act, -1,false,true);
                }
            }
        }
    }
    @Override
    public void onPlayFinished(Message msg)
    {
    	Panda panda = PandaScene.getInstance().getPanda();
        if(panda == null){
            return;
        }
        // A positive arg1 becomes the first doSomeThing argument, e.g. arg1 = 5 calls
        // doSomeThing(5, 1, true, true); a null message or arg1 <= 0 falls back to action 0.
        if(msg!=null&&msg.arg1 > 0){
        	panda.doSomeThing(msg.arg1, 1, true,true);
        }else{
        	panda.doSomeThing(0, 0,false);
        }
    }
    @Override
    public void onError(String msg, Message message)
    {
        if(PandaScene.getInstance().getTouchLayer()!=null){
            // Shows the string resource on the right popup with effect type 0.
            PandaScene.getInstance().getTouchLayer().popText(R.string.error_net_tryagain,0,false);
        }
    }



}

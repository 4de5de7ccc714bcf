/*
 * Handles the server's reply to the account check that LoginTask sends. A successful response is
 * parsed as a LoginBackDTO. If its retcode is anything other than "10000", the stored user is
 * cleared, a message is shown, and SystemMenuWindow's otherLogin child window is opened. Network
 * errors and parse errors are only logged.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.LoginBackDTO;

class LoginCallback extends Listener<String> {

    LoginTask task;
    LoginCallback( LoginTask task ) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess( String s ) {
        handleLoginResult( s );
    }

    @Override
    public void onError( NetroidError error ) {
        Log.e( "MainWindow", "检测账号异常", error );
    }

    public void handleLoginResult( String s ) {
        try {
            // 解析数据
            LoginBackDTO loginDTO = JSON.parseObject( s, LoginBackDTO.class );
            // The literal is the receiver, so a null retcode also fails this check and takes the
            // reset path.
            if ( !"10000".equals( loginDTO.getRetcode() ) ) {
                task.window.settingHelper.cleanUserDTO();
                TipMsgHelper.ShowMsg( task.window, "账号异常，可能是密码被修改" );
                Intent intent = new Intent( task.window, SystemMenuWindow.class );
                intent.putExtra( "CHILD_WINDOW_NAME", "otherLogin" );
                task.window.startActivity( intent );
            }
        } catch ( Exception ex ) {
            Log.e( "MainWindow", "检测账号异常", ex );
        }
    }
}

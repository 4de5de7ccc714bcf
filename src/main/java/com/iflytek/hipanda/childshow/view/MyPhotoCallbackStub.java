package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.account.UploadCallback;

class MyPhotoCallbackStub
        implements UploadCallback
{
    final MyPhotoWindow window;
    
    MyPhotoCallbackStub( MyPhotoWindow window )
    {
        this.window = window;
    }
}

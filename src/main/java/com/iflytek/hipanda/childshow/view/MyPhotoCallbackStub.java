/*
 * Holds a reference to the photo window for the UploadCallback interface; it declares no methods
 * of its own.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.login.UploadCallback;

class MyPhotoCallbackStub
        implements UploadCallback
{
    final MyPhotoWindow window;
    
    MyPhotoCallbackStub( MyPhotoWindow window )
    {
        this.window = window;
    }
}

/*
 * Callback that receives one String result when an asynchronous task finishes.
 */
package com.taltator.flitrack.vts.interfaces;

public interface AsynkTaskCallBack {
    void onResult(String data);
}

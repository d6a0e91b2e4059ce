package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.os.AsyncTask;

import com.taltator.flitrack.vts.interfaces.AsynkTaskCallBack;

/**
 * Runs one socket command off the main thread and hands the reply (null on failure) to the
 * callback on the main thread.
 */
public class ServerUtility extends AsyncTask<Void, Void, String> {

    private final SocketConnection connection;
    private final String command;
    private final AsynkTaskCallBack callBack;

    public ServerUtility(Context context, String command, AsynkTaskCallBack callBack) {
        connection = new SocketConnection(context);
        this.command = command;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return connection.EstablishConnection(command);
    }

    @Override
    protected void onPostExecute(String result) {
        callBack.onResult(result);
    }
}

package com.taltator.flitrack.vts.extra;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Appends lines to the app's log file on the external storage, for support to read.
 */
public class MyDebug {

    private static final String LOG_FILE = "vts_log.txt";

    public static void appendLog(String text) {
        File file = new File(Environment.getExternalStorageDirectory(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.append(new Date().toString()).append(" : ").append(text).append('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

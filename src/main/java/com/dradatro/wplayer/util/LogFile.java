/*
 * Writes timestamped text lines to a log file on external storage through static methods.
 * setInstance builds the single instance; its constructor opens a file named after the current
 * time under playerCrash/<app name>/ and keeps the writer in static fields. logWrite and
 * logWriteBeforeBL do nothing until that open has succeeded. logClose writes an end marker and,
 * when the file is open, closes the writer and stream and clears the instance so that setInstance
 * can open a new file.
 */
package com.dradatro.wplayer.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dradatro.qrlibrary.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件操作类
 *
 */
public class LogFile {
    private static final String TAG = LogFile.class.getSimpleName();
    /**
     * Opens the file in append mode, so a second open within the same second adds to that file
     * instead of truncating it.
     */
    private static final boolean AppendFlag = true;
    /**
     * Pattern for the file name, with hyphens in the time part where FORMAT_TEMPLATE1 uses colons.
     */
    private static final String FORMAT_TEMPLATE = "yyyy-MM-dd HH-mm-ss";
    private static final String FORMAT_TEMPLATE1 = "yyyy-MM-dd HH:mm:ss ";

    /**
     * Only setInstance and logClose read or clear this; the static write methods use writeHandler
     * instead.
     */
    private static LogFile mInstance;

    /**
     * Shared by every static method; null means logging is off and writes are skipped.
     */
    private static PrintWriter writeHandler = null;
    private static FileOutputStream fos=null;

    /**
     * Only the first call creates a file; later calls keep writing to it until logClose resets
     * mInstance.
     */
    public static void setInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogFile(context);
        }
    }

    public LogFile(Context context) {
        String path = initDir(context);
        // initDir returns null when storage is not mounted; the constructor then returns early and
        // writeHandler stays null.
        if(TextUtils.isEmpty(path)){
            String msg = "没有找到SD卡，系统不能运行日志！";
            showToast(context, msg);
            return ;
        } else {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TEMPLATE, Locale.getDefault());
        String time = formatter.format(new Date());
        // path already ends with a separator, so the time stamp is appended directly.
        String fname = path + time + ".txt";
        File log = new File(fname);
        try {
            fos = new FileOutputStream(fname, AppendFlag);
            writeHandler = new PrintWriter(fos);
            String data="<--- Strat --->";
            // Written only after writeHandler is set, because logWrite skips everything while it
            // is null.
            logWrite(data);
        } catch (FileNotFoundException e) {
            String msg="为在SD卡写日志，打开文件失败！";
            showToast(context, msg);
            Log.d(TAG, msg);
            e.printStackTrace();
        }
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null unless external storage is MEDIA_MOUNTED; otherwise <external
     * dir>/playerCrash/<app_name>/ with a trailing separator.
     */
    private String initDir(Context context) {
        String path = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory()
                    + File.separator+"playerCrash"+File.separator
                    + context.getString(R.string.app_name)+File.separator;

        }
        return path;
    }

    public static void logWriteBeforeBL(String data) {
        if (writeHandler != null) {
            // Surrounds the entry with CRLFs and uses the unpadded getCurrentTime stamp; println
            // then adds one more line end.
            data = "\r\n"+ getCurrentTime()+data+"\r\n";
            writeHandler.println(data);
            writeHandler.flush();
        }
    }

    public static void logWrite(String data) {
        if (writeHandler != null) {
            // The stamp ends with a space; println adds a line end after the CRLF, so a blank line
            // follows each entry. Each entry is flushed so it reaches the file at once.
            data = getFormatterTime() + data + "\r\n";
            writeHandler.println(data);
            writeHandler.flush();
        }
    }
    private static String getFormatterTime(){
    	SimpleDateFormat formatter = new SimpleDateFormat(
    			FORMAT_TEMPLATE1, Locale.getDefault());
    	return formatter.format(new Date());
    }

    private static String getCurrentTime(){
        Calendar calen=Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded, so 9:05:03 shows as
        // 9:5:3.
        int month=calen.get(Calendar.MONTH)+1;
        return calen.get(Calendar.YEAR)+"-"+month+"-"
                +calen.get(Calendar.DAY_OF_MONTH)+" "+calen.get(Calendar.HOUR_OF_DAY)
                +":"+calen.get(Calendar.MINUTE)+":"+calen.get(Calendar.SECOND)+" ";
    }

    public static void logClose(){
        // The end marker is written before closing; if nothing was opened, this call and the rest
        // of the method do nothing.
        LogFile.logWrite("<-- End --!>");
        Log.d(TAG, "before writeHandler:"+writeHandler+",fos:"+fos);
        if(fos!=null&&writeHandler!=null){
            // Closing the PrintWriter also closes fos beneath it; the following fos.close() on an
            // already closed FileOutputStream has no effect.
            writeHandler.close();
            writeHandler=null;
            Log.d(TAG, "after writeHandler:"+writeHandler);
            try {
                fos.close();
                fos=null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInstance=null;
        }
    }
}

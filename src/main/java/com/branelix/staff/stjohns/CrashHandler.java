package com.branelix.staff.stjohns;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught exception, opens CrashActivity with the stack trace in the extra "error",
 * and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(activity, CrashActivity.class);
        intent.putExtra("error", trace.toString());
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

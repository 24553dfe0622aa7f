/*
 * Keeps one lazily created CrashHandler that serves as a thread's uncaught-exception handler.
 * Setup, handling and the boolean handleException check are each passed to JniLib1565937657 along
 * with the receiver, the arguments and a fixed integer, so that call decides what each step does.
 */
package com.ralmetra.log;

import android.content.Context;

import com.bangcle.andJni.JniLib1565937657;

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler {


    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private static CrashHandler instance;

    private CrashHandler(Context context){
        init(context);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing callers from both constructing it. The context given on later
     * calls is ignored.
     */
    public static CrashHandler instance(Context context){
        if(instance == null){
            synchronized (CrashHandler.class){
                if(instance == null){
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        JniLib1565937657.cV(this,context,105);
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        JniLib1565937657.cV(this,thread,ex,106);
    }

    private boolean handleException(Throwable e){
        return JniLib1565937657.cZ(this,e,107);
    }

}

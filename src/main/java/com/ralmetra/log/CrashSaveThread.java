/*
 * A Thread that holds a CrashHandler and a thread name, and when started passes itself and a fixed
 * integer to JniLib1565937657.cV.
 */
package com.ralmetra.log;

import com.bangcle.andJni.JniLib1565937657;

class CrashSaveThread extends Thread {

    final CrashHandler handler;
    final String threadName;

    CrashSaveThread(CrashHandler handler,String threadName){
        this.handler = handler;
        this.threadName = threadName;
    }

    @Override
    public void run(){
        JniLib1565937657.cV(this,108);
    }

}

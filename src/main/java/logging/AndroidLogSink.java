/*
 * Forwards every LogSink call to android.util.Log at the matching level and returns Log's result.
 * It is the sink LoggerRegistry uses until setLogger installs another.
 */
package logging;

import android.util.Log;

public class AndroidLogSink implements LogSink{

    @Override
    public int verbose(String tag, String msg){
        return Log.v(tag, msg);
    }

    @Override
    public int verbose(String tag, String msg, Throwable tr){
        return Log.v(tag, msg, tr);
    }

    @Override
    public int debug(String tag, String msg){
        return Log.d(tag, msg);
    }

    @Override
    public int debug(String tag, String msg, Throwable tr){
        return Log.d(tag, msg, tr);
    }

    @Override
    public int info(String tag, String msg){
        return Log.i(tag, msg);
    }

    @Override
    public int info(String tag, String msg, Throwable tr){
        return Log.i(tag, msg, tr);
    }

    @Override
    public int warn(String tag, String msg){
        return Log.w(tag, msg);
    }

    @Override
    public int warn(String tag, String msg, Throwable tr){
        return Log.w(tag, msg, tr);
    }

    @Override
    public int error(String tag, String msg){
        return Log.e(tag, msg);
    }

    /**
     * The three-argument forms pass the throwable to Log, which appends its stack trace to the
     * message.
     */
    @Override
    public int error(String tag, String msg, Throwable tr){
        return Log.e(tag, msg, tr);
    }
}

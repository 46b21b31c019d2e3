/*
 * Holds one static LogSink for the process, an AndroidLogSink until setLogger replaces it.
 */
package logging;

public final class LoggerRegistry{
    private static LogSink logger = new AndroidLogSink();
    
    
    public static void setLogger(LogSink logger){
        LoggerRegistry.logger = logger;
    }
    
    public static LogSink getLogger(){
        return logger;
    }
}

/*
 * Declares a logging sink with five levels, each taking a tag and message plus an optional
 * throwable and returning an int; LoggerRegistry holds the instance in use.
 */
package logging;

public interface LogSink{

    int verbose(String tag, String msg);

    int verbose(String tag, String msg, Throwable tr);

    int debug(String tag, String msg);

    int debug(String tag, String msg, Throwable tr);

    int info(String tag, String msg);

    int info(String tag, String msg, Throwable tr);

    int warn(String tag, String msg);

    int warn(String tag, String msg, Throwable tr);

    int error(String tag, String msg);

    int error(String tag, String msg, Throwable tr);
}

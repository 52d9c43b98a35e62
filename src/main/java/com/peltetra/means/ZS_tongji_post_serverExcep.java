/*
 * A process-wide singleton that becomes the default uncaught-exception handler once init has run.
 * It saves each crash's full stack trace through SPUtils and then hands the crash on to whichever
 * handler was installed before it.
 */
package com.peltetra.means;

import android.content.Context;

import com.peltetra.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃捕获：保存堆栈，下次启动由 sendErrorLog 上报
 */
public class ZS_tongji_post_serverExcep implements Thread.UncaughtExceptionHandler {
    private static final ZS_tongji_post_serverExcep instance = new ZS_tongji_post_serverExcep();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static ZS_tongji_post_serverExcep getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The context is set before the handler is installed, so uncaughtException never sees a
        // null context after a first init.
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 再次 init 时不把自己当作原处理器
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        // Renders the whole stack trace, causes included, into a string for storage.
        throwable.printStackTrace(new PrintWriter(writer));
        LogUtil.e("zssdk", "崩溃：" + throwable);
        SPUtils.putSdkError(context, writer.toString());
        // Chaining keeps the platform's normal crash behaviour; with no earlier handler the trace
        // is only saved.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

package com.sollelix.android.radioalarmclock.util;

import com.sollelix.android.radioalarmclock.logging.DebugLog;

public final class DebugLogger
{
    public static void trace(String tag, Object message)
    {
        DebugLog.verbose("IR:" + tag, message.toString());
    }
    
    public static void debug(String tag, Object message)
    {
        DebugLog.debug("IR:" + tag, message.toString());
    }
    
    public static void info(String tag, Object message)
    {
        DebugLog.info("IR:" + tag, message.toString());
    }
    
    public static void warn(String tag, Object message)
    {
        DebugLog.warning("IR:" + tag, message.toString());
    }
    
    public static void error(String tag, Object message)
    {
        DebugLog.error("IR:" + tag, message.toString());
    }
}

/*
 * Static logging calls with empty bodies; callers still build arguments such as concatenated
 * messages before each call.
 */
package unnamed;

/** Logging is disabled; all methods are no-ops. */
public class Logger
{

	public static void logVerbose( String tag, String msg )
	{
	}

	public static void logDebug( String tag, String msg )
	{
	}

	public static void logInfo( String tag, String msg )
	{
	}

	public static void logWarning( String tag, String msg )
	{
	}

	public static void logError( String tag, String msg )
	{
	}

	public static void logException( Throwable ex )
	{
	}
}

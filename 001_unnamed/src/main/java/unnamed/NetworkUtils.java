package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils
{

	/**
	 * Written only by checkConnectionStateWithContext and read by pingConnectionServer. It is
	 * shared by all threads, and the last caller's context wins.
	 */
	static Context appContext;

	/** Checks if Wifi is connected
	 * 
	 * @param context
	 * @return true if wifi connected
	 */
	public static boolean isWifiConnected( Context context )
	{
		boolean wifiConnected = false;
		ConnectivityManager connMgr = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		// getActiveNetworkInfo returns null when no network is active, which is treated as not
		// connected.
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		wifiConnected = ( activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI );
		return wifiConnected;
	}

	/** Checks if Mobile is connected
	 * 
	 * @param context
	 * @return true if Mobile is connected
	 */
	public static boolean isMobileConnected( Context context )
	{
		boolean mobileConnected = false;
		ConnectivityManager connMgr = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		mobileConnected = ( activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE );
		return mobileConnected;
	}

	/** Checks if airplane mode is on
	 * 
	 * @param context
	 * @return true if airplane mode is on
	 */
	@SuppressLint("NewApi")
	public static boolean isAirplaneModeOn( final Context context )
	{
		// Before API 17 the airplane-mode setting lives in Settings.System; from API 17 it lives
		// in Settings.Global. A missing value defaults to 0, meaning off.
		return ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) ?
		// Older SDKs.
		Settings.System.getInt( context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0 ) != 0 :
		// Newer SDKs.
		Settings.Global.getInt( context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) != 0;
	}

	/** Checks for conncetion state
	 * 
	 * @return conncetion state
	 */
	public static ConnectionState checkConnectionState()
	{
		// This variant skips the local connectivity check and goes straight to the HTTP request.
		ConnectionState state = ConnectionState.NONET;
		try
		{
			// The 10000 ms applies to connect and to read separately, so one check can block for
			// about 20 s.
			int timeout = 10000;
			state = pingConnectionServerQuietly( timeout );
		} catch ( Exception e )
		{
			state = ConnectionState.NONET;
		}
		return state;
	}

	/** Checks for conncetion state based on passed context
	 * 
	 * @return conncetion state
	 */
	public static ConnectionState checkConnectionStateWithContext( Context context )
	{
		// Must be stored before the ping, which reads appContext instead of taking a parameter.
		appContext = context;
		ConnectionState state = ConnectionState.NONET;
		try
		{
			int timeout = 10000;
			state = pingConnectionServer( timeout );
		} catch ( Exception e )
		{
			state = ConnectionState.NONET;
		}
		return state;
	}

	/**
	 * Sends an HTTP request to the connection server to check to see the
	 * response.
	 * 
	 * @param timeout
	 * 
	 * @return ConnectionState.CONN_NET if the server responds with '1' and
	 *         ConnectionState.NONET otherwise or if there is an error.
	 */
	private static ConnectionState pingConnectionServer( final int timeout )
	{
		ConnectionState connectionState = ConnectionState.NONET;

		// Returns NONET without any HTTP wait when no connected network is active.
		boolean networkConnected = isNetworkConnected( appContext );
		if( !networkConnected )
		{
			return connectionState;
		}

		HttpURLConnection connection = null;

		try
		{
			connection = ( HttpURLConnection ) new URL( "http://connectivity.example/isconnected.php" ).openConnection();

			connection.setConnectTimeout( timeout );

			connection.setReadTimeout( timeout );

			BufferedReader in = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
			String response = in.readLine();
			if( response != null )
			{
				// Only a first line of exactly "1" counts. "1 ", another value or an empty body
				// gives NONET.
				if( response.equals( "1" ) )
				{
					connectionState = ConnectionState.CONN_NET;
				}
				else
				{
					connectionState = ConnectionState.NONET;
				}
			}
			// Skipped if readLine throws; the finally block still disconnects.
			in.close();
		} catch ( Exception exception )
		{
		} finally
		{
			if( connection != null )
			{
				connection.disconnect();
			}
		}
		return connectionState;
	}

	/**
	 * Sends an HTTP request to the connection server to check to see the
	 * response.
	 * 
	 * @param timeout
	 * 
	 * @return ConnectionState.CONN_NET if the server responds with '1' and
	 *         ConnectionState.NONET otherwise or if there is an error.
	 */
	private static ConnectionState pingConnectionServerQuietly( final int timeout )
	{
		ConnectionState connectionState = ConnectionState.NONET;

		HttpURLConnection connection = null;

		try
		{
			connection = ( HttpURLConnection ) new URL( "http://connectivity.example/isconnected.php" ).openConnection();

			connection.setConnectTimeout( timeout );

			connection.setReadTimeout( timeout );

			BufferedReader in = new BufferedReader( new InputStreamReader( connection.getInputStream() ) );
			String response = in.readLine();
			if( response != null )
			{
				if( response.equals( "1" ) )
				{
					connectionState = ConnectionState.CONN_NET;
				}
				else
				{
					connectionState = ConnectionState.NONET;
				}
			}
			in.close();
		} catch ( Exception exception )
		{
			// Here disconnect runs only on the exception path.
			if( connection != null )
			{
				connection.disconnect();
			}
		}
		return connectionState;
	}

	public static boolean isNetworkConnected( Context context )
	{
		boolean isAvailable = false;
		ConnectivityManager cm = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if( networkInfo != null )
		{
			// Requires a fully connected network; a network that is still connecting returns
			// false.
			isAvailable = networkInfo.isConnected();
		}
		return isAvailable;
	}

}

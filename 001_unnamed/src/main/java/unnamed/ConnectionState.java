/*
 * Six connection states; NetworkUtils only ever returns NONET or CONN_NET.
 */
package unnamed;

public enum ConnectionState
{
	NONET, CONN_WIFI, CONN_3G, CONN_MISSING, CONN_NET, CONN

}

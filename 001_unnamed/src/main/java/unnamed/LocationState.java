/*
 * Three location states: enabled, disabled or locked.
 */
package unnamed;

public enum LocationState
{
	LOCATION_ENABLED, LOCATION_DISABLED, LOCATION_LOCKED
}

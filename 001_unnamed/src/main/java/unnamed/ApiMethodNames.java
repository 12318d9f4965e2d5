/*
 * Lists three server API method names in a fixed public array.
 */
package unnamed;

public class ApiMethodNames {

	public static final String[] apiMethods = {
		"get_all_championships",
		"get_all_sources",
		"get_all_teams"
	};
}

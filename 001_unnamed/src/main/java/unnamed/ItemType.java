/*
 * Two item kinds, each with a fixed integer code, 1 or 2, that getValue returns.
 */
package unnamed;

public enum ItemType {
	MATCH_ITEM(1), TEAM_ITEM(2);

	private final int value;

	ItemType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

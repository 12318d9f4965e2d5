package unnamed;

/**
 * One "label: value" row of the team information list; label is a string resource id.
 */
public class TeamInfoItem {

	public int label;
	public String value;

	public TeamInfoItem(int label, String value) {
		this.label = label;
		this.value = value;
	}
}

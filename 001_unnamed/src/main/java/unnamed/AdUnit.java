package unnamed;

import java.io.Serializable;

/**
 * One ad unit row of AdUnitDetails: the unit id, its type and its place in the list.
 */
public class AdUnit implements Serializable {

	private String unitId;
	private String type;
	private int adIndex;

	public AdUnit(String unitId, String type, int adIndex) {
		this.unitId = unitId;
		this.type = type;
		this.adIndex = adIndex;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getType() {
		return type;
	}

	public int getAdIndex() {
		return adIndex;
	}
}

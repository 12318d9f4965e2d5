package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

/**
 * Stores the publication ids that the placement server returns, one ad network per id, for one
 * screen, tag and ad type.
 */
public class AdPlacementParser {
	ArrayList sizes;
	String screen;
	String tag;
	String type;

	public AdPlacementParser(ArrayList sizes, String screen, String tag, String type) {
		this.sizes = sizes;
		this.screen = screen;
		this.tag = tag;
		this.type = type;
	}

	public void parse(String response) {
		ArrayList adNetworks = new AdRequestBuilder().buildAdRequests(response, sizes, screen, tag, type);
		SportsApplication.getAdNetworkCache().saveItems(adNetworks, screen, tag, type);
	}
}

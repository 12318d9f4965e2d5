/*
 * Holds thirteen strings fixed at construction. The constructor copies its arguments in order and
 * each getter returns one field. There are no setters and no parsing, so founded and the contact
 * fields stay raw text and nulls pass through.
 */
package unnamed;

/**
 * The details of a team (city, stadium, coaches, contacts), as parsed from the server and stored
 * in the TeamInfo table.
 */
public class TeamDetail {

	private String city;
	private String country;
	private String championshipId;
	private String stadium;
	private String website;
	private String coach;
	private String asCoach;
	private String fax;
	private String phone;
	private String address;
	private String founded;
	private String status;
	private String email;

	/**
	 * All parameters are strings matched by position. TeamInfoJsonParser passes championship_id
	 * third and assistant_coach as asCoach, so reordering the parameters here would silently swap
	 * values there without a compile error.
	 */
	public TeamDetail(String city, String country, String championshipId, String stadium,
			String website, String coach, String asCoach, String fax, String phone, String address,
			String founded, String status, String email) {
		this.city = city;
		this.country = country;
		this.championshipId = championshipId;
		this.stadium = stadium;
		this.website = website;
		this.coach = coach;
		this.asCoach = asCoach;
		this.fax = fax;
		this.phone = phone;
		this.address = address;
		this.founded = founded;
		this.status = status;
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getChampionshipId() {
		return championshipId;
	}

	public String getStadium() {
		return stadium;
	}

	public String getWebsite() {
		return website;
	}

	public String getCoach() {
		return coach;
	}

	public String getAsCoach() {
		return asCoach;
	}

	public String getFax() {
		return fax;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getFounded() {
		return founded;
	}

	public String getStatus() {
		return status;
	}

	public String getEmail() {
		return email;
	}
}

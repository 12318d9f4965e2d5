package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the player card (PlayerInfoFragment): the player's values and their header labels.
 */
public class PlayerDataHolder {
	public ImageView playerImage;
	public TextView playerName;
	public TextView playerBirthdate;
	public TextView playerAge;
	public TextView playerNationality;
	public TextView playerPosition;
	public TextView playerHeight;
	public TextView playerWeight;
	public TextView playerCountryOfBirth;
	public TextView playerPlaceOfBirth;
	public TextView playerFoot;
	public TextView birthdateHeader;
	public TextView ageHeader;
	public TextView nationalityHeader;
	public TextView positionHeader;
	public TextView heightHeader;
	public TextView weightHeader;
	public TextView countryOfBirthHeader;
	public TextView placeOfBirthHeader;
	public TextView footHeader;
}

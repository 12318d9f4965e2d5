/*
 * Dialog button listener that opens the given URL in a viewer and records that the user has rated.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	
	private final String url;
	private final Context context;
	
	OpenUrlClickListener(String url, Context context){
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
		
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));			
			context.startActivity(intent);			
			// The rated flag is set only if startActivity did not throw; all exceptions, including
			// a malformed URL or no app to handle it, are swallowed and leave the flag unchanged.
			AppSettings.setRatedBefore(true);			
		} catch (Exception e) {}		
	}
	
}

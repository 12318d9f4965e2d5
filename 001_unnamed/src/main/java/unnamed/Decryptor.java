package unnamed;

import android.util.Base64;

/**
 * Turns the key text that /register sends into bytes. The protocol carries it as Base64.
 */
public class Decryptor {

	public byte[] toBytes(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}

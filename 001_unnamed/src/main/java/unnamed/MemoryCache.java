/*
 * Sets its size limit to a quarter of the heap the runtime allows; for example, 256 MB gives 64
 * MB.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map entries = Collections
			.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
	private long size = 0;
	private long maxSize = 1000000;

	public MemoryCache() {
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setMaxSize(long k) {
		maxSize = k;
	}

}

/*
 * Filename filter used by FileDeleter that accepts names ending with a given suffix.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFilter implements FilenameFilter
{
	final FileDeleter owner;

	private String suffix; // extension for example png,txt etc

	public SuffixFilter( FileDeleter owner, String suffix )
	{
		this.owner = owner;
		this.suffix = suffix;
	}

	public boolean accept( File dir, String name )
	{
		// Plain case-sensitive endsWith, so the suffix png also matches photo.xpng.
		return name.endsWith( suffix );
	}
}

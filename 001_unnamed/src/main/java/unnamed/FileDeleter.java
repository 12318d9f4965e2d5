/*
 * Deletes each file directly inside one directory whose name ends with a suffix, using
 * SuffixFilter for the match.
 */
package unnamed;

import java.io.File;

public class FileDeleter
{
	public void deleteFilesEndingWith( String dir, String extension )
	{
		SuffixFilter sf = new SuffixFilter( this, extension );
		File f = new File( dir );
		String s[] = f.list( sf );
		if( s.length == 0 )
		{
			return;
		}
		for ( int i = 0; i < s.length; i++ )
		{
			StringBuffer sb = new StringBuffer( dir );
			sb.append( File.separator ).append( s[i] );
			String name = sb.toString();
			File file = new File( name );
			// The boolean result is ignored, so a failed deletion goes unreported.
			file.delete();
		}
	}
}

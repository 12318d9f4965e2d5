/*
 * Decides whether a requested number of bytes fits by adding it to the bytes already under the app
 * root, then checking both a quota in megabytes and the free external space. directorySize walks
 * the tree with an explicit stack instead of recursion.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Stack;

public class StorageUtils
{
    public static boolean hasEnoughStorage(int quota, double size, Context context)
    {
        boolean hasStorage = false;

        try
        {
            StatFs ext = new StatFs( Environment.getExternalStorageDirectory().getPath() );
            // Casting to long before multiplying keeps large volumes from overflowing int:
            // 4096-byte blocks times 1,000,000 available gives 4,096,000,000.
            long externalSize = ( long )ext.getBlockSize() * ( long )ext.getAvailableBlocks();

            double exSize = externalSize;
            double sSize = directorySize( new File( StoragePaths.getRootPath() ) );
            sSize += size; // Add the requested size.

            // quota is in megabytes, so 50 gives 52,428,800 bytes; both the quota test and the
            // free-space test must pass.
            if( ( sSize < ( quota * 1024 * 1024 ) ) && ( exSize > sSize ) )
            {
                hasStorage = true;
            }
        }
        catch( Exception e )
        {

        }
        // Any exception thrown above leaves the result false.
        return hasStorage;
    }

    private static long directorySize(File f)
    {
        long size = 0;
        Stack<File> dirList = new Stack<File>();
        dirList.clear();

        dirList.push( f );

        while ( !dirList.isEmpty() )
        {
            File dirFile = dirList.pop();
            File[] fileList = dirFile.listFiles();

            for (int i = 0; i < fileList.length; i++)
            {

                // Directories are pushed to be visited later
                if (fileList[i].isDirectory())
                {
                    dirList.push( fileList[i] );
                }
                else
                {
                    // Sum the file size in bytes
                    size += fileList[i].length();
                }
            }
        }
        return size;
    }
}

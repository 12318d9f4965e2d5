package unnamed;

import android.content.Context;
import android.os.Environment;

import com.cyvobex.infootball.SportsApplication;

/**
 * Every path derives from the root. Folder paths end with "/" and file paths do not.
 */
public class StoragePaths
{
    /**
     * Set on the first successful call and kept for the rest of the process.
     */
    private static String cachedRootPath = null;

    /** Returns the base root path of the application.
     *
     * @return the root path.
     */
    public static String getRootPath()
    {
        if( cachedRootPath == null )
        {
            Context context = SportsApplication.getAppContext();
            // getExternalFilesDir returns null when shared storage is unavailable, and this line
            // then throws. The cache stays null, so the next call tries again. The root is the
            // parent of the app's external files folder.
            cachedRootPath = context.getExternalFilesDir( null ).getParent();
        }
        return cachedRootPath;
    }

    /** Returns the path of the application's cache folder
     *
     * @return the path of the cache folder from the application's root path.
     */
    public static String getCachePath()
    {
        // With root "/x" this gives "/x/cache/".
        return getRootPath() + "/cache" + "/";
    }

    /** Returns the path for image's cache folder.
     *
     * @return the path of the image's cache folder from the application's
     *         root path.
     */
    public static String getImagesPath()
    {
        // With root "/x" this gives "/x/cache/Images/".
        return getCachePath() + "Images" + "/";
    }

    /** Returns the path for the application's database.
     *
     * @return the path of the database folder from the application's root path.
     */
    public static String getDbPath()
    {
        return getRootPath() + "/db" + "/";
    }

    /** Returns the path of the application's files folder.
     *
     * @return the path of the files folder from the application's root path.
     */
    public static String getFilesPath()
    {
        // Because the root is the parent of getExternalFilesDir(null), this is that same files
        // folder.
        return getRootPath() + "/files" + "/";
    }

    /** Returns the image list path.
     *
     * @return the path of the image list file from the application's root path.
     */
    public static String getImageListPath()
    {
        // The image list and its ".tmp" companion sit side by side in the root.
        return getRootPath() + "/image.list";
    }

    /** Returns the temporary image list path.
     *
     * @return the path of the temporary image list file from the application's root path.
     */
    public static String getImageListTmpPath()
    {
        return getRootPath() + "/image.list.tmp";
    }

    /** Returns the application's registration file path.
     *
     * @return the path of the registered file from the application's root path.
     */
    public static String getRegisteredPath()
    {
        return getRootPath() + "/registered";
    }

    /** Returns the application's content log file path.
     *
     * @return the path of the log file in the application's root path.
     */
    public static String getContentLogPath()
    {
        return getRootPath() + "/content.log";
    }

    /** Returns the application's schedule result log file path.
     *
     * @return the path of the schedule result log file in the application's root path.
     */
    public static String getScheduleResultLogPath()
    {
        return getRootPath() + "/schedule_result.log";
    }

    /** Returns the application's my sources state path.
     *
     * @return the path of my source state file in the application's root path.
     */
    public static String getMySourcesStatePath()
    {
        return getRootPath() + "/mysources_state";
    }

    /** Returns the application's my teams state path.
     *
     * @return the path of my teams state file in the application's root path.
     */
    public static String getMyTeamsStatePath()
    {
        return getRootPath() + "/myteams_state";
    }

    /** Returns the application's my championships state path.
     *
     * @return the path of my championships state file in the application's root path.
     */
    public static String getMyChampionshipsStatePath()
    {
        return getRootPath() + "/mychampionships_state";
    }

    /** Returns the views ad file path.
     *
     * @return the path of the views ad file from the application's root path.
     */
    public static String getViewsAdPath()
    {
        // The views and clicks ad files each have a ".tmp" companion in the same folder.
        return getRootPath() + "/views.ad";
    }

    /** Returns the temporary views ads file path.
     *
     * @return the path of the temporary views ad file in the application's root path.
     */
    public static String getViewsAdTmpPath()
    {
        return getRootPath() + "/views.ad.tmp";
    }

    /** Returns the clicks ad file path.
     *
     * @return the path of the clicks ad file in the application's root path.
     */
    public static String getClicksAdPath()
    {
        return getRootPath() + "/clicks.ad";
    }

    /** Returns the temporary clicks ad file path.
     *
     * @return the path of the temporary clicks ad file in the application's root path.
     */
    public static String getClicksAdTmpPath()
    {
        return getRootPath() + "/clicks.ad.tmp";
    }

    /** Returns the version path.
     *
     * @return the path of the version file in the application's root path.
     */
    public static String getVersionPath()
    {
        return getRootPath() + "/ver";
    }

    /** Returns the ads path.
     *
     * @return the path of the ads folder in the application's cache path.
     */
    public static String getAdsPath()
    {
        // getCachePath already ends in "/", so with root "/x" this returns "/x/cache//Ads/".
        return getCachePath() + "/Ads" + "/";
    }

    /** Returns whether the external storage is mounted or not.
     *
     * @return {@code true} if the external storage is mounted; {@code false} otherwise.
     */
    public static boolean isExternalStorageMounted()
    {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() );
    }
}

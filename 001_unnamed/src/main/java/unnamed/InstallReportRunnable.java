/*
 * Background job that calls NetworkReporter.reportInstall without setting the update flag.
 */
package unnamed;

import android.content.Context;

class InstallReportRunnable implements Runnable {

        private final Context context;
        
        InstallReportRunnable(Context context) {
                this.context = context;
        }

        public void run() {
                NetworkReporter.reportInstall(context, false);
        }

}

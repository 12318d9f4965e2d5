package unnamed;

import android.content.Context;

import com.cyvobex.adssdk.PackageChangeReceiver;

/**
 * Started by PackageChangeReceiver on its own thread when the app has been replaced: sends the
 * install report with the update ping set.
 */
public class PackageReplacedTask implements Runnable {

        final PackageChangeReceiver receiver;
        private final Context context;

        public PackageReplacedTask(PackageChangeReceiver receiver, Context context) {
                this.receiver = receiver;
                this.context = context;
        }

        public void run() {
                NetworkReporter.reportInstall(context, true);
        }
}

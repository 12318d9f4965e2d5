/*
 * Shows a splash screen while the app's first data download runs on a background thread, then
 * sends the user on when the download ends. Progress and results come back as local broadcasts,
 * each keyed by an action and a MIME type. One InitialTextReceiver turns progress types into
 * loading-label text and passes result types to handleInitialization. A ready result opens
 * language selection on first run (setup flag 0), or otherwise the main activity, carrying any
 * notification extras taken from the launch intent. A failure result opens a retry/exit dialog
 * that starts the fetch again through RegisterInBackground. The receiver must exist before its
 * filters are registered, and without mounted external storage the fetch never starts.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.AppEventsLogger;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.LanguageConfig;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.NetworkReporter;
import unnamed.SportsUtils;
import unnamed.StoragePaths;

public class SplashScreenActivity extends SherlockFragmentActivity {

	/**
	 * Taken from the launch intent's "startScreen" extra in handleNotificationEntry; it stays null
	 * when the extra is absent, and openMainActivity then leaves it out.
	 */
	private String mNotificationStartScreen;
	/**
	 * Taken from the launch intent's "matchId" extra; null means openMainActivity adds no match id
	 * to the main activity's intent.
	 */
	private String mNotificationMatchId;
	InitialTextReceiver mReceiver;
	TextView loadingTextView;
	/**
	 * Guards showFailureMsg so a second failure result does not stack another dialog; set true
	 * once the dialog shows and false again when Retry is pressed.
	 */
	boolean mIsDialogShown=false;
	LayoutInflater mInflater;
	View mView;
	
    /**
     * Receives the twelve progress filters and the four result filters on one instance, so
     * onDestroy can remove them all with a single unregister call.
     */
    public class InitialTextReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent){
        	
        	// Any exception in here is dropped, including one from a null action or type, so a bad
        	// broadcast leaves the label unchanged and does not crash.
        	try {

	        	if (intent!=null){
	        		
	                // Result broadcasts skip the label and go to handleInitialization, which picks
	                // a dialog or the next screen from the type.
	                if (intent.getAction().equals("content://BC_ACTION_UI_INITIALIZATION")){
	                    handleInitialization(intent);
	                }
	        		
	        		if (intent.getAction().equals("content://BC_ACTION_UI_INIT_STARTED")){
	                    // Each progress type maps to one string resource, so a new download step
	                    // needs a filter in initInitialTextReceiver as well as a branch here.
	                    if(intent.getType().equals("content://BC_UI_REGISTER_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_register);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_ALL_TEAMS_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_all_teams);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_ALL_CHAMPIONSHIPS_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_all_leagues);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_ALL_SOURCES_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_all_sources);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_DEFAULT_SOURCES_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_my_sources);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_AMENITIES_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_amenities);                    
	                    } else if(intent.getType().equals("content://BC_UI_GET_CONTENT_LOCATIONS_STARTED")){
	                        loadingTextView.setText(R.string.initial_downloading_text_content_locations);                    	                    
	                    } else if(intent.getType().equals("content://BC_UI_INITIAL_OPERATION_FAILED")){
	                    	 // A failure shows the connection error text on the label.
	                    	 loadingTextView.setVisibility(View.VISIBLE);
	                        loadingTextView.setText(R.string.initial_updating_text_conn_error);
	                    } else if(intent.getType().equals("content://BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED")){
	                        loadingTextView.setText(R.string.initial_updating_text_all_leagues);
	                    } else if(intent.getType().equals("content://BC_UI_UPDATE_ALL_TEAMS_STARTED")){
	                        loadingTextView.setText(R.string.initial_updating_text_all_teams);
	                    } else if(intent.getType().equals("content://BC_UI_UPDATE_ALL_SOURCES_STARTED")){
	                        loadingTextView.setText(R.string.initial_updating_text_all_sources);
	                    } else if(intent.getType().equals("content://BC_UI_CONNECTING_TO_SERVER")
	                            && SportsApplication.getFetchManager().getSettingsHelper().getInitialSetupFlag() == 0){
	                                loadingTextView.setVisibility(View.VISIBLE);
	                                loadingTextView.setText(R.string.initial_downloading_text_connecting);
	                        }
	                }
	        	}
        	
        	} catch (Exception e) {}
        }
        
    }
    
	/**
	 * Runs fetchInitialData on the AsyncTask's worker thread and drops any exception, so a failed
	 * retry is reported only through the broadcasts the fetch itself sends; both failure-dialog
	 * buttons start it.
	 */
	class RegisterInBackground extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            try {
            	SportsApplication.getFetchManager().fetchInitialData();
            } catch(Exception ex) {}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
    }
    
    /**
     * Registers mReceiver once per progress type, all under the INIT_STARTED action;
     * IntentFilter.create matches on both action and MIME type, so a broadcast needs one of these
     * exact types to arrive.
     */
    void initInitialTextReceiver(){
        mReceiver = new InitialTextReceiver();
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_REGISTER_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_TEAMS_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_CHAMPIONSHIPS_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_ALL_SOURCES_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_DEFAULT_SOURCES_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_AMENITIES_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_GET_CONTENT_LOCATIONS_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_INITIAL_OPERATION_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_CONNECTING_TO_SERVER"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_TEAMS_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(mReceiver, IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED", "content://BC_UI_UPDATE_ALL_SOURCES_STARTED"));
    }
    
    /**
     * Set to this activity in onCreate; setDefaultLanguage passes it to setAppLocale as the
     * context.
     */
    static SherlockFragmentActivity splashActivityInstance;
    
    /**
     * Returns the most recently created splash screen instance.
     * 
     * @return
     */
    public static SherlockFragmentActivity getSplashScreenActivityInstance(){
        return splashActivityInstance;
    }
    
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        // The inflated root is kept in mView so the loading label can be looked up from it after
        // setContentView.
        mView = mInflater.inflate(R.layout.splash_screen_view, null);
        setContentView(mView);
        // The receiver must be created before registerInitializationReceivers runs, since that
        // method registers mReceiver and would otherwise pass null.
        initInitialTextReceiver();
        registerInitializationReceivers();
        loadingTextView = (TextView) mView.findViewById(R.id.loading_text);
        // Must be set before setDefaultLanguage below, which reads this static field rather than
        // using this directly.
        splashActivityInstance = this;
        
        // A setup flag of 0 means first run, the same test isShowInitialSetup uses; only then does
        // the label start on the connecting text and the default language get applied.
        if (SportsApplication.getFetchManager().getSettingsHelper().getInitialSetupFlag() == 0) {
            loadingTextView.setText(R.string.initial_downloading_text_connecting);
            setDefaultLanguage();
        }
        
        // A failure to hide the action bar is ignored, so the splash still shows, just with the
        // bar visible.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            
        }
        
        // The download runs on a plain thread; its progress and outcome reach this screen only as
        // local broadcasts to mReceiver, not as a return value.
        Thread initialThread = new Thread(new Runnable() {
	         public void run() {
	             SportsApplication.getFetchManager().fetchInitialData();                    
	         }
	    });
        
        // With no mounted storage the thread is never started, and the dialog that follows only
        // allows ending the process.
        if(StoragePaths.isExternalStorageMounted()){
        	initialThread.start();
        }else{
        	showSdCardUnMoundtedMsg();
        }
        	
        
        // Runs after the fetch has started; it only copies extras into fields that
        // openMainActivity reads once a ready result arrives.
        handleNotificationEntry();

    }

    /**
     * Setting Default app language
     */
    private void setDefaultLanguage() {
        // The language is marked as user-changed before the defaults are stored.
        AppSettings.setUserLanguageChanged(true);
        // The default language is used for the settings, the app locale and notifications alike.
        AppSettings.setUiDefaultLanguage(LanguageConfig.defaultLanguage);
        SportsUtils.setAppLocale(LanguageConfig.defaultLanguage, splashActivityInstance);

        SportsApplication.getNotificationHelper().setLanguage(LanguageConfig.defaultLanguage);
    }
    
    private void handleNotificationEntry(){
    	// Each extra is read only when present, so a normal launch leaves both fields null.
    	if (getIntent()!=null){
    		if (getIntent().hasExtra("startScreen")){
    			mNotificationStartScreen=getIntent().getStringExtra("startScreen");
    		}
    		if (getIntent().hasExtra("matchId")){
    			mNotificationMatchId=getIntent().getStringExtra("matchId");
    		}
    	}
    }
    
    /**
     * @see com.actionbarsherlock.app.SherlockFragmentActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception from saving state is dropped, so the bundle may be left partly filled.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        // Only onStop stops the EasyTracker activity; onPause adds nothing.
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows a dialog with the given title and message, dismissing the
     * currently shown dialog first if there is one.
     * 
     * @param title
     * @param msg
     */
    void postMessage(final CharSequence title, final CharSequence msg) {
        // Work moves to the UI thread so callers on any thread can post; the app-wide
        // SportsApplication.activeDialog is dismissed first so only one such dialog stays open.
        runOnUiThread(new Runnable() {
            /**
             * @see java.lang.Runnable#run()
             */
            public void run() {
                try {
                    if (SportsApplication.activeDialog != null) {
                        SportsApplication.activeDialog.dismiss();
                    }
                
                } catch (Exception e2) {
                }
                
                // Built in a separate try so a failed dismiss above does not stop the new dialog;
                // its single button has a null listener and only closes it.
                try {
                    
                    SportsApplication.activeDialog = new AlertDialog.Builder(SplashScreenActivity.this).setTitle(title).setMessage(msg)
                            .setPositiveButton(getString(R.string.general_msg_positive_button), null).create();
                    SportsApplication.activeDialog.show();
                    
                } catch (Exception e) {
                }
            }
        });
        
    }

    /**
     * Back button pressed on splash 
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the splash, but the method returns false for every key, so no key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * @see com.actionbarsherlock.app.SherlockFragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One unregister call removes all sixteen filters registered for this receiver; nulling
        // the field keeps a second call from repeating it.
        if(mReceiver != null){
            LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        
    }
    
    protected void onResume() {
        super.onResume();
        // App activation and a tracking event are logged on every resume, not once per launch.
        AppEventsLogger.activateApp(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
        NetworkReporter.trackEvent(getApplicationContext(), "YOUR_TRACKING_APP_ID");
    }
    
    /**
     * Registers the four result types under the INITIALIZATION action; mReceiver must already
     * exist from initInitialTextReceiver.
     */
    private void registerInitializationReceivers(){
        
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(
        mReceiver, IntentFilter.create("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_READY"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(
        mReceiver, IntentFilter.create("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(
        mReceiver, IntentFilter.create("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_INITIALIZATION_SERVER_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(
        mReceiver, IntentFilter.create("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_NO_INTERNET_CONNECTION"));

    }
    
    /**
     * Handles the call back
     * 
     * @param resultIntent
     */
    final void handleInitialization(Intent resultIntent) {

        // Both no-internet and general failure show the init connectivity message.
        if(resultIntent.getType().equals("content://BC_UI_NO_INTERNET_CONNECTION") || resultIntent.getType().equals("content://BC_UI_INITIALIZATION_FAILED")){
            showFailureMsg(getString(R.string.connectivity_error_title), getString(R.string.connectivity_error_init_msg));
        }else if(resultIntent.getType().equals("content://BC_UI_NO_INTERNET_CONNECTION") || resultIntent.getType().equals("content://BC_UI_INITIALIZATION_SERVER_FAILED")){
            showFailureMsg(getString(R.string.connectivity_error_title), getString(R.string.video_cannot_connect));
        }else if(resultIntent.getType().equals("content://BC_UI_INITIALIZATION_READY")){
            // On first run the user goes to language and team setup. Otherwise the main activity opens with any
            // notification extras.
            if (isShowInitialSetup()) {
                // openInitialSetupActivity finishes the splash itself, while openMainActivity does
                // not, hence the explicit finish in the else branch.
                openInitialSetupActivity();
            } else {
                openMainActivity();
                finish();
            }
        }
        
    }

    private void openMainActivity() {
        // The main activity gets each notification extra only when it is non-null; for example, a
        // launch with only "matchId" forwards just that extra.
        Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
        
        if (mNotificationMatchId!=null){
        	i.putExtra("matchId",mNotificationMatchId);
        }
        
        if (mNotificationStartScreen!=null){
        	i.putExtra("startScreen",mNotificationStartScreen);
        }
        
        startActivity(i);
    }
    
    private void openInitialSetupActivity() {
        // Language selection starts with no extras, so notification extras from the launch intent
        // are not passed on during first setup.
        Intent i = new Intent(SplashScreenActivity.this, LanguageSelectionActivity.class);
        startActivity(i);
        finish();
    }

    public boolean isShowInitialSetup() {
        // True only while the stored setup flag is exactly 0, meaning first setup has not
        // finished.
        return SportsApplication.getFetchManager().getSettingsHelper().getInitialSetupFlag() == 0;
    }
    
    public void showFailureMsg(final String title, final String msg){
        // The flag is checked on the caller's thread but set inside the posted runnable after
        // show; for example, a second failure arriving while the dialog is up finds it true and is
        // ignored until Retry clears it.
        if (!mIsDialogShown){
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this).setTitle(title).setMessage(msg);
                    
                    // Not cancelable, so the user must pick Retry or Exit; Retry restarts the
                    // fetch in the background and re-opens the guard for the next failure.
                    builder.setCancelable(false).setPositiveButton(R.string.home_internet_retry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            new RegisterInBackground().execute();
                            mIsDialogShown=false;
                        }
                        
                    });
                    
                    // Exit also starts a background fetch before finishing and killing its own
                    // process, so that fetch is ended along with the process.
                    builder.setNegativeButton(R.string.home_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            new RegisterInBackground().execute();
                            SplashScreenActivity.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        
                    });
                    
                    AlertDialog alert = builder.create();
                    alert.show();
                    mIsDialogShown=true;
                }
            });
        }
        
    }
    
    public void showSdCardUnMoundtedMsg(){
            
    	runOnUiThread(new Runnable() {
                
                @Override
            public void run() {
                    
                    // Not cancelable, and its only button finishes the activity and kills the
                    // process, so the app cannot go on without mounted external storage.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this).setTitle(R.string.sd_card_unmounted_title).setMessage(R.string.sd_card_unmounted_message);
                    
                    builder.setCancelable(false).setPositiveButton(R.string.general_msg_positive_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SplashScreenActivity.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        
                    });
                    
                    AlertDialog alert = builder.create();
                    alert.show();
                    
                }
            });
        
        
    }
    
}

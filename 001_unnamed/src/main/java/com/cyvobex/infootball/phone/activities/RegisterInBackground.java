/*
 * Runs the fetch manager's registration-state check off the main thread, after onPreExecute has
 * shown the activity's progress dialog on the UI thread.
 */
package com.cyvobex.infootball.phone.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvobex.infootball.SportsApplication;

class RegisterInBackground extends AsyncTask<Void, Void, Void>
{
    final MainActivity mainActivity;
    
    RegisterInBackground(final MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
    
    protected Void doInBackground(final Void... params) {
        try {
            SportsApplication.getFetchManager().checkRegistrationState();
            return null;
        }
        catch (Exception ex) {
            // Any failure is logged and the task still ends normally with a null result.
            Log.e("RegisterInBackground", "Registration check failed", ex);
            return null;
        }
    }
    
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute() {
        this.mainActivity.showProgressDialog();
        super.onPreExecute();
    }
}

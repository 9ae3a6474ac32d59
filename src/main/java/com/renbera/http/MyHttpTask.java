package com.renbera.http;

import android.os.AsyncTask;

/**
 * Background task for one HTTP call: doInBackground runs off the UI thread, publishProgress and
 * onPostExecute report back on it.
 */
public abstract class MyHttpTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
}

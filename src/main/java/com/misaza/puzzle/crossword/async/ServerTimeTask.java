/*
 * Fetches a server timestamp off the main thread and hands it to a callback on the main thread:
 * doInBackground builds a TimestampRequest from the stored context and returns its network result,
 * and onPostExecute delivers that result.
 */
package com.misaza.puzzle.crossword.async;

import android.content.Context;

import android.os.AsyncTask;

import com.misaza.puzzle.crossword.service.TimestampRequest;

public class ServerTimeTask extends AsyncTask<Void, Void, Long> {
    private Context context;
    private ServerTimeCallback callback;
    
    public interface ServerTimeCallback {
        void onServerTime(long serverTime);
    }
    
    public ServerTimeTask(Context context, ServerTimeCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    protected Long doInBackground(Void... params) {
    	TimestampRequest request = new TimestampRequest(context);
    	return request.fetchFromNetwork();
    }
    
    @Override
    protected void onPostExecute(Long serverTime) {
        if (callback != null) {
        	// A null result is passed on as -1, so the callback always gets a primitive and must
        	// treat -1 as having no server time.
        	callback.onServerTime(null ==  serverTime ? -1 : serverTime);
        }
    }
}

/*
 * Fetches one level's LevelInfo from the network off the main thread. The result is dropped
 * because onPostExecute is not overridden.
 */
package com.misaza.puzzle.crossword.adbridge;

import android.os.AsyncTask;

import com.misaza.puzzle.crossword.message.LevelInfo;
import com.misaza.puzzle.crossword.service.LevelInfoRequest;

final class LevelDataTask extends AsyncTask<Void, Void, LevelInfo> {
  final int level;

  LevelDataTask(int level) {
    this.level = level;
  }

  @Override
  protected LevelInfo doInBackground(Void... nothing) {
    return (new LevelInfoRequest(LevelBridge.getContext()))
        .fetchFromNetwork(String.valueOf(this.level));
  }
}

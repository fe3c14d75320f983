/*
 * Entry point for install reporting. Each sendInstallTrack call starts a new thread running
 * InstallTrackTask, and that task uses buildInstallJson to form the request body.
 */
package ad.offers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTracker {

	static String buildInstallJson(String sourceAppId, String targetAppId, String source, long installTime) {
		JSONObject object = new JSONObject();

		try {
			object.put("sourceAppid", sourceAppId);
			object.put("targetAppid", targetAppId);
			object.put("source", source);
			object.put("install", installTime);

			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static void sendInstallTrack(Context context, String sourceAppId, String targetAppId, String source, long installTime) {
		new Thread(new InstallTrackTask(context, sourceAppId, targetAppId, source, installTime)).start();
	}

}

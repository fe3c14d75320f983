package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.codec.ByteScrambler;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Singleton wrapper over the private preferences file "BASE". Writes use apply(), which updates
 * memory at once and commits to disk asynchronously.
 */
public final class BasePrefs {
    private static BasePrefs mInstance;
    private SharedPreferences mPrefs;

    private BasePrefs(Context context) {
        mPrefs = getPrefs(context);
    }

    /**
     * Created lazily without synchronisation. The preferences from the first caller's context are
     * kept, and later context arguments are ignored.
     */
    public static BasePrefs getInstance(Context context) {
        if (mInstance == null)
            mInstance = new BasePrefs(context);

        return mInstance;
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("BASE", Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public long getInstallTime() {
        // -1 means no install time has been stored.
        return mPrefs.getLong("IT", -1L);
    }

    public int getInstalledVersionCode() {
        return mPrefs.getInt("IVC", 0);
    }

    public boolean getCheckKeywordFromServer() {
        return mPrefs.getBoolean("KW_FR_SV_CB", false);
    }

    public String getSourceReturnFromServer() {
        // a plain value under the old key is moved to the encoded key
        String source = mPrefs.getString("SOURCE_RETURN_FROM_SERVER", "");
        // The old plain value is returned unchanged after it is migrated. Later reads take the
        // encoded path below.
        if (!TextUtils.isEmpty(source)) {
            setSourceFromServer(source);
            mPrefs.edit().remove("SOURCE_RETURN_FROM_SERVER").apply();
            return source;
        }

        String tmp = mPrefs.getString("SR_FR_SV", ""); //$NON-NLS-1$
        if (!TextUtils.isEmpty(tmp)) {
            // Reverses setSourceFromServer in mirror order: unshift by 15, then URL-decode.
            // Changing either side's shift or order breaks values already stored.
            tmp = URLDecoder.decode(ByteScrambler.scramble(tmp, -15));
            return tmp;
        }

        return "";
    }

    public long getSourceFromServerTime() {
        return mPrefs.getLong("SR_FR_SV_ISTL",  0L);
    }

    public long getSourceFromServerEpoch() {
        return mPrefs.getLong("SR_FR_SV_EP",  0L);
    }

    /**
     * Distinguishes a stored 0 from a missing key, which getInstalledVersionCode cannot do.
     */
    public boolean hasInstalledVersionCode() {
        return mPrefs.contains("IVC") ;
    }

    public void markKeywordCheckedFromServer() {
        mPrefs.edit().putBoolean("KW_FR_SV_CB", true).apply();
    }

    public void setInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getGeneralData() {
        return mPrefs.getString("GD", "");
    }

    public void setSourceFromServerEpoch(long value) {
        mPrefs.edit().putLong("SR_FR_SV_EP", value).apply();
    }

    public void setLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void setSourceFromServer(String value) {
        // Null or empty input is ignored and the previously stored value is kept.
        if (TextUtils.isEmpty(value)) return;
        // URL-encoding happens before the shift by 15, and reads undo the steps in reverse order.
        value = URLEncoder.encode(value);
        value = ByteScrambler.scramble(value, 15);
        mPrefs.edit().putString("SR_FR_SV", value).apply(); //$NON-NLS-1$
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void setGeneralDataAndToken(String value, boolean token) {
        // Both keys are written in one editor, so they are stored together.
        mPrefs.edit().putString("GD", value).putBoolean("GG_AD_TK_K", token).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void setSourceFromServerTime(long expired) {
        mPrefs.edit().putLong("SR_FR_SV_ISTL", expired).apply();
    }

    public void setInstalledVersionCode(int version) {
        mPrefs.edit().putInt("IVC", version).apply();
    }

    public void setConnectRetryTime(long value) {
        mPrefs.edit().putLong("CON_RE_LT", value).apply();
    }

    public long getConnectRetryTime() {
        return mPrefs.getLong("CON_RE_LT", 0);
    }

    public String getDeepLink() {
        return mPrefs.getString("DPL", "");
    }

    public void setInstallTime(long value) {
        mPrefs.edit().putLong("IT", value).apply();
    }

    public void setKeyword(String value) {
        mPrefs.edit().putString("KW_FR_SV", value).apply(); //$NON-NLS-1$
    }

    public void setDeepLink(String value) {
        mPrefs.edit().putString("DPL", value).apply();
    }

}

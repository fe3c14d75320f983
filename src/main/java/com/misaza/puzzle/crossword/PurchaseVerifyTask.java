/*
 * Asks the purchase state service about one purchase in the background, then turns the reply into
 * a single listener call on the UI thread. verifyType 1 reads consumptionState and type 2 reads
 * paymentState. Before notifying, it removes pending messages with what 5000 from the activity's
 * verify handler, and it clears mVerifyListener afterwards.
 */
package com.misaza.puzzle.crossword;

import com.misaza.puzzle.crossword.billing.PurchaseStateService;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseVerifyTask extends AsyncTask<Void, Void, JSONObject> {

    final UnityPlayerActivity activity;

    final int verifyType;
    final String purchaseToken;
    final String productId;
    final PaymentManager.VerifyResultListener listener;

    PurchaseVerifyTask(UnityPlayerActivity owner, int type, String token, String id, PaymentManager.VerifyResultListener l) {
        activity = owner;
        verifyType = type;
        purchaseToken = token;
        productId = id;
        listener = l;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        PurchaseStateService request = new PurchaseStateService(activity);
        return request.request(String.valueOf(verifyType), purchaseToken, productId);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        // -1 marks no usable answer: it survives a null reply, a missing data object or a parse
        // error.
        int consumptionState = -1, paymentState = -1;
        if (json != null) {
            try {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    if (verifyType == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (verifyType == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This removal happens before the listener is called, so a queued message 5000 is no
        // longer delivered once a result is handled here.
        activity.mVerifyHandler.removeMessages(5000);
        if (listener != null) {
            // For type 1, 0 calls onVerified, -1 calls onTimeout, and any other value calls
            // onCheating.
            if (verifyType == 1) {
                if (consumptionState == 0) {
                    listener.onVerified(productId, consumptionState);
                } else if (consumptionState == -1) {
                    listener.onTimeout(productId);
                } else {
                    listener.onCheating(productId, consumptionState);
                }
            } else if (verifyType == 2) {
                // For type 2, 1 or 2 calls onVerified and 0 calls onTimeout; -1 and other values
                // call onCheating. consumptionState stays -1 on this path. For example, a null
                // reply leaves paymentState at -1 and calls onCheating with state -1.
                if (paymentState == 2 || paymentState == 1) {
                    listener.onVerified(productId, consumptionState);
                } else if (paymentState == 0) {
                    listener.onTimeout(productId);
                } else {
                    listener.onCheating(productId, consumptionState);
                }
            }
            // Cleared whenever a listener was supplied, even for a verifyType other than 1 or 2,
            // where no callback fires.
            activity.mVerifyListener = null;
        }
    }
}

/*
 * BridgeDelegate handed to the SDK configuration; it stores its NetworkSdkSetup owner and
 * overrides nothing.
 */
package com.misaza.puzzle.crossword.util;

import app.bridge.listener.BridgeDelegate;

class SdkAnalyticsListener implements BridgeDelegate {
    final NetworkSdkSetup owner;
    SdkAnalyticsListener(NetworkSdkSetup owner) {
        this.owner = owner;
    }
}

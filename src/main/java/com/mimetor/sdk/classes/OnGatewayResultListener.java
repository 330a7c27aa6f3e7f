/*
 * Callback that receives a gateway action, its result code and a Bundle of data.
 */
package com.mimetor.sdk.classes;

import android.os.Bundle;

public interface OnGatewayResultListener {
    void onGatewayResult(int gatewayAction, int resultCode, Bundle data);
}

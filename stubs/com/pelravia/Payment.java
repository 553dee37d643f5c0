/*
 * Stand-in for the platform SDK's billing (not rebuilt here). It answers unpaid: it logs the
 * order it got under the tag "Payment" and takes no payment.
 */
package com.pelravia;

import android.app.Activity;
import android.util.Log;

import com.pelravia.entity.GameRoleInfo;
import com.pelravia.entity.OrderInfo;

public class Payment {
    public static final String TAG = "Payment";
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(TAG, "order " + orderInfo.getCpOrderID() + " goods " + orderInfo.getGoodsName()
                + " count " + orderInfo.getCount() + " amount " + orderInfo.getAmount()
                + " role " + roleInfo.getGameRoleID() + " " + roleInfo.getGameRoleName()
                + " server " + roleInfo.getServerID() + " " + roleInfo.getServerName() + ": unpaid");
    }
}

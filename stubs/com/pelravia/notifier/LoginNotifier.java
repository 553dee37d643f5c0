/* Stand-in for the platform SDK (sign-in and billing services, not rebuilt here): a notifier the game sets. */
package com.pelravia.notifier;

import com.pelravia.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}

/* Stand-in for the platform SDK (sign-in and billing services, not rebuilt here): a notifier the game sets. */
package com.pelravia.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}

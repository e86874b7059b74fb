/**
 * Stand-in for the payment service the VIP purchase hands its order to (the app names no payment SDK,
 * and none is served here): it takes no money, so every order is answered unpaid. Only a test's own
 * setPaid(true) makes it answer paid; the VIP itself still comes from the server, once a test reports the
 * order (lastOrder) paid there.
 */
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayClient {
    private static boolean paid;
    private static String lastOrder;

    public interface OnPayResult {
        void onResult(boolean paid);
    }

    public static void setPaid(boolean paid) {
        PayClient.paid = paid;
    }

    public static String lastOrder() {
        return lastOrder;
    }

    /** Answers on the main thread after the caller returns, as a payment screen would. */
    public static void pay(Activity activity, String orderInfo, OnPayResult result) {
        lastOrder = orderInfo;
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(paid));
    }
}

/*
 * A Runnable that delivers a parameter map to one of two static methods on the help center
 * web-view interface, chosen by id. It captures both the interface and the map, so the call
 * happens whenever run() is invoked.
 */
package app.help.webview;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;

import java.util.Map;

public final class HelpCenterWebViewRunnable implements Runnable {
    // Selects which interface callback runs.
    public final int id;
    public final HelpCenterWebViewInterface webViewInterface;
    public final Map params;

    public HelpCenterWebViewRunnable(HelpCenterWebViewInterface webViewInterface, Map params, int id) {
        this.id = id;
        this.webViewInterface = webViewInterface;
        this.params = params;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                // Id 0 calls b and every other id calls a; both receive the same interface and
                // map.
                HelpCenterWebViewInterface.b(webViewInterface, params);
                return;
            default:
                HelpCenterWebViewInterface.a(webViewInterface, params);
                return;
        }
    }
}

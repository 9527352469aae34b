/*
 * Suspendable action that sends the plugin token and an origin to the page in a plugin widget's
 * WebView. It writes the token from the InitPluginResponse and the stored origin into a JSON text
 * and checks that POST_WEB_MESSAGE is available. It then posts the text to the main frame through
 * either the platform API or the WebView provider. create and invoke let a coroutine start it;
 * invoke runs the body at once with Unit and returns Unit.
 */
package app.widget.holders;

import android.net.Uri;
import android.webkit.WebView;

import com.quaranix.messenger.android.io.model.receive.InitPluginResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import databinding.IFrameBinding;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import network.ApiResponse;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import intrinsics.IntrinsicsKt;

import internal.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import widgetbase.BaseWidgetView;

import webkitinternal.ApiFeature;
import webkitinternal.ApiFeatureM;
import webkitinternal.ApiHelperForM;
import webkitinternal.ConditionallySupportedFeature;
import webkitinternal.WebMessageAdapter;
import webkitinternal.WebViewFeatureInternal;
import webkitinternal.WebViewProviderHolder;

import webkit.WebMessageCompat;
import webkit.WebViewCompat;

import boundaryutil.InvocationHandlerWithDelegateGetter;

public final class PostWebMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginWidgetViewHolder host;
    public final ApiResponse response;
    public final String origin;

    public PostWebMessageAction(PluginWidgetViewHolder pluginWidgetViewHolder, ApiResponse apiResponse, String str, Continuation continuation) {
        super(2, continuation);
        this.host = pluginWidgetViewHolder;
        this.response = apiResponse;
        this.origin = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApiResponse apiResponse = this.response;
        String str = this.origin;
        // Returns a new instance with the same host, response and origin, bound to the given
        // continuation; the first argument is not used.
        return new PostWebMessageAction(this.host, apiResponse, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostWebMessageAction postWebMessageAction = (PostWebMessageAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and Unit is returned.
        postWebMessageAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed value carries a failure, before any message is built.
        ResultKt.throwOnFailure(obj);
        InitPluginResponse initPluginResponse = (InitPluginResponse) this.response.data;
        // Values are inserted as they are, with no escaping. A missing response body or token
        // gives the text null inside the quotes. For token t1 and origin o1 the result is
        // {"token": "t1", "origin": "o1"} spread over four lines.
        String str = "{\n  \"token\": \"" + (initPluginResponse != null ? initPluginResponse.getToken() : null) + "\",\n  \"origin\": \"" + this.origin + "\"\n}";
        int i = PluginWidgetViewHolder.DEFAULT_INDEX;
        BaseWidgetView baseWidgetView = this.host;
        baseWidgetView.getClass();
        ApiFeatureM postWebMessageFeature = WebViewFeatureInternal.POST_WEB_MESSAGE;
        // Collect the features registered under POST_WEB_MESSAGE; the message is only posted if one is supported.
        Collection collection = Collections.unmodifiableSet(ApiFeature.sValues);
        HashSet set = new HashSet<>();
        for (ConditionallySupportedFeature feature : (Collection<ConditionallySupportedFeature>) collection) {
            if (((ApiFeature) feature).mPublicFeatureValue.equals("POST_WEB_MESSAGE")) {
                set.add(feature);
            }
        }
        // Finding no registered feature with this public name is treated as an error, not as
        // "unsupported".
        if (set.isEmpty()) {
            throw new RuntimeException("Unknown feature POST_WEB_MESSAGE");
        }
        for (ConditionallySupportedFeature feature : (HashSet<ConditionallySupportedFeature>) set) {
            ApiFeature apiFeature = (ApiFeature) feature;
            // Unsupported entries are skipped. If none is supported, the loop ends without posting
            // and the call still returns Unit.
            if (!apiFeature.isSupportedByFramework() && !apiFeature.isSupportedByWebView()) {
                continue;
            }
            WebView webView = ((IFrameBinding) baseWidgetView.binding).webView;
            WebMessageCompat webMessageCompat = new WebMessageCompat(str, null);
            // The target starts as Uri.EMPTY. When that equals WebViewCompat.EMPTY_URI it is
            // replaced with WILDCARD_URI, so the message is not limited to one page origin.
            Uri uri = Uri.EMPTY;
            if (WebViewCompat.EMPTY_URI.equals(uri)) {
                uri = WebViewCompat.WILDCARD_URI;
            }
            ApiFeatureM postWebMessage = WebViewFeatureInternal.POST_WEB_MESSAGE;
            // The platform API is preferred. Otherwise the message is wrapped in a
            // WebMessageAdapter and passed to the WebView provider's boundary object. If neither
            // path is available, UnsupportedOperationException is thrown.
            if (postWebMessage.isSupportedByFramework()) {
                ApiHelperForM.postWebMessage(webView, ApiHelperForM.createWebMessage(webMessageCompat), uri);
            } else {
                if (!postWebMessage.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebViewProviderBoundaryInterface createWebView = WebViewProviderHolder.factory.createWebView(webView);
                WebMessageAdapter webMessageAdapter = new WebMessageAdapter();
                webMessageAdapter.mWebMessageCompat = webMessageCompat;
                createWebView.postMessageToMainFrame(new InvocationHandlerWithDelegateGetter(webMessageAdapter), uri);
            }
            // Only the first supported feature posts, so the message is sent at most once per run.
            break;
        }
        return Unit.INSTANCE;
    }
}

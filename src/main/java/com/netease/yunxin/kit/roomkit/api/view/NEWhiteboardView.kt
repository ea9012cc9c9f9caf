/*
 * Shows the whiteboard page in a WebView that has JavaScript enabled and media playback allowed
 * without a user gesture, installing its chrome and view clients during construction. File chooser
 * requests from the page go through the view to a WhiteboardJsBridge, which is supplied later via
 * setWhiteboardJsBridge, and they are declined while none is set. JavaScript alerts and SSL errors
 * each open a modal dialog with a single OK button: for alerts, OK confirms the JS result, and for
 * SSL errors, OK cancels the load.
 */
package com.netease.yunxin.kit.roomkit.api.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.netease.yunxin.kit.roomkit.R
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.whiteboard.bridge.WhiteboardJsBridge

@SuppressLint("SetJavaScriptEnabled")
class NEWhiteboardView : WebView {
    companion object {
        const val TAG = "NEWhiteboardView"
    }

    private var whiteboardJsBridge: WhiteboardJsBridge? = null

    /**
     * Generates the (Context) and (Context, AttributeSet) constructors, so the view can be created
     * from Java code and inflated from XML layouts.
     */
    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null) : super(ctx, attrs) {
        // must enable javascript
        this.settings.mediaPlaybackRequiresUserGesture = false
        this.settings.javaScriptEnabled = true
        // The chooser callback is bound to this view, so a bridge set after construction is still
        // used.
        this.webChromeClient = FixWebChromeClient(ctx, this::onShowFileChooser)
        this.webViewClient = FixWebViewClient()
    }

    fun setWhiteboardJsBridge(whiteboardJsBridge: WhiteboardJsBridge) {
        this.whiteboardJsBridge = whiteboardJsBridge
    }

    private fun onShowFileChooser(callback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        // Returns true only when a bridge is set and it accepts the callback with the page's
        // accepted MIME types; any other case reports that the request was not handled.
        return whiteboardJsBridge?.setFileValueCallback(fileChooserParams.acceptTypes, callback) == true
    }

    class FixWebChromeClient(
        private val context: Context,
        val showFileChooser: (
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ) -> Boolean
    ) : WebChromeClient() {

        private var whiteboardJsBridge: WhiteboardJsBridge? = null

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            val builder = AlertDialog.Builder(view.context)
            builder.setTitle("Alert")
            builder.setMessage(message)
            // The JS alert stays blocked until confirm() is called, and this button is the only
            // place that calls it.
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                result.confirm()
            }
            // Because the dialog cannot be dismissed by back or by touching outside, OK is the
            // only way to close it, so the JS result is always confirmed.
            builder.setCancelable(false)
            builder.create().show()
            // Returning true tells the WebView the alert is handled here, so it does not show its
            // own dialog.
            return true
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            return showFileChooser(filePathCallback, fileChooserParams)
        }
    }

    class FixWebViewClient : WebViewClient() {
        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            RoomLog.e(TAG, error.toString())
            val builder = AlertDialog.Builder(view.context)
            builder.setTitle(R.string.ssl_error_title)
            builder.setMessage(error.toString())
            // Cancelling the handler stops loading the page that raised the SSL error; handler may
            // be null, in which case pressing OK does nothing.
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                handler?.cancel()
            }
            // The user must press OK to close the dialog, so the cancel path is the only way out.
            builder.setCancelable(false)
            builder.create().show()
        }
    }
}

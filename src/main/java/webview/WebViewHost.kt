package webview

import app.arguments.PzuWebViewArguments

/** An activity that shows a web page in place, inside its own screens. */
interface WebViewHost {
    fun showWebView(arguments: PzuWebViewArguments)
}

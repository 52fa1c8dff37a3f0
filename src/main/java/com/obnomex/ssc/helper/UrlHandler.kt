/*
 * Decides whether a web view link leaves the page. Web links and links without a scheme stay with
 * the view. intent: links are parsed and opened as a browsable activity, with any fallback page
 * loaded in the view; other schemes open with ACTION_VIEW. Any failure returns false and leaves
 * the link to the view.
 */
package com.obnomex.ssc.helper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/** Hands links meant for an app (intent:// or app schemes) from a web view to that app. */
object UrlHandler {

    /** True when the link was taken over (an app was opened, or the page's fallback loaded). */
    fun handleableBySingpassApp(uri: Uri, view: WebView): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        val context = view.context
        return try {
            if (scheme == "intent") {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // With component and selector cleared, the system chooses among activities
                // matching the intent's action, data and browsable category, not one the link
                // names.
                intent.component = null
                intent.selector = null
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val fallback = intent.getStringExtra("browser_fallback_url")
                    // Without a browser_fallback_url extra the link still counts as handled and
                    // nothing is loaded.
                    if (fallback != null) view.loadUrl(fallback)
                }
            } else {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}

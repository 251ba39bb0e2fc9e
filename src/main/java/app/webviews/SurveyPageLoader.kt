/*
 * Loads a page's HTML through a POST request and shows it in the activity's web view, suspending
 * until the response arrives.
 */
package app.webviews

import asia.postas.frp.frappuccino.SurveyWebViewActivity
import http.HttpPostClient
import http.PostRequestJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SurveyPageLoader(
    private val client: HttpPostClient,
    private val activity: SurveyWebViewActivity,
    private val baseUrl: String?,
) {
    suspend fun load() {
        // The request is started on the client's scope; its result comes back through the continuation.
        val html = suspendCancellableCoroutine<String> { continuation ->
            client.scope.launch(Dispatchers.Main) {
                PostRequestJob(client) { continuation.resume(it) }.run()
            }
        }
        // Runs only after the continuation resumes with the response, which is an empty string
        // when the connection fails or the status is not 200.
        activity.binding.webView.webChromeClient = ActivityChromeClient(activity, 1)
        activity.binding.webView.loadDataWithBaseURL(
            baseUrl, html, "text/html", "utf-8", null
        )
    }
}

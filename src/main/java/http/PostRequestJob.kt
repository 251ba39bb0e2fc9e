package http

import kotlinx.coroutines.withContext
import y3.G_2

// Runs the POST request on a background dispatcher and hands the response text to the listener.
class PostRequestJob(
    private val client: HttpPostClient,
    private val listener: (String) -> Unit,
){
    suspend fun run(){
        listener(
            withContext(G_2.a) {
                val con = client.openConnection() ?: return@withContext ""
                // The body must be written before readResponse, because reading the response code
                // sends the request.
                client.writeBody(con)
                client.readResponse(con)
            }
        )
    }
}

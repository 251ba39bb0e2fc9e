package http

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

// Runs the POST request on a background dispatcher and hands the response text to the listener.
class PostRequestJob(
    private val client: HttpPostClient,
    private val listener: (String) -> Unit,
){
    suspend fun run(){
        listener(
            withContext(Dispatchers.IO) {
                val con = client.openConnection() ?: return@withContext ""
                // The body must be written before readResponse, because reading the response code
                // sends the request.
                client.writeBody(con)
                client.readResponse(con)
            }
        )
    }
}

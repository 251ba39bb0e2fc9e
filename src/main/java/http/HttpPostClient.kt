/*
 * Sends a configured POST request over HttpURLConnection and returns the response body as text.
 * Builder methods set timeouts, headers and body on the instance. A caller then runs
 * openConnection, writeBody and readResponse in that order, as PostRequestJob does. A failed
 * connect yields null and a non-200 status yields an empty string, and each is logged.
 */
package http

import asia.postas.frp.frappuccino.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap

class HttpPostClient {

    var url = ""
        get() = field

    /**
     * Insertion-ordered, so headers are set on the connection in the order they were added;
     * headers() merges, and a repeated key keeps its latest value.
     */
    private var headers: LinkedHashMap<String, String?> = linkedMapOf()
    private var body: String? = null

    private var logger = AppLogger()

    /**
     * Both timeouts are in milliseconds and stay at 10000 each unless changed through the builder
     * methods before openConnection.
     */
    private var connectTimeout = 10000
    private var readTimeout = 10000

    val scope = CoroutineScope(Dispatchers.IO)

    fun connectTimeout(ms: Int) = apply{ this.connectTimeout = ms}
    fun readTimeout(ms: Int) = apply{ this.readTimeout = ms}
    fun headers(headers: MutableMap<String, String?>) = apply{ this.headers.putAll(headers)}
    fun body(body: String) = apply{ this.body  = body }

    fun openConnection(): HttpURLConnection? {
        logger.m("URLに接続します。")
        // Parsed outside the try, so a malformed url throws from this method instead of returning
        // null.
        val secureUrl = URL(url)
        var con: HttpURLConnection? = null
        try {
            con = secureUrl.openConnection() as HttpURLConnection
            con.apply {
                doOutput = true
                requestMethod = "POST"
                useCaches = false
                connectTimeout = this@HttpPostClient.connectTimeout
                readTimeout = this@HttpPostClient.readTimeout
                headers.forEach { key, value ->
                    setRequestProperty(key, value)
                }
            }
            con.connect()
            logger.m("URLに接続しました。")
        } catch (e:Exception) {
            logger.e("URL接続中にエラーが発生しました。",e)
            return null
        }
        return con
    }

    fun readResponse(con: HttpURLConnection): String {
        logger.m("Post接続の結果を取得します。")
        val http_status_code = con.responseCode
        var returnText = ""
        if (http_status_code == 200) {
            var requestPost = StringBuilder()
            // Reads the body as UTF-8 line by line and appends a newline after each line, so
            // "a\nb" comes back as "a\nb\n"; an empty body leaves returnText empty.
            BufferedReader(InputStreamReader(con.inputStream, "utf-8")).useLines { lines ->
                lines.forEach {
                    requestPost.append(it + "\n")
                    returnText = requestPost.toString()
                }
            }
        }
        else{
            val msg = "HTTPアクセスに失敗しました。" + "ステータスコード[${http_status_code}]"
            logger.m(msg)
            return ""
        }
        val msg = "Post結果 : ${returnText}"
        logger.m(msg)
        return returnText
    }

    fun writeBody(con: HttpURLConnection) {
        logger.m("OutPutStreamを設定します。")
        // With no body set, nothing is written and the output stream is never opened.
        if(body == null){
            logger.m("PostBodyが存在しません。")
            return
        }

        var writer: OutputStreamWriter? = null
        try{
            writer = OutputStreamWriter(con.outputStream)
            writer.write(body)
            writer.flush()
        }catch (e:Exception){
            logger.e("OutPutStreamを設定中にエラー発生",e)
        }finally {
            writer?.close()
            logger.m("OutPutStreamを設定しました。")
        }
    }

}

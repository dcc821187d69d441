package com.dorrevio.ironlog.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

// -----------------------------------------------------------------------------
// UpdateChecker — consulta o version.json publicado.
//
// Falha silenciosa: qualquer Throwable (sem net, JSON inválido,
// servidor em baixo, etc.) → retorna null, NUNCA crasha.
// -----------------------------------------------------------------------------

object UpdateChecker {

    private const val VERSION_JSON_URL =
        "https://downloads.example/ironlog/version.json"

    /**
     * Faz um GET ao VERSION_JSON_URL, parseia e devolve um UpdateInfo.
     * Qualquer excepção (HTTP error, JSON malformado, campo em falta, etc.)
     * devolve null sem crashar.
     */
    suspend fun fetchLatest(): UpdateInfo? = withContext(Dispatchers.IO) {
        try {
            val url = URL(System.getProperty("ironlog.update.url", VERSION_JSON_URL))
            val conn = (url.openConnection() as HttpURLConnection).apply {
                // The connect and read limits apply separately, so a slow server can hold this for
                // about 10 s.
                connectTimeout = 5_000
                readTimeout = 5_000
                requestMethod = "GET"
                doInput = true
            }
            try {
                // Only an exact 200 gives a result; any other status returns null.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    return@withContext null
                }
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(body)
                // versionCode, versionName and apkUrl are required and throw if missing, ending in
                // null. The other fields get defaults.
                UpdateInfo(
                    versionCode = json.getInt("versionCode"),
                    versionName = json.getString("versionName"),
                    apkUrl = json.getString("apkUrl"),
                    releaseDate = json.optString("releaseDate", ""),
                    releaseNotes = json.optString("releaseNotes", ""),
                    minAndroid = json.optInt("minAndroid", 26),
                )
            } finally {
                // This runs on the early return for a non-200 status as well.
                conn.disconnect()
            }
        } catch (_: Throwable) {
            // Falha silenciosa — sem net, DNS falha, servidor em baixo,
            // JSON malformado → a app continua a funcionar normalmente.
            null
        }
    }
}

package com.dorrevio.ironlog.data

/**
 * Dados do version.json publicado.
 * Campos em falta em JSON inesperado → parse lança (capturado em fetchLatest → null).
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val releaseDate: String,
    val releaseNotes: String,
    val minAndroid: Int,
)

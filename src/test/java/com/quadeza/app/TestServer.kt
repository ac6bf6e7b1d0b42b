/*
 * Writes the given beaches, weather for each beach, ads and reports as JSON files into a new temp
 * folder. It then starts a Java source-file server on that folder and blocks until port 80 accepts
 * a connection. Tests read log to see which requests were answered. close stops the process and
 * deletes the folder, so the class works in use blocks.
 */
package com.quadeza.app

import java.io.File
import java.net.Socket
import java.nio.file.Files

/**
 * Runs the stand-in beach server (stubs/server) on this machine's ports 80 and 443, which the hosts file of
 * the tests points the app's hosts at, serving a data folder the test writes.
 */
class TestServer(
    beaches: List<String>,
    ads: String = """{"campaigns": [], "home_page": [], "cam_page": []}""",
    reports: String = "[]",
    weather: String = WEATHER
) : AutoCloseable {
    val folder: File = Files.createTempDirectory("stand-in-data").toFile()
    private val process: Process

    init {
        // Each beach string must contain "id": followed by digits, as beach() writes it, otherwise
        // find returns null and the !! throws; beach(1, ...) gives "1".
        val ids = beaches.map { Regex("\"id\": (\\d+)").find(it)!!.groupValues[1] }
        File(folder, "beaches.json").writeText(beaches.joinToString(",", "[", "]"))
        // One weather entry per beach id, all with the same weather JSON: ids 1 and 2 give [{"id":
        // 1, "weather": ...},{"id": 2, "weather": ...}].
        File(folder, "weather.json").writeText(ids.joinToString(",", "[", "]") { """{"id": $it, "weather": $weather}""" })
        File(folder, "ads.json").writeText(ads)
        File(folder, "reports.json").writeText(reports)
        File("stubs/data/media").copyRecursively(File(folder, "media"))
        // The arguments are the data folder, the port and a PKCS12 keystore path. stderr is merged
        // into stdout, and both go to server.log, which log reads.
        process = ProcessBuilder("java", "stubs/server/StandInServer.java", folder.path, "80", "target/stand-in-tls.p12")
            .redirectErrorStream(true).redirectOutput(File(folder, "server.log")).start()
        // Polls every 100 ms for up to 20 s. If the process dies or the time runs out, check
        // throws with the server log as its message.
        val deadline = System.currentTimeMillis() + 20_000
        while (!answers()) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { File(folder, "server.log").readText() }
            Thread.sleep(100)
        }
    }

    private fun answers() = try { Socket("127.0.0.1", 80).close(); true } catch (e: Exception) { false }

    /** The requests the server has answered, one line each. */
    val log: String get() = File(folder, "server.log").readText()

    override fun close() {
        process.destroy()
        // close waits for the process to exit before deleting, so the folder is not removed while
        // the server still has server.log open.
        process.waitFor()
        folder.deleteRecursively()
    }

    companion object {
        /**
         * Every beach gets this weather. BeachActivityTest expects the beach page to show 23°C
         * from it.
         */
        const val WEATHER = """{"precipitacao": "0.0", "vento": "12.6", "dirvento": "NE", "humidade": "68", "pressao": "1024",
            "tempactual": "23.4", "tempmax": "25", "tempmin": "18", "descricao": "Céu limpo", "icon": "1",
            "inicioBaixaMar": "04:12", "finalBaixaMar": "16:37", "inicioPreiaMar": "10:25", "finalPreiaMar": "22:48",
            "lastupdate": "2026-12-17 09:00"}"""

        /** A beach as the API gives it; island 2 is São Miguel, 3 Terceira. */
        fun beach(id: Int, name: String, island: Int = 2, lat: Double = 37.74, long: Double = -25.63,
                  online: Boolean = true, blueFlag: Boolean = false, services: Boolean = false, partner: String = "") = """{"id": $id,
            "name": {"pt": "$name", "en": "$name", "de": "$name"},
            "description": {"pt": "<p>About $name</p>", "en": "<p>About $name</p>", "de": "<p>About $name</p>"},
            "thumbnail": "http://www.surfcams.example/media/cams/praia-do-populo.png", "lat": $lat, "long": $long,
            "island": {"id": $island, "name": "Island $island"},
            "services": ${if (services) """{"parking": true, "wc": true, "showers": false, "bar": true, "reduced_mobility": false, "blue_flag": $blueFlag}""" else "null"},
            "population": ${if (services) 2 else "null"}, "partner": "$partner", "partner_url": null, "partner2": "", "partner_url2": null,
            "online": $online, "slug": "beach-$id", "cam_type": 1, "hasBlueFlag": $blueFlag}"""
    }
}

/*
 * Enables plug-in 002 twice in one folder. The first run finds no config.yml and must write the
 * header and the defaults with both services off; the second must read the values the test wrote
 * in between. QQConfig's static fields hold what the last enable read, and one captured stream
 * collects the messages of both runs.
 */
package com.dralevel.factionlinker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevel.factionlinker.config.QQConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest
{
    @Test
    void firstEnableWritesHeaderAndDefaultsAndTheNextReadsEditedValues() throws Exception
    {
        File folder = TestServer.folder(null);
        // Output is captured only from here on, so this must come before the first enable.
        ByteArrayOutputStream out = TestServer.captureOut();
        TestServer.enable(folder);

        File file = new File(folder, "plugins/FactionLinker/config.yml");
        assertEquals(String.join("\n",
            "# By plugin author / server.example / config file",
            "general:",
            "  php:",
            "    active: false",
            "    port: 8020",
            "  localweb:",
            "    active: false",
            "    port: 8090",
            "  information:",
            "    servername: Your server name",
            "    hideadminfaction: true",
            ""), Files.readString(file.toPath()));
        assertTrue(out.toString().contains("Php is not activated"));
        assertTrue(out.toString().contains("Web local server is not activated"));

        // Each port is free once its socket closes, but nothing holds it until the plug-in binds
        // it.
        int phpport = TestServer.freePort();
        int webport = TestServer.freePort();
        Files.writeString(file.toPath(), TestServer.config(true, phpport, webport));
        TestServer.enable(folder);

        assertTrue(QQConfig.activatephp && QQConfig.activateweb);
        assertEquals(phpport, QQConfig.phpport);
        assertEquals(webport, QQConfig.localwebport);
        assertEquals("Test Realm", QQConfig.servname);
        // config() writes hideadminfaction: false, which overrides the default true.
        assertEquals(false, QQConfig.hideadmin);
        assertTrue(out.toString().contains("Loading php socket server"));
        assertTrue(out.toString().contains("Loading local web server"));
    }
}

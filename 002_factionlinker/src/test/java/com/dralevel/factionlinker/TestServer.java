package com.dralevel.factionlinker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.bukkit.plugin.java.StandInServer;

/**
 * Test helper: a server folder with three factions (and the none one), enabled by the stand-in
 * server, and the clients that the PHP site and a browser are.
 */
public final class TestServer
{
    public static final String FACTIONS = String.join("\n",
        "- {name: Knights, description: 'Sword & <shield>', leader: Arthur, members: [Arthur, Lancelot], power: 20.5}",
        "- {name: Traders, description: Buy low, leader: Marco, members: [Marco], power: 42.126}",
        "- {name: Outlaws, description: No king, members: [Robin, \"Li'l John\"], power: 7}");

    /** A new server folder with the factions loaded and, unless null, the plug-in's config.yml. */
    public static File folder(String config) throws Exception
    {
        File folder = Files.createTempDirectory("server").toFile();
        File factions = new File(folder, "plugins/Factions/factions.yml");
        factions.getParentFile().mkdirs();
        Files.writeString(factions.toPath(), FACTIONS);
        if (config != null)
        {
            File file = new File(folder, "plugins/FactionLinker/config.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        StandInServer.loadFactions(folder);
        return folder;
    }

    public static void enable(File folder) throws Exception
    {
        StandInServer.enable(folder, TestServer.class.getClassLoader());
    }

    public static String config(boolean active, int phpport, int webport)
    {
        return "general: {php: {active: " + active + ", port: " + phpport + "}, localweb: {active: " + active + ", port: " + webport
            + "}, information: {servername: Test Realm, hideadminfaction: false}}\n";
    }

    /** Sends the lines, then info, and returns every line of the answer. */
    public static List<String> info(int port, String... before) throws Exception
    {
        try (Socket socket = retry(() -> new Socket("127.0.0.1", port)))
        {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            for (String line : before)
            {
                out.println(line);
            }
            out.println("info");
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).lines().collect(Collectors.toList());
        }
    }

    public static String get(int port) throws Exception
    {
        try (InputStream in = retry(() -> ((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection()).getInputStream()))
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits up to ten seconds for a server that its plug-in starts on a thread of its own. */
    private static <T> T retry(Callable<T> connect) throws Exception
    {
        for (int i = 0; ; i++)
        {
            try
            {
                return connect.call();
            }
            catch (ConnectException e)
            {
                if (i == 100)
                {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    public static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    /** From now on, what the plug-in prints goes to the console and to the stream returned. */
    public static ByteArrayOutputStream captureOut()
    {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream()
        {
            @Override
            public void write(int b)
            {
                console.write(b);
                captured.write(b);
            }
        }, true));
        return captured;
    }
}

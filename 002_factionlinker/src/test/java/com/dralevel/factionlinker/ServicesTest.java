/*
 * Runs plug-in 002 with both services active on free ports. It checks the socket's info answer,
 * the web page, that clients from a non-loopback address get no answer, and a disable-enable
 * cycle. One enable in @BeforeAll serves every test. Tests that depend on hiding the leaderless
 * faction set the static QQConfig.hideadmin first, because test order is not fixed and the plug-in
 * is expected to read it on each request.
 */
package com.dralevel.factionlinker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.dralevel.factionlinker.config.QQConfig;

import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServicesTest
{
    static int phpport;
    static int webport;

    @BeforeAll
    static void enable() throws Exception
    {
        phpport = TestServer.freePort();
        webport = TestServer.freePort();
        TestServer.enable(TestServer.folder(TestServer.config(true, phpport, webport)));
    }

    @Test
    void infoAfterOtherLinesGivesCountAndFiveLinesPerFactionWithoutNoneOrLeaderless() throws Exception
    {
        // With hiding on, leaderless Outlaws drops out, so the count is 2; the hello and version
        // lines sent before info must not change the answer.
        QQConfig.hideadmin = true;
        assertEquals(List.of("2",
            "Knights", "Sword & <shield>", "Arthur", "2", "20.5",
            "Traders", "Buy low", "Marco", "1", "42.126"), TestServer.info(phpport, "hello", "version"));
    }

    @Test
    void infoShowsLeaderlessFactionAsAdminWhenNotHidden() throws Exception
    {
        QQConfig.hideadmin = false;
        List<String> lines = TestServer.info(phpport);
        assertEquals("3", lines.get(0));
        assertEquals(List.of("Outlaws", "No king", "Admin", "2", "7.0"), lines.subList(11, 16));
    }

    @Test
    void pageHasServerNameAndRowsByPowerHighestFirst() throws Exception
    {
        QQConfig.hideadmin = false;
        String page = TestServer.get(webport);
        assertTrue(page.contains("<h1>Test Realm</h1>"));
        // The page shows 42.126 as 42.12, cut rather than rounded. It escapes &, <, > and ' in
        // text and puts a space before each member.
        String rows = String.join("\n",
            "<tr id=\"cat0\">", "<td>Traders</td>", "<td>Marco</td>", "<td>1</td>", "<td>42.12</td>", "<td>Buy low</td>", "<td> Marco</td>", "</tr>",
            "<tr id=\"cat1\">", "<td>Knights</td>", "<td>Arthur</td>", "<td>2</td>", "<td>20.5</td>", "<td>Sword &amp; &lt;shield&gt;</td>", "<td> Arthur Lancelot</td>", "</tr>",
            "<tr id=\"cat2\">", "<td>Outlaws</td>", "<td>Admin</td>", "<td>2</td>", "<td>7.0</td>", "<td>No king</td>", "<td> Robin Li&#39;l John</td>", "</tr>");
        // CRLF line ends become \n so the expected rows match either way.
        assertTrue(page.replace("\r\n", "\n").contains(rows), page);
    }

    @Test
    void infoIsNotAnsweredToClientsFromOtherHosts() throws Exception
    {
        // This is the first IPv4 address of this machine that is not loopback; a connection to it
        // arrives from that address rather than from 127.0.0.1.
        InetAddress other = NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
            .filter(a -> a instanceof Inet4Address && !a.isLoopbackAddress()).findFirst().orElse(null);
        assumeTrue(other != null, "this machine has no address but loopback");
        // Waits through retry until the server is up, since the plain Socket below does not retry.
        TestServer.info(phpport);
        try (Socket socket = new Socket(other, phpport))
        {
            socket.setSoTimeout(5000);
            new PrintWriter(socket.getOutputStream(), true).println("info");
            // -1 means the server closed without answering; the five-second timeout turns a silent
            // open connection into a SocketTimeoutException instead of a hang.
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    void disableFreesBothPortsAndEnableServesAgain() throws Exception
    {
        TestServer.info(phpport);
        TestServer.get(webport);
        FactionLinker.getPlugin().onDisable();
        new ServerSocket(phpport).close();
        new ServerSocket(webport).close();
        FactionLinker.getPlugin().onEnable();
        // Expects 3 whatever an earlier test left in hideadmin, since enabling again reads
        // hideadminfaction: false from config.yml.
        assertEquals("3", TestServer.info(phpport).get(0));
        assertTrue(TestServer.get(webport).contains("<h1>Test Realm</h1>"));
    }
}

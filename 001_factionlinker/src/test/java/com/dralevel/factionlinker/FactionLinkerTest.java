/*
 * Tests plug-in 001 as a client would, against one instance that @BeforeAll enables once in a
 * server folder holding only TestServer's factions. Info goes over the socket and the page comes
 * by HTTP GET. The last test disables and re-enables that same instance, so any test run after it
 * still finds both services serving.
 */
package com.dralevel.factionlinker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 001 listens on its fixed ports, 8580 for the socket and 8090 for the web page. */
class FactionLinkerTest
{
    @BeforeAll
    static void enable() throws Exception
    {
        // folder(null) writes only factions.yml, so the plug-in starts from whatever config it
        // creates for itself.
        TestServer.enable(TestServer.folder(null));
    }

    @Test
    void enableStartsSocketServerAndWebPage() throws Exception
    {
        TestServer.get(8090);
        new Socket("127.0.0.1", 8580).close();
    }

    @Test
    void infoListsEveryFactionButNone() throws Exception
    {
        // The count comes first, then five lines per faction: name, description, leader, member
        // count and power. The none faction is left out, leaderless Outlaws shows Admin, and power
        // 7 prints as the double 7.0.
        assertEquals(List.of("3",
            "Knights", "Sword & <shield>", "Arthur", "2", "20.5",
            "Traders", "Buy low", "Marco", "1", "42.126",
            "Outlaws", "No king", "Admin", "2", "7.0"), TestServer.info(8580, "hello"));
    }

    @Test
    void pageListsFactionsHighestPowerFirst() throws Exception
    {
        String page = TestServer.get(8090);
        int traders = page.indexOf("<td>Traders</td>");
        int knights = page.indexOf("<td>Knights</td>");
        int outlaws = page.indexOf("<td>Outlaws</td>");
        // Powers 42.126, 20.5 and 7 give this order; a missing name gives -1, which also fails the
        // chain of comparisons.
        assertTrue(0 < traders && traders < knights && knights < outlaws, page);
        assertTrue(page.contains("<tr id=\"cat2\">\n<td>Outlaws</td>\n<td>Admin</td>\n<td>2</td>"), page);
    }

    @Test
    void disableFreesBothPortsAndEnableServesAgain() throws Exception
    {
        TestServer.info(8580);
        TestServer.get(8090);
        FactionLinker.getPlugin().onDisable();
        // Binding throws BindException if onDisable left either port open.
        new ServerSocket(8580).close();
        new ServerSocket(8090).close();
        FactionLinker.getPlugin().onEnable();
        assertEquals("3", TestServer.info(8580).get(0));
        assertTrue(TestServer.get(8090).contains("<td>Knights</td>"));
    }
}

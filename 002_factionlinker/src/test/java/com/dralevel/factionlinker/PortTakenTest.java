/*
 * Binds two ports itself and hands them to plug-in 002 as its php and web ports. It then checks
 * that each port is reported as in use and that the enable still gets as far as the web server.
 */
package com.dralevel.factionlinker;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class PortTakenTest
{
    @Test
    void portsInUseArePrintedAndEnableGoesOn() throws Exception
    {
        // Port 0 lets the system pick each port, and both sockets stay bound until the try block
        // ends.
        try (ServerSocket php = new ServerSocket(0); ServerSocket web = new ServerSocket(0))
        {
            ByteArrayOutputStream out = TestServer.captureOut();
            TestServer.enable(TestServer.folder(TestServer.config(true, php.getLocalPort(), web.getLocalPort())));
            String phpMessage = "Port " + php.getLocalPort() + " for php socket is already used !";
            String webMessage = "Port " + web.getLocalPort() + " for local web server is already used !";
            // The messages may come from the plug-in's own threads, so this polls up to 100 times
            // at 100 ms and leaves as soon as both appear.
            for (int i = 0; i < 100 && !(out.toString().contains(phpMessage) && out.toString().contains(webMessage)); i++)
            {
                Thread.sleep(100);
            }
            assertTrue(out.toString().contains(phpMessage), out.toString());
            assertTrue(out.toString().contains(webMessage), out.toString());
            assertTrue(out.toString().contains("Loading local web server"));
        }
    }
}

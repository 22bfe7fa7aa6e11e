/*
 * Tests JMClient against a JasterMindServer that is started before each test with the solution
 * 1234 and closed after it. Each guess is scored with pegs in place as tens and right colours out
 * of place as units. The tests cover a win at 40, a loss on the last allowed guess, the solution
 * sent back after either ending, and a refused connection.
 */
package com.evvodex.jastermindclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvodex.jastermindserver.JasterMindServer;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JMClientTest {
	
	private JasterMindServer server;
	
	@Before
	public void startServer() throws Exception {
		// Port 0 has the system pick a free port, which the tests read back through getPort.
		server = new JasterMindServer(0, new PegRow(new int[] {1, 2, 3, 4}));
	}
	
	@After
	public void stopServer() throws Exception {
		// close waits for the accepting thread to end, so the socket is released before the next
		// test.
		server.close();
	}
	
	@Test
	public void gameIsWonOnTheSolution() {
		JMClient game = new JMClient("localhost", server.getPort(), true, 10);
		assertTrue(game.isConnectionSuccessful());
		// The 1 and 2 are in place and the 3 and 4 are swapped, giving 2 blacks and 2 whites, or
		// 22.
		assertEquals(22, game.nextAttempt(1243));
		assertEquals(JMClient.JMGameState.PLAYING, game.getState());
		assertEquals(40, game.nextAttempt(1234));
		assertEquals(JMClient.JMGameState.WON, game.getState());
		assertArrayEquals(new int[] {1, 2, 3, 4}, game.getSolution());
		assertEquals(Arrays.asList(22, 40), game.getEvalsList());
		assertEquals(2, game.getAttemptsList().size());
	}
	
	@Test
	public void gameIsLostAtTheMaximum() {
		JMClient game = new JMClient("localhost", server.getPort(), false, 8);
		// In 5551 only the last 1 matches a colour, and it is out of place, so each guess scores
		// 1.
		for (int i = 1; i < 8; i++) {
			assertEquals(1, game.nextAttempt(5551));
		}
		assertEquals(JMClient.JMGameState.PLAYING, game.getState());
		// The eighth guess reaches the limit of 8, so the server ends the game and sends the
		// solution.
		assertEquals(1, game.nextAttempt(5551));
		assertEquals(JMClient.JMGameState.LOST, game.getState());
		assertArrayEquals(new int[] {1, 2, 3, 4}, game.getSolution());
		assertEquals(8, game.getEvalsList().size());
	}
	
	@Test
	public void failedConnectionIsReported() throws Exception {
		int port;
		// The port is bound and released at once, so nothing listens there when the client
		// connects.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		JMClient game = new JMClient("localhost", port, true, 10);
		assertFalse(game.isConnectionSuccessful());
		game.end();
	}
}

/*
 * Drives JMDrawPanel with synthetic mouse clicks on its peg ruler and checks the guesses that its
 * JMClient records against a server with solution 1234. Four colour clicks make one guess. reset
 * drops a row that was begun before the next game starts.
 */
package com.evvodex.jastermindclient.gui;

import static org.junit.Assert.assertEquals;

import com.evvodex.jastermindclient.JMClient;
import com.evvodex.jastermindclient.PegRow;
import com.evvodex.jastermindserver.JasterMindServer;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JMDrawPanelTest {
	
	private JasterMindServer server;
	/**
	 * JUnit 4 builds a new instance for each test, so each test gets a new panel.
	 */
	private JMDrawPanel panel = new JMDrawPanel();
	
	@Before
	public void startServer() throws Exception {
		server = new JasterMindServer(0, new PegRow(new int[] {1, 2, 3, 4}));
		// Sized as the frame's content pane
		panel.setSize(320, 580);
	}
	
	@After
	public void stopServer() throws Exception {
		server.close();
	}
	
	private JMClient newGame() {
		JMClient game = new JMClient("localhost", server.getPort(), true, 10);
		panel.setGame(game);
		return game;
	}
	
	private void click(int x, int y) {
		// dispatchEvent hands the click to the panel's listeners at once, so the assertions after
		// it see its effect.
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}
	
	/**
	 * Clicks the centre of each colour's circle on the ruler, as paintPegRuler draws it.
	 */
	private void clickColors(int... colors) {
		for (int color : colors) {
			// Eight 32-pixel circles span 256 pixels, centred in 320. Colour 3, for example, gives
			// x = 32 + 64 + 16 = 112. The ruler's top is 36 pixels above the bottom, giving y =
			// 560.
			click((320 - 256) / 2 + (color - 1) * 32 + 16, 580 - 36 + 16);
		}
	}
	
	@Test
	public void rulerClicksMakeAGuess() {
		JMClient game = newGame();
		// Left of the first circle, on the ruler's bar
		click(20, 560);
		// Three colours leave the row unfinished, so no attempt is sent yet.
		clickColors(1, 2, 4);
		assertEquals(0, game.getAttemptsList().size());
		clickColors(3);
		assertEquals("1243", game.getAttemptsList().get(0).toString());
		assertEquals(Arrays.asList(22), game.getEvalsList());
	}
	
	@Test
	public void resetDropsTheRowBegun() {
		JMClient first = newGame();
		// These two pegs must not leak into the next game's row.
		clickColors(5, 6);
		first.end();
		panel.reset();
		JMClient game = newGame();
		clickColors(1, 2, 4, 3);
		assertEquals(1, game.getAttemptsList().size());
		// The game records 1243 rather than 5612, which shows that reset cleared the first row.
		assertEquals("1243", game.getAttemptsList().get(0).toString());
	}
}

/*
 * Runs Launcher.main with no arguments on a console faked with byte streams, against a server on
 * port 42000 with solution 1234, and compares all it printed.
 */
package com.evvodex.jastermindclient;

import static org.junit.Assert.assertEquals;

import com.evvodex.jastermindserver.JasterMindServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LauncherTest {
	
	/**
	 * Plays Launcher against the stand-in server on its fixed port, with the solution 1234.
	 */
	private static String play(String typed) throws Exception {
		JasterMindServer server = new JasterMindServer(42000, new PegRow(new int[] {1, 2, 3, 4}));
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(typed.getBytes()));
			// Autoflush pushes each printed line into the buffer before it is read.
			System.setOut(new PrintStream(printed, true));
			Launcher.main(new String[0]);
		} finally {
			// Restoring the console and closing the server in finally keeps later tests working
			// even if main throws.
			System.setIn(stdin);
			System.setOut(stdout);
			server.close();
		}
		return printed.toString();
	}
	
	@Test
	public void consoleGameIsWon() throws Exception {
		// 1111 scores 10, 1243 scores 22, and 1234 wins with 40, which ends the game.
		String printed = play("1111\n1243\n1234\n");
		assertEquals("Welcome to JasterMind\n10\n22\n40\nBye!\n", printed);
	}
	
	@Test
	public void consoleGameEndsAfterTenGuesses() throws Exception {
		// Ten guesses of 5555 score 0 each, and the eleventh line is never scored.
		String printed = play("5555\n".repeat(10) + "1234\n");
		assertEquals("Welcome to JasterMind\n" + "0\n".repeat(10) + "Bye!\n", printed);
	}
}

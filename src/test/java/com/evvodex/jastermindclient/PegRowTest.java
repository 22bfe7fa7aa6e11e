package com.evvodex.jastermindclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PegRowTest {
	
	/**
	 * Both numbers go through intToArray, so they must be four digits from 1 to 8.
	 */
	private static int score(int solution, int guess) {
		return new PegRow(PegRow.intToArray(solution)).evaluateRow(PegRow.intToArray(guess));
	}
	
	@Test
	public void scoresBlacksBeforeWhitesAndEachPegOnce() {
		// Two blacks for 1 and 2, two whites for the swapped 3 and 4.
		assertEquals(22, score(1234, 1243));
		// A peg counted black is not counted white again.
		assertEquals(20, score(1213, 1111));
		// A colour repeated in the guess counts once against one peg of the solution.
		assertEquals(10, score(1234, 1111));
		// No blacks; the guess holds colour 2 three times against one 2 in the solution, giving
		// one white.
		assertEquals(1, score(1234, 2522));
		// A colour repeated in the solution counts once against one peg of the guess.
		assertEquals(12, score(1123, 3111));
	}
	
	@Test
	public void intToArrayTakesFourDigitsOneToEight() {
		assertArrayEquals(new int[] {8, 1, 7, 2}, PegRow.intToArray(8172));
		// Five digits, a 0 and a 9 each fall outside four digits from 1 to 8.
		assertThrows(IllegalArgumentException.class, () -> PegRow.intToArray(12345));
		assertThrows(IllegalArgumentException.class, () -> PegRow.intToArray(1204));
		assertThrows(IllegalArgumentException.class, () -> PegRow.intToArray(1934));
	}
	
	@Test
	public void randomRowWithoutDuplicatesHasFourDifferentColours() {
		// The row is random, so repeated draws make a duplicate likely to show if the rule breaks.
		for (int n = 0; n < 200; n++) {
			int[] row = PegRow.newRandomPegrow(false).getPegrow();
			for (int i = 0; i < 4; i++) {
				assertTrue(row[i] >= 1 && row[i] <= 8);
				for (int j = 0; j < i; j++) assertTrue(row[i] != row[j]);
			}
		}
	}
}

/*
 * A row of four pegs, each an int color 1-8, with scoring of a guess against it, random row
 * generation and parsing of a four-digit guess such as 1234. The array passed to the constructor
 * is stored as is, so getPegrow exposes that same array.
 */
package com.evvodex.jastermindclient;

import java.util.Random;

public class PegRow {
	
	private int[] pegrow;
	
	public PegRow() {
		this.pegrow = new int[4];
	}
	
	public PegRow(int[] pegrow) {
		this.pegrow = pegrow;
	}
	
	public int[] getPegrow() {
		return this.pegrow;
	}
	
	public int evaluateRow(int[] attempt) {
		int evaluate = 0;
		boolean[] tmpSol = new boolean[4];
		
		/*
		 * 0: no hint
		 * 1: white hint
		 * 2: black hint
		 */
		int[] tmpGuess = new int[4];
		
		// The first pass marks exact matches as black so the second pass cannot count them again.
		for (int i = 0; i < 4; i++) {
			if (pegrow[i] == attempt[i]) {
				tmpSol[i] = true;
				tmpGuess[i] = 2;
			}
		}
		
		// Each unmatched solution peg claims at most one still-unmarked guess position of the same
		// color; e.g. solution 1234 and guess 1325: 1 is black, 2 and 3 each claim a white, 4
		// finds none, giving 10+1+1 = 12.
		for (int i = 0; i < 4; i++) {
			if (!tmpSol[i]) {
				for (int j = 0; j < 4; j++) {
					if (tmpGuess[j] == 0 && pegrow[i] == attempt[j]) {
						tmpGuess[j] = 1;
						break;
					}
				}
			}
		}
		
		// Each black adds 10 and each white adds 1, so the tens digit counts blacks and the units
		// digit counts whites.
		for (int i = 0; i < 4; i++) {
			if (tmpGuess[i] == 2) evaluate += 10;
			else if (tmpGuess[i] == 1) evaluate += 1;
		}
		
		return evaluate;
	}
	
	public static PegRow newRandomPegrow() {
		return newRandomPegrow(true);
	}
	
	public static PegRow newRandomPegrow(boolean allowDuplicates) {
		Random rand = new Random();
		int[] array = new int[4];
		
		for (int i=0; i<4; i++) {
			if (!allowDuplicates) {
				// Draws repeat until the color is not already in the array; unfilled slots hold 0,
				// which never matches a color 1-8.
				while (true) {
					boolean dup = false;
					int color = rand.nextInt(8) + 1;
					for (int j=0; j<4; j++) {
						if (array[j] == color ) {
							dup = true;
							break;
						}
					}
					
					if (!dup) {
						array[i] = color;
						break;
					}
				}
			} else {
				array[i] = rand.nextInt(8) + 1;
			}
		}
		
		return new PegRow(array);
	}
	
	public static int[] intToArray(int num) throws IllegalArgumentException {
		// Rejects five or more digits; digits are then read from the right, so 1234 becomes
		// [1,2,3,4], while any 0 or 9 digit, or fewer than four digits, throws.
		if (num/10000 != 0) throw new IllegalArgumentException("The integer must be composed of 4 digits (1-8).");
		
		int[] array = new int[4];
		
		for (int i=3; i>=0; i--) {
			array[i] = num%10;
			if (array[i] < 1 || array[i] > 8) throw new IllegalArgumentException("The integer must be composed of 4 digits (1-8).");
			
			num /= 10;
		}
		
		return array;
	}
	
	// Overidden methods
	
	@Override
	public String toString() {
		return new String(""+pegrow[0]+pegrow[1]+pegrow[2]+pegrow[3]);
	}
}

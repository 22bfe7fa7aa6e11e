/*
 * Holds one game played against a remote server over a socket. The constructor connects and sends
 * the game settings, nextAttempt sends each guess and reads back its score, and the object stream
 * delivers the solution once the game ends. The attempt and score lists are handed out by
 * reference, so a view holding them sees new entries without asking again. When nextAttempt moves
 * the state out of PLAYING, it has already closed the connection.
 */
package com.evvodex.jastermindclient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class JMClient {
	
	public enum JMGameState {PLAYING, WON, LOST};

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private ObjectInputStream objin;
	
	/**
	 * Set in the constructor's finally block; stays false if opening the socket or writing the
	 * settings threw.
	 */
	private boolean connectionSuccessful = false;
	
	private JMGameState state;
	private ArrayList<PegRow> attemptsList;
	private ArrayList<Integer> evalsList;
	private int[] solution;
	private int maxGuesses;
	
	public JMClient(String ip, int port, boolean allowDup, int maxGuesses) {
		boolean problem = false;
		this.state = JMGameState.PLAYING;
		this.attemptsList = new ArrayList<PegRow>();
		this.evalsList = new ArrayList<Integer>();
		this.maxGuesses = maxGuesses;
		try {
			this.socket = new Socket(ip, port);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			// The ObjectInputStream constructor reads the server's stream header, so it blocks
			// until the server has sent one.
			objin = new ObjectInputStream(socket.getInputStream());
			// The server only ever sends the solution as an int[]
			objin.setObjectInputFilter(info -> {
				Class<?> clazz = info.serialClass();
				// A null class means the filter is being asked about stream limits rather than a
				// class, and that check is left undecided.
				if (clazz == null) return ObjectInputFilter.Status.UNDECIDED;
				return clazz == int[].class ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
			});
			// Send acknowledgement (allow duplicate values in server's randomly generated PegRow ?)
			out.writeBoolean(allowDup);
			// Send number of allowed guesses
			out.writeInt(maxGuesses);
		} catch (UnknownHostException uhe) {
			problem = true;
		} catch (IOException ioe) {
			problem = true;
		} finally {
			connectionSuccessful = !problem;
		}
	}
	
	public boolean isConnectionSuccessful() {
		return connectionSuccessful;
	}
	
	public JMGameState getState() {
		return state;
	}
	
	public ArrayList<PegRow> getAttemptsList() {
		return this.attemptsList;
	}
	
	public ArrayList<Integer> getEvalsList() {
		return this.evalsList;
	}
	
	public int[] getSolution() {
		return this.solution;
	}
	
	public int getMaxGuesses() {
		return this.maxGuesses;
	}
	
	public int nextAttempt(int attempt) {
		// The attempt is recorded before it is sent; intToArray throws IllegalArgumentException
		// for anything but four digits 1-8, before anything reaches the server.
		attemptsList.add(new PegRow(PegRow.intToArray(attempt)));
		
		try {
			out.writeInt(attempt);
			int eval = in.readInt();
			// evaluateRow scores 10 per exact peg, so 40 means all four pegs are right; after a
			// win, or after the last allowed guess, the client expects the solution object to
			// follow the score.
			if (eval == 40) {
				this.state = JMGameState.WON;
				this.solution = (int[]) objin.readObject();
				this.end();
			} else {
				if (attemptsList.size() >= maxGuesses) {
					this.state = JMGameState.LOST;
					this.solution = (int[]) objin.readObject();
					this.end();
				}
			}
			evalsList.add(eval);
			return eval;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		// Reached only when the exchange failed; the score is then not added to evalsList.
		return -1;
	}
	
	/**
	 * Closes each stream that was opened and then the socket; called by nextAttempt when the game
	 * ends and by the frame when starting a new game or quitting.
	 */
	public void end() {
		try {
			if (in != null) in.close();
			if (out != null) out.close();
			if (objin != null) objin.close();
			if (socket != null) socket.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}

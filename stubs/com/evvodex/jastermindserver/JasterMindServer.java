/*
 * Stand-in for the JasterMind game server, which is not part of this code. It plays the server's
 * side of the protocol that JMClient and Launcher speak, and PegRow's own rules do the scoring.
 */
package com.evvodex.jastermindserver;

import com.evvodex.jastermindclient.PegRow;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on a port and serves each connection as one game on its own thread.
 */
public class JasterMindServer {
	
	private ServerSocket serverSocket;
	private PegRow fixedSolution;
	private Thread acceptor = new Thread(this::acceptGames);
	
	/**
	 * Binds the port (0 picks a free one) and starts accepting games; a null solution makes each
	 * game draw its own.
	 */
	public JasterMindServer(int port, PegRow fixedSolution) throws IOException {
		this.serverSocket = new ServerSocket(port);
		this.fixedSolution = fixedSolution;
		acceptor.start();
	}
	
	public int getPort() {
		return serverSocket.getLocalPort();
	}
	
	/**
	 * Returns once the port is free again: the socket is released when the blocked accept ends.
	 */
	public void close() throws IOException, InterruptedException {
		serverSocket.close();
		acceptor.join();
	}
	
	private void acceptGames() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				new Thread(() -> play(socket)).start();
			}
		} catch (IOException ioe) {
			// The server socket was closed.
		}
	}
	
	private void play(Socket socket) {
		try (socket) {
			// The client's ObjectInputStream blocks in its constructor until this header arrives.
			ObjectOutputStream objout = new ObjectOutputStream(socket.getOutputStream());
			objout.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			
			boolean allowDup = in.readBoolean();
			int maxGuesses = in.readInt();
			PegRow solution = fixedSolution != null ? fixedSolution : PegRow.newRandomPegrow(allowDup);
			System.err.println("New game: duplicates " + allowDup + ", " + maxGuesses + " guesses, solution " + solution);
			
			int eval = 0;
			for (int guesses = 0; eval != 40 && guesses < maxGuesses; guesses++) {
				eval = solution.evaluateRow(PegRow.intToArray(in.readInt()));
				out.writeInt(eval);
			}
			objout.writeObject(solution.getPegrow());
			objout.flush();
		} catch (IOException | IllegalArgumentException e) {
			System.err.println("Game ended: " + e);
		}
	}
	
	/**
	 * Arguments: [port] [solution], such as 42000 1234.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 42000;
		PegRow solution = args.length > 1 ? new PegRow(PegRow.intToArray(Integer.parseInt(args[1]))) : null;
		JasterMindServer server = new JasterMindServer(port, solution);
		System.out.println("JasterMind stand-in server listening on port " + server.getPort());
	}
}

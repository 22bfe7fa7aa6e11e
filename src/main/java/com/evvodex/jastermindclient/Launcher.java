package com.evvodex.jastermindclient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.Scanner;

/**
 * Console client using the fixed local server and settings; guesses are typed as four-digit
 * numbers.
 */
public class Launcher {

	/**
	 * 1 : red
	 * 2 : yellow
	 * 3 : green
	 * 4 : blue
	 * 5 : orange
	 * 6 : white
	 * 7 : pink
	 * 8 : cyan
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		
		System.out.println("Welcome to JasterMind");
		
		Socket socket = null;
		
		try {
			socket = new Socket("localhost", 42000);
			
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// Reads the header of the server's object stream, as JMClient does, so that it is not
			// taken for the first evaluation.
			new ObjectInputStream(socket.getInputStream());
			
			int attempt, eval;
			boolean won = false;
			int guesses = 0;
			
			// Send acknowledgement (allow duplicate values in server's randomly generated PegRow ?)
			out.writeBoolean(true);
			// Send number of allowed guesses
			out.writeInt(10);
			
			// One Scanner for the whole game; a non-integer entry throws InputMismatchException, which
			// the IOException handler does not catch.
			Scanner scan = new Scanner(System.in);
			// The loop ends on a win, or after the 10 guesses sent above as the limit.
			while (!won && guesses < 10) {
				attempt = scan.nextInt();
				
				out.writeInt(attempt);
				guesses++;
				
				eval = in.readInt();
				won = (eval == 40);
				System.out.println(eval);
			}
			
			in.close();
			out.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (socket != null) {
				try { socket.close(); }
				catch (IOException ioe) { ioe.printStackTrace(); }
			}
		}
		
		System.out.println("Bye!");
	}

}

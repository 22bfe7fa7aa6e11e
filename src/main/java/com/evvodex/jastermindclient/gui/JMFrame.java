/*
 * Main window that hosts the drawing panel and a Game menu for starting a new game or quitting. A
 * new game ends any current one and shows the modal settings dialog, which hands back a client
 * through setGame. The frame then either passes that client to the panel or reports the failed
 * connection and drops the client.
 */
package com.evvodex.jastermindclient.gui;

import com.evvodex.jastermindclient.JMClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class JMFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private JMDrawPanel jmdp = new JMDrawPanel();
	private JMClient game;
	
	public JMFrame() {
		setSize(320, 640);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("JasterMind");
		setResizable(false);
		
		setContentPane(jmdp);
		
		JMenuBar menuBar = new JMenuBar();
		JMenu gameMenu = new JMenu("Game");
		JMenuItem newGame = new JMenuItem("New game");
		newGame.setAccelerator(KeyStroke.getKeyStroke("control N"));
		newGame.addActionListener(this);
		JMenuItem quit = new JMenuItem("Quit");
		quit.setAccelerator(KeyStroke.getKeyStroke("control Q"));
		quit.addActionListener(new ActionListener () {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only a client whose connection opened is ended.
				if (game != null && game.isConnectionSuccessful()) game.end();
				dispose();
				System.exit(0);
			}
			
		});
		gameMenu.add(newGame);
		gameMenu.add(quit);
		
		menuBar.add(gameMenu);
		setJMenuBar(menuBar);
	}
	
	protected void setGame(JMClient game) {
		this.game = game;
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clears the previous game before the dialog opens, so its connection is closed and the
		// board is drawn empty.
		if (game != null) {
			game.end();
			game = null;
			jmdp.reset();
		}
		
		repaint();
		
		JMNewGameDialog jmngd = new JMNewGameDialog(this);
		// The dialog is modal, so this call returns only after Cancel or Connect hides it; game is
		// still null if Cancel was chosen.
		jmngd.setVisible(true);
		jmngd.dispose();
		
		if (game != null) {
			if (game.isConnectionSuccessful()) {
				jmdp.setGame(game);
				jmdp.repaint();
			} else {
				// A failed client is still ended, closing whatever streams it opened, and then
				// dropped.
				JOptionPane.showMessageDialog(null, "Could not connect to the JasterMindServer", "Unable to connect", JOptionPane.ERROR_MESSAGE);
				game.end();
				game = null;
			}
		}
	}

}

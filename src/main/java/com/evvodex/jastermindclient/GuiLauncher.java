/*
 * Entry point that creates the game window and shows it.
 */
package com.evvodex.jastermindclient;

import com.evvodex.jastermindclient.gui.JMFrame;

public class GuiLauncher {

	public static void main(String[] args) {
		JMFrame jmf = new JMFrame();
		jmf.setVisible(true);

	}

}

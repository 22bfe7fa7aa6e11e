/*
 * Modal form for the server address, port, duplicate-peg option and attempt limit. Connect builds
 * a JMClient from these values, which opens the connection right away, and hands it to the parent
 * frame through setGame before hiding. Cancel only hides the dialog, so the frame sees no new
 * game. The frame disposes of the dialog once it is hidden.
 */
package com.evvodex.jastermindclient.gui;

import com.evvodex.jastermindclient.JMClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JMNewGameDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	private JMFrame parent;

	private JTextField ipField, portField;
	private JButton cancel, connect;
	private JCheckBox allowDupCheck;
	
	/**
	 * Attempt limits offered; index 1, the value 10, is preselected below.
	 */
	private Integer[] levels = {8, 10, 12};
	private JComboBox levelSelector;
	
	public JMNewGameDialog(JMFrame parent) {
		super(parent);
		this.parent = parent;
		// Being modal makes the frame's setVisible call block until the dialog is hidden.
		this.setModal(true);
		this.setTitle("New game");
		this.setLocationRelativeTo(parent);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel formLayout = new JPanel(new GridBagLayout());
        JPanel btnLayout = new JPanel(new FlowLayout());
        
        // One constraints object is reused: each row puts its label in column 0 and its input in
        // column 1, and gridy sets the row.
        GridBagConstraints c = new GridBagConstraints();
		
		// Row 1
		JLabel label = new JLabel("Server IP: ");
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
        c.gridy = 0;
		formLayout.add(label, c);
		ipField = new JTextField("localhost", 10);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
        c.gridy = 0;
        formLayout.add(ipField, c);
		
        // Row 2
		label = new JLabel("Server port: ");
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
        c.gridy = 1;
        formLayout.add(label, c);
		portField = new JTextField("42000", 4);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
        c.gridy = 1;
        formLayout.add(portField, c);
		
        // Row 3
        label = new JLabel("Allow duplicate pegs: ");
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 2;
        formLayout.add(label, c);
        allowDupCheck = new JCheckBox();
        allowDupCheck.setSelected(true);
        c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
        c.gridy = 2;
        formLayout.add(allowDupCheck, c);
        
        // Row 4
        label = new JLabel("Max number of attempts: ");
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 3;
        formLayout.add(label, c);
        levelSelector = new JComboBox(levels);
        levelSelector.setSelectedIndex(1);
        c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
        c.gridy = 3;
        formLayout.add(levelSelector, c);
		
		// Buttons
		cancel = new JButton("Cancel");
		connect = new JButton("Connect");
		cancel.addActionListener(this);
		connect.addActionListener(this);
		
		btnLayout.add(cancel);
		btnLayout.add(connect);
		
		mainPanel.add(formLayout, BorderLayout.CENTER);
		mainPanel.add(btnLayout, BorderLayout.SOUTH);
		
		this.setContentPane(mainPanel);
		// Pressing Enter in the form triggers Connect.
		this.getRootPane().setDefaultButton(connect);
		this.pack();
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(cancel)) {
			setVisible(false);
		} else if (e.getSource().equals(connect)) {
			String ip = ipField.getText();
			// Stays 42000 when the port text does not parse as a number.
			int port = 42000;
			boolean allowDup = allowDupCheck.isSelected();
			Integer maxAttempts = (Integer) levelSelector.getSelectedItem();
			try { 
				port = Integer.parseInt(portField.getText());
			} catch (NumberFormatException nfe) {
			}
			 
			// Connecting happens inside this constructor, on the event thread, so the dialog stays
			// open until the connection succeeds or fails; a failure is reported by the frame, not
			// here.
			JMClient game = new JMClient(ip, port, allowDup, maxAttempts);
			// The frame reads this after the dialog hides and keeps it only if the connection
			// succeeded.
			parent.setGame(game);
			
			setVisible(false);
		}
	}
}

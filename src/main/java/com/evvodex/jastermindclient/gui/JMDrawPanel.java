/*
 * Draws the board and turns mouse clicks on the color ruler at the bottom into guesses. After
 * setGame, the panel shares the client's attempt and score lists and redraws from them. Guesses
 * fill rows from the bottom up, scores appear as black and white pips beside them, the partly
 * chosen row sits in the next free row, and the solution appears at the top once the game is over.
 * Positions derive from the panel size and maxGuesses: a 176-pixel-wide board is centered above a
 * 40-pixel ruler strip.
 */
package com.evvodex.jastermindclient.gui;

import com.evvodex.jastermindclient.JMClient;
import com.evvodex.jastermindclient.PegRow;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JMDrawPanel extends JPanel implements MouseListener {
	private static final long serialVersionUID = 1L;
	
	private JMClient game = null;
	private ArrayList<PegRow> attempts = null;
	private ArrayList<Integer> evals = null;
	
	/**
	 * Row count of the board; 10 until a game supplies its own limit, and set back to 10 by reset.
	 */
	private int maxGuesses = 10;
	/**
	 * Colors picked so far for the guess in progress, 0 meaning not yet chosen; currPegRowIndex is
	 * the next slot to fill, from 0 to 4.
	 */
	private int[] currPegRow = new int[4];
	private int currPegRowIndex = 0;
	
	public JMDrawPanel() {
		this.addMouseListener(this);
	}
	
	/**
	 * Keeps references to the client's own lists, so entries added by nextAttempt show up on the
	 * next repaint without calling setGame again.
	 */
	public void setGame(JMClient game) {
		this.game = game;
		this.maxGuesses = game.getMaxGuesses();
		this.attempts = game.getAttemptsList();
		this.evals = game.getEvalsList();
	}
	
	/**
	 * Returns the panel to its no-game state; the paint methods check these fields for null and
	 * then draw only the empty board.
	 */
	public void reset() {
		game = null;
		attempts = null;
		evals = null;
		maxGuesses = 10;
		currPegRow = new int[4];
		currPegRowIndex = 0;
	}
	
	/**
	 * Maps colors 1-8 to their peg colors; any other value, such as 0, yields null.
	 */
	private Color getColor(int num) {
		switch (num) {
			case 1:
				return Color.RED;
			case 2:
				return Color.YELLOW;
			case 3:
				return Color.GREEN;
			case 4:
				return Color.BLUE;
			case 5:
				return Color.ORANGE;
			case 6:
				return Color.WHITE;
			case 7:
				return Color.PINK;
			case 8:
				return Color.CYAN;
			default:
				return null;
		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Order matters: outlines are drawn after the filled pegs so each peg keeps a visible
		// ring, and the solution row is drawn last, on top.
		paintBackground(g);
		paintPegRows(g);
		paintEvals(g);
		paintCurrentRow(g);
		paintPegOutlines(g);
		paintSolutionRow(g);
	}

	
	private void paintBackground(Graphics g) {
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0,0,getWidth(), getHeight());
		
		g.setColor(Color.GRAY);
		g.fillRect(0, getHeight()-40, getWidth(), 40);
		
		// Paint the peg colors on the ruler
		paintPegRuler(g);
		
		paintGameZone(g);
	}
	
	private void paintPegRuler(Graphics g) {
		for (int color=1; color<=8; color++) {
			g.setColor(getColor(color));
			// The eight 32-pixel circles span 256 pixels, centered; e.g. width 320 puts color 1 at
			// x=32 and color 8 at x=256.
			g.fillOval((getWidth()-256)/2+ (color-1)*32, getHeight()-36, 32, 32);
		}
		g.setColor(Color.WHITE);
		g.drawLine(0, getHeight()-40, getWidth(), getHeight()-40);
	}
	
	private void paintGameZone(Graphics g) {
		// Draw the area for the tries
		int gzh = 40*maxGuesses;	// Size of the Game Zone Height
		g.setColor(Color.DARK_GRAY);
		// The board is a 40-pixel score column and a 136-pixel peg column, 176 wide in all,
		// centered in the space above the ruler; e.g. width 320 and 10 guesses give a left edge of
		// 72 and a height of 400.
		g.fillRect((getWidth()-176)/2, (getHeight()-40-gzh)/2, 40, gzh);
		g.setColor(Color.GRAY);
		g.fillRect((getWidth()-176)/2+40, (getHeight()-40-gzh)/2, 136, gzh);
		g.setColor(Color.WHITE);
		g.drawRect((getWidth()-176)/2, (getHeight()-40-gzh)/2, 40, gzh);
		g.drawRect((getWidth()-176)/2+40, (getHeight()-40-gzh)/2, 136, gzh);
		
		for (int i=1; i<maxGuesses; i++) {
			g.drawLine((getWidth()-176)/2, (getHeight()-40-gzh)/2+i*40, (getWidth()-176)/2+176, (getHeight()-40-gzh)/2+i*40);
		}
		
		// Fill the white pegs
		g.setColor(Color.GRAY);
		// Empty score holes form a 2x2 grid of 12-pixel circles at offsets 6 and 22 in each row.
		for (int row=0; row<maxGuesses; row++) {
			g.fillOval((getWidth()-176)/2+6, (getHeight()-40-gzh)/2+row*40+6, 12, 12);
			g.fillOval((getWidth()-176)/2+22, (getHeight()-40-gzh)/2+row*40+6, 12, 12);
			g.fillOval((getWidth()-176)/2+6, (getHeight()-40-gzh)/2+row*40+22, 12, 12);
			g.fillOval((getWidth()-176)/2+22, (getHeight()-40-gzh)/2+row*40+22, 12, 12);
		}
		
	}
	
	private void paintPegOutlines(Graphics g) {
		int gzh = 40*maxGuesses;	// Size of the Game Zone Height
		
		for (int row=0; row<maxGuesses; row++) {
			// White peg rings
			g.setColor(Color.LIGHT_GRAY);
			g.drawOval((getWidth()-176)/2+6, (getHeight()-40-gzh)/2+row*40+6, 12, 12);
			g.drawOval((getWidth()-176)/2+22, (getHeight()-40-gzh)/2+row*40+6, 12, 12);
			g.drawOval((getWidth()-176)/2+6, (getHeight()-40-gzh)/2+row*40+22, 12, 12);
			g.drawOval((getWidth()-176)/2+22, (getHeight()-40-gzh)/2+row*40+22, 12, 12);
			
			// Peg position positive space outlines
			for (int peg=0; peg<4; peg++) {
				g.setColor(Color.DARK_GRAY);
				// Peg slots start 44 pixels into the board, 4 past the score column, and step 32
				// pixels.
				g.drawOval((getWidth()-176)/2+44+peg*32, (getHeight()-40-gzh)/2+row*40+4, 32, 32);
			}
		}
	}
	
	private void paintPegRows(Graphics g) {
		int gzh = 40*maxGuesses;	// Size of the Game Zone Height
		
		if (attempts != null) {
			int rowX = (getWidth()-176)/2+44;
			// rowY is the y of the bottom row's pegs; each later attempt is drawn 40 pixels
			// higher, so the first guess stays at the bottom.
			int rowY = (getHeight()-40-gzh)/2+gzh-36;
			int r = 0;
			for (PegRow pr : attempts) {
				int[] pegrow = pr.getPegrow();
				
				for (int p=0; p<4; p++) {
					g.setColor(getColor(pegrow[p]));
					g.fillOval(rowX + p*32, rowY-r*40, 32, 32);
				}
				
				r++;
			}
		}
	}
	
	private void paintEvals(Graphics g) {
		int gzh = 40*maxGuesses;	// Size of the Game Zone Height
		
		if (evals != null) {
			int rowX = (getWidth()-176)/2+6;
			int rowY = (getHeight()-40-gzh)/2+gzh-34;
			int r = 0;
			for (Integer e : evals) {
				int eval = e;
				// The score's digits give back the counts; e.g. 21 gives two black pips, then one
				// white.
				int nbBlack = eval/10;
				int nbWhite = eval%10;
				int epp = 0;
				
				g.setColor(Color.BLACK);
				for (int bp=0; bp<nbBlack; bp++) {
					// epp walks the four holes in the order top-left, top-right, bottom-left,
					// bottom-right: epp%2 picks the column and epp/2 the row.
					g.fillOval(rowX + (epp % 2==1 ? 16 : 0), rowY-r*40+(epp/2==1 ? 16 : 0), 12, 12);
					epp++;
				}
				
				g.setColor(Color.WHITE);
				for (int wp=0; wp<nbWhite; wp++) {
					g.fillOval(rowX + (epp % 2==1 ? 16 : 0), rowY-r*40+(epp/2==1 ? 16 : 0), 12, 12);
					epp++;
				}
				
				r++;
			}
		}
	}
	
	private void paintCurrentRow(Graphics g) {
		int gzh = 40*maxGuesses;	// Size of the Game Zone Height
		
		if (currPegRow != null && attempts != null && currPegRowIndex > 0) {
			int rowX = (getWidth()-176)/2+44;
			// The row in progress goes in the next free row, attempts.size() rows above the
			// bottom.
			int rowY = (getHeight()-40-gzh)/2+gzh-36- attempts.size()*40;
			
			for (int p=0; p<4; p++) {
				int num = currPegRow[p];
				if (num!=0) {
					g.setColor(getColor(num));
					g.fillOval(rowX+p*32, rowY, 32, 32);
				}
			}
		}
	}
	
	private void paintSolutionRow(Graphics g) {
		// Shown only after the game has ended and the solution was read; it is drawn at the very
		// top of the panel.
		if (game != null && game.getState() != JMClient.JMGameState.PLAYING) {
			int[] solution = game.getSolution();
			
			if (solution != null) {
				int rowX = (getWidth()-176)/2+44;
				int rowY = 2;
				
				g.setColor(Color.BLACK);
				g.drawString("Solution: ", 20, 20);
				
				for (int p=0; p<4; p++) {
					g.setColor(getColor(solution[p]));
					g.fillOval(rowX + p*32, rowY, 32, 32);
					g.setColor(Color.DARK_GRAY);
					g.drawOval(rowX + p*32, rowY, 32, 32);
				}
			}
		}
	}


	/**
	 * x and y are the top-left of the circle's bounding box and r is its radius; points exactly on
	 * the edge count as outside.
	 */
	public boolean pointInCircle(Point p, int x, int y, int r) {
		int cx = x + r;
		int cy = y + r;
		
		if ((p.x - cx)*(p.x - cx) + (p.y - cy)*(p.y - cy) < r*r) return true;
		
		return false;
	}
	
	/**
	 * Uses the same circle positions as paintPegRuler; returns 0 when the point misses every
	 * color.
	 */
	public int getSelectedColorNumber(Point p) {
		int y = getHeight()-36;
		int x;
		
		for (int color=1; color<=8; color++) {
			x = (getWidth()-256)/2+ (color-1)*32;
			
			if (pointInCircle(p, x, y, 16)) {
				return color;
			}
		}
		
		return 0;
	}
	

	@Override
	public void mouseClicked(MouseEvent e) {
		
		// Allow to play a new move
		if (game != null && game.getState() == JMClient.JMGameState.PLAYING) {
			int color = getSelectedColorNumber(e.getPoint());
			
			if (color != 0) {
				// The index is always below 4 here, because it is reset to 0 as soon as it reaches
				// 4.
				currPegRow[currPegRowIndex++] = color;
				
				if (currPegRowIndex == 4) {
					int attempt = 0;
					
					for (int i=0; i<4; i++) {
						// Digits are packed left to right; e.g. [1,2,3,4] gives 1000+200+30+4 =
						// 1234, which intToArray turns back into the same array; the compound
						// assignment narrows the double from Math.pow to int.
						attempt += currPegRow[i] * Math.pow(10, 3-i);
					}
					
					// Try the attempt
					game.nextAttempt(attempt);
					
					// Reinitialize the currPegRows
					currPegRow = new int[4];
					currPegRowIndex = 0;
					
					repaint();
					
					if (game.getState() == JMClient.JMGameState.WON) {
						JOptionPane.showMessageDialog(null, "Congratulations, you won the game!", "WIN!", JOptionPane.INFORMATION_MESSAGE);
					} else if (game.getState() == JMClient.JMGameState.LOST) {
						JOptionPane.showMessageDialog(null, "So depressing, you lost the game!", "FAIL!", JOptionPane.INFORMATION_MESSAGE);
					}
				}
				
				// Redraws after every accepted click so the partly chosen row appears.
				repaint();
			}
		}
		
	}


	@Override
	public void mousePressed(MouseEvent e) {
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {}
	
	@Override
	public void mouseExited(MouseEvent e) {}	
}

/*
 * Drives TankGame through its scenes against a ServerSocket opened by the test, calling mFrame
 * directly except in the logo test, and reads the checksummed lines the client sends.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

/**
 * The game window from logo to hits, against a server socket of the test's own.
 */
public class TankGameTest {
	ServerSocket server;
	TankGame game;
	BufferedReader in;

	@After
	public void tearDown() throws Exception {
		if (game != null) game.dispose();
		if (game != null && game.manager != null) {
			game.manager.running = false;
			game.sender.running = false;
		}
		if (server != null) server.close();
	}

	/** Enters a green tank with the given name, accepts the connection and returns. */
	void join(String name) throws Exception {
		// Port 0 picks a free port; mChkInput fires the entry event, which connects before
		// returning, and the pending connection is then accepted.
		server = new ServerSocket(0);
		game = new TankGame("localhost", server.getLocalPort(), 3);
		game.entry.nameField.setText(name);
		game.entry.redBar.setValue(0);
		game.entry.greenBar.setValue(200);
		game.entry.blueBar.setValue(0);
		game.entry.mChkInput();
		Socket s = server.accept();
		s.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		// The own tank is put at the origin facing +z, so positions in later checks are fixed.
		game.myTank.x = 0;
		game.myTank.z = 0;
		game.myTank.direction = 0;
	}

	/** The next line sent whose text, behind its checksum digit, has the given field. */
	String sentLine(int field, String value) throws Exception {
		while (true) {
			String line = in.readLine();
			// Each line must carry a valid checksum digit; lines without the wanted field are
			// skipped until one matches, or the 5 s read timeout fails the test.
			assertEquals(line, game.sender.encode(line.substring(1)));
			String[] f = line.substring(1).split(",");
			if (f.length > field && f[field].equals(value)) return line.substring(1);
		}
	}

	void press(int key) {
		game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void logoRunsToItsEndThenTheEntryPanelShows() throws Exception {
		game = new TankGame("localhost", 1, 3);
		game.setVisible(true);
		new Thread(game).start();
		// Waits up to 200 × 50 ms for the logo to hand over to the entry panel.
		for (int i = 0; i < 200 && !game.entry.isShowing(); i++) Thread.sleep(50);
		assertTrue(game.entry.isShowing());
		assertEquals(1, game.logo.flg_end);
		assertTrue(game.cnt > 80);
	}

	@Test
	public void anAcceptedEntryJoinsAndSendsTheOwnTank() throws Exception {
		join("たろう");
		assertNull(game.entry.getParent());
		game.mFrame();
		String line = sentLine(1, "たろう");
		// The id has no leading zero, the name and colour 0,200,0 are as entered, and every other
		// field is zero.
		assertTrue(line, line.matches("[1-9][0-9]*,たろう,-,0,0,200,0,0,0,0,0,0,0,0,0,0,0,0"));
	}

	@Test
	public void aRefusedConnectionIsToldInThePanel() throws Exception {
		server = new ServerSocket(0);
		game = new TankGame("localhost", server.getLocalPort(), 3);
		// Closing the server first makes the connect fail.
		server.close();
		game.add(game.entry);
		game.entry.nameField.setText("taro");
		game.entry.mChkInput();
		assertEquals("接続できません", game.entry.errorLabel.getText());
		assertSame(game, game.entry.getParent());
		assertNull(game.myTank);
	}

	@Test
	public void closingTheWindowSendsLogout() throws Exception {
		join("taro");
		game.dispatchEvent(new WindowEvent(game, WindowEvent.WINDOW_CLOSING));
		assertEquals("logout", sentLine(0, "logout"));
		assertFalse(game.isDisplayable());
	}

	@Test
	public void aReceivedTankIsDrawnInItsColourWhereItStandsAndDroppedWhenSilent() throws Exception {
		join("taro");
		// A tank coloured 200,0,200 stands 600 ahead on the own tank's heading; its pixels in the
		// lower half must lie within 60 of the centre column and nowhere else.
		game.eDataManager(new DataManagerEvent(this, "7,foe,-,0,200,0,200,0,0,600,180,0,0,0,0,0,0,0"));
		game.mFrame();
		BufferedImage img = (BufferedImage) game.offImage;
		int centre = 0, side = 0;
		for (int y = game.height / 2; y < game.height; y++) {
			for (int x = 0; x < game.width; x++) {
				int rgb = img.getRGB(x, y);
				int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
				if (r > 100 && r == b && g == 0) {
					if (Math.abs(x - game.width / 2) < 60) centre++;
					else side++;
				}
			}
		}
		assertTrue(centre > 100);
		assertEquals(0, side);
		((Tank) game.tanks.elementAt(0)).timestamp -= 4000;
		game.mFrame();
		assertEquals(0, game.tanks.size());
	}

	@Test
	public void aKeyMovesTheOwnTankInTheLineSent() throws Exception {
		join("taro");
		press(KeyEvent.VK_UP);
		game.mFrame();
		// Up held for one frame moves z to 10 (field 9); after release, right turns the direction
		// to 5 (field 10), and z stays.
		sentLine(9, "10");
		game.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
		press(KeyEvent.VK_RIGHT);
		game.mFrame();
		assertEquals(10, game.myTank.z);
		sentLine(10, "5");
	}

	@Test
	public void aShotHitsTheTankInFrontButNotItsShooter() throws Exception {
		join("taro");
		game.eDataManager(new DataManagerEvent(this, "7,foe,-,0,200,0,200,0,0,300,180,0,0,0,0,0,0,0"));
		Tank foe = (Tank) game.tanks.elementAt(0);
		game.mFrame();
		press(KeyEvent.VK_SPACE);
		assertEquals(1, game.shots.size());
		// The shot line is id,0,50,0,0; within 8 frames it hits the foe 300 ahead but not the own
		// tank, whose id it carries.
		assertEquals(game.myTank.id + ",0,50,0,0", sentLine(2, "50"));
		for (int i = 0; i < 8 && game.shots.size() > 0; i++) game.mFrame();
		assertEquals(0, game.shots.size());
		assertTrue(foe.polyObj.flashTimer > 0);
		assertEquals(0, game.myTank.polyObj.flashTimer);

		// A shot owned by id 7, starting 200 behind and heading +z, hits the own tank, while its
		// owner is skipped.
		game.eDataManager(new DataManagerEvent(this, "7,0,50,-200,0"));
		for (int i = 0; i < 8 && game.shots.size() > 0; i++) game.mFrame();
		assertEquals(0, game.shots.size());
		assertTrue(game.myTank.polyObj.flashTimer > 0);
	}
}

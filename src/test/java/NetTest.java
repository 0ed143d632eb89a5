/*
 * Runs DataManager and DataSender over in-memory readers and writers and checks what comes out,
 * and in what order.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import org.junit.Test;

/**
 * DataManager and DataSender.
 */
public class NetTest {

	@Test
	public void dataManagerHandsEachLineToEveryListenerAndStopsAtEnd() throws Exception {
		// Two lines, then end of input: each line reaches both listeners in registration order,
		// and the thread ends once the reader is exhausted, with no writer needed.
		DataManager dm = new DataManager(new BufferedReader(new StringReader("a\nb\n")), null);
		final Vector got = new Vector();
		for (int i = 0; i < 2; i++) {
			final int n = i;
			dm.addDataManagerListener(new DataManagerListener() {
				public void eDataManager(DataManagerEvent e) {
					got.addElement(n + e.getRecievedData());
				}
			});
		}
		dm.start();
		dm.join(5000);
		assertFalse(dm.isAlive());
		assertEquals("[0a, 1a, 0b, 1b]", got.toString());
	}

	@Test
	public void dataSenderSendsLatestDataAndEveryQueuedLineOldestFirst() throws Exception {
		StringWriter out = new StringWriter();
		DataSender ds = new DataSender(null, new PrintWriter(out), 3);
		// sendData keeps only the newest value, so old is never written; sendDataAry queues, so
		// both lines go out oldest first, after the data line.
		ds.sendData("old");
		ds.sendData("AB");
		ds.sendDataAry("a1");
		ds.sendDataAry("a2");
		ds.start();
		// The sleep gives the sender loop time for at least one round; clearing running then ends
		// it.
		Thread.sleep(400);
		ds.running = false;
		ds.join(1000);
		String n = System.lineSeparator();
		assertEquals("3AB" + n + ds.encode("a1") + n + ds.encode("a2") + n, out.toString());
	}

	@Test
	public void whatIsSetOrQueuedWhileTheLoopWritesIsSentNextRound() throws Exception {
		StringWriter out = new StringWriter();
		final DataSender[] ds = new DataSender[1];
		// On writing p1 or q1, this writer calls sendData or sendDataAry from another thread in
		// mid-round and waits up to 200 ms, so it does not hang if that call waits for the round
		// to end; the expected order shows both arrive in the next round.
		ds[0] = new DataSender(null, new PrintWriter(out) {
			public void println(String x) {
				super.println(x);
				final boolean data = x.endsWith("p1");
				if (!data && !x.endsWith("q1")) return;
				Thread other = new Thread() {
					public void run() {
						if (data) ds[0].sendData("p2");
						else ds[0].sendDataAry("q3");
					}
				};
				other.start();
				try {
					other.join(200);
				} catch (InterruptedException e) {
				}
			}
		}, 3);
		ds[0].sendData("p1");
		ds[0].sendDataAry("q1");
		ds[0].sendDataAry("q2");
		ds[0].start();
		Thread.sleep(1000);
		ds[0].running = false;
		ds[0].join(1000);
		String n = System.lineSeparator(), sent = "";
		for (String m : new String[] {"p1", "q1", "q2", "p2", "q3"}) sent += ds[0].encode(m) + n;
		assertEquals(sent, out.toString());
	}

	@Test
	public void encodePutsTheChecksumDigitBeforeTheTextAsTyped() {
		DataSender ds = new DataSender(null, null, 3);
		// The checksum digit is the sum of character codes times the key, mod 10, placed before
		// the text: A 65 plus B 66 is 131, times 3 is 393, giving 3AB.
		assertEquals("3AB", ds.encode("AB"));
		String s = "たろう,1";
		int sum = 0;
		for (int i = 0; i < s.length(); i++) sum += s.charAt(i) * 3;
		assertEquals((sum % 10) + s, ds.encode(s));
	}

	@Test
	public void logoutAndAtOnceAreWrittenAtOnce() {
		StringWriter out = new StringWriter();
		DataSender ds = new DataSender(null, new PrintWriter(out), 3);
		// Both write at once without start, and logout is encoded like any other line.
		ds.sendLogout();
		ds.sendDataAtOnce("AB");
		String n = System.lineSeparator();
		assertEquals(ds.encode("logout") + n + "3AB" + n, out.toString());
	}
}

/*
 * Posts a PropertyStore to DataServer on a free port and checks the answer, and checks that a port
 * with no listener gives IOException.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

/**
 * UrlDataFetcher against the stand-in DataServer.
 */
public class UrlDataFetcherTest {

	/**
	 * Binds port 0 to learn a free port number, then releases it for the server to take.
	 */
	static int freePort() throws IOException {
		ServerSocket ss = new ServerSocket(0);
		int port = ss.getLocalPort();
		ss.close();
		return port;
	}

	@Test
	public void postedPropertiesComeBackOneEntryEach() throws Exception {
		int port = freePort();
		DataServer.main(new String[] {"" + port});
		PropertyStore ps = new PropertyStore();
		ps.mSet("score", 120);
		ps.mSet("name", "たろう");
		// The server answers with key=value entries sorted by key, so name comes before score.
		assertEquals("[name=たろう, score=120]", new UrlDataFetcher("http://localhost:" + port + "/").mGetData(ps).toString());
	}

	@Test(expected = IOException.class)
	public void aUrlWhereNothingListensThrows() throws Exception {
		new UrlDataFetcher("http://localhost:" + freePort() + "/").mGetData(new PropertyStore());
	}
}

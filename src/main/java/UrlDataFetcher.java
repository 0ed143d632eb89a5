/*
 * Sends a PropertyStore to a URL as a serialized Java object and reads one serialized Vector back.
 * sendRequest writes and closes the request body before opening the response stream. mGetData then
 * deserializes from that stream and closes it in a finally block.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/**
 *
 * URLからデータを取得するためのクラスです。
 *
 */
class UrlDataFetcher {

	private String url = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param url URL
	 */
	public UrlDataFetcher(String url) {
		this.url = url;
	}

	/**
	 * 
	 * データを取得します。
	 * 
	 * @param obj 入力オブジェクト
	 * @return 取得したデータオブジェクト
	 * 
	 * @throws IOException I/Oエラー
	 * @throws ClassNotFoundException クラス未検出
	 */
	public Vector mGetData(PropertyStore obj) throws IOException, ClassNotFoundException {
		InputStream is = this.sendRequest(obj);
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			// 応答はVectorとjava.langのクラスだけを読みます。
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.Vector;java.lang.*;!*"));
			// Any other class in the reply makes readObject throw, because the filter rejects
			// everything unmatched.
			return (Vector) ois.readObject();
		} finally {
			is.close();
		}
	}

	/**
	 * 
	 * リクエストを送信します。
	 * 
	 * @param obj 入力オブジェクト
	 * 
	 * @return 入力ストリーム
	 * 
	 * @throws IOException I/Oエラー
	 */
	private InputStream sendRequest(PropertyStore obj) throws IOException {
		URL cgi = new URL(this.url);
		URLConnection con = cgi.openConnection();
		// Output must be enabled before getOutputStream, and over HTTP this sends the request as a
		// POST.
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setUseCaches(false);

		OutputStream os = con.getOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(obj);
		oos.flush();
		oos.close();

		return con.getInputStream();
	}
}

import java.io.Serializable;
import java.util.Hashtable;

/**
 * 
 * プロパティストアクラスです。
 *
 */
class PropertyStore implements Serializable {

	Hashtable	properties = new Hashtable();

	/**
	 * 
	 * Constructor
	 * 
	 */
	public PropertyStore() {
	}

	/**
	 * 
	 * プロパティを取得します。
	 * 
	 * @param key キー
	 * @return  プロパティ値
	 * 
	 */
	public String mGet(String key) {
		// Both mSet overloads store Strings, so this cast holds; an int comes back as its decimal
		// text, e.g. "42".
		return (String) this.properties.get(key);
	}

	/**
	 * 
	 * プロパティを設定します。
	 * 
	 *
	 * @param key キー
	 * @param iv 値
	 */
	public void mSet(String key, int iv) {
		this.properties.put(key, Integer.toString(iv));
	}

	/**
	 * 
	 * プロパティを設定します。
	 * 
	 * @param key キー
	 * @param sv 値
	 */
	public void mSet(String key, String sv) {
		this.properties.put(key, sv);
	}
}

/*
 * Holds one vehicle's state, which setData fills from a comma-separated record and copies into an
 * optional PolyObj. The PolyModel constructor picks a mode from the model's vertex count. In mode
 * 1, calc rotates elements 3 and 4 and setData blackens elements 2 and 3; mode 2 does neither.
 * getSum folds the numeric fields into one double as a checksum.
 */
import java.util.Date;
import java.util.StringTokenizer;

/**
 * 
 * 車両の内部状態を保存するためのクラスです。
 * 
 */
public class Tank {

	int		id;
	int		mass;
	int		x;
	int		y;
	int		z;
	int		direction;
	int		baseDirection;
	/**
	 * Six option slots: the nine-argument constructor fills only the first four, and setData fills
	 * all six.
	 */
	int[]	values = new int[6];
	int		red;
	int		green;
	int		blue;
	String	name;			// 車両名称
	String	label;			// 車両ラベル
	long	timestamp;
	PolyObj	polyObj;
	int		index;			// インデックス
	int		mode;			// 1=頂点数50超, 2=それ以外

	/**
	 * 
	 * Constructor
	 * 
	 */
	public Tank() {
		id = 0;
		index = -1;
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param id 車両ＩＤ
	 * @param x 座標
	 * @param y 座標
	 * @param z 座標
	 * @param w 向き
	 * @param v0 オプション１
	 * @param v1 オプション２
	 * @param v2 オプション３
	 * @param v3 オプション４
	 */
	public Tank(int id, int x, int y, int z, int w, int v0, int v1, int v2, int v3) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.direction = w;
		this.baseDirection = w;
		this.values[0] = v0;
		this.values[1] = v1;
		this.values[2] = v2;
		this.values[3] = v3;
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param pm ３Ｄモデル
	 */
	public Tank(PolyModel pm) {
		this();
		this.polyObj = new PolyObj(pm);
		// -- 頂点数でモードを設定
		if (pm.numVertex > 50) {
			// A model with 51 or more vertices gets mode 1 and size 13, while one with exactly 50
			// falls to mode 2.
			this.polyObj.setSize(13.0f);
			this.mode = 1;
		} else {
			this.polyObj.setSize(40.0f);
			this.mode = 2;
		}
	}

	/**
	 * 
	 * この車両を計算します。
	 * 
	 */
	public void calc() {
		if (mode == 1) {
			polyObj.rotateZX(3, 0, 0, direction + baseDirection);
			polyObj.rotateZX(4, 0, 0, direction + baseDirection);
		}
	}

	/**
	 * 
	 * チェックサムを返します。
	 * 	 
	 * @return チェックサム
	 */
	public double getSum() {
		// Starting from a double keeps large int sums from wrapping; values, name, label and
		// timestamp are left out.
		return
			(double) 0
			+ id
			+ mass
			+ x
			+ y
			+ z
			+ direction
			+ baseDirection
			+ red
			+ green
			+ blue;
	}

	/**
	 *
	 * 色を設定します。
	 *
	 * @param red 赤色の強さ
	 * @param green 緑色の強さ
	 * @param blue 青色の強さ
	 */
	public void setColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}


	/**
	 * 
	 * 車両情報を設定します。
	 *
	 * @param data 車両情報 
	 *
	 * @return 差分（０：新規設定、１：更新、２：ＩＤまたは名称が異なるため設定しません。）
	 */
	public int setData(String data) {

		int difflag = 0;
		int newId = 0;
		String newName = null;

		StringTokenizer st = new StringTokenizer(data, ",");

		newId = Integer.parseInt(st.nextToken());
		newName = st.nextToken();
		// An id of 0 means unset, so any record is taken; otherwise a different id, or a different
		// name once a name is set, returns 2 with nothing changed.
		if (id != 0) {
			if (id != newId || (name != null && !(name.equals(newName))))
				return 2;
		}
		if (id != 0)
			difflag = 1;

		id = newId;
		name = newName;
		// Tokens from here are label, mass, red, green, blue, x, y, z, direction, base direction,
		// then six values. A missing or non-numeric token throws after id, name and any earlier
		// fields are already overwritten.
		label = st.nextToken();
		mass = Integer.parseInt(st.nextToken());
		red = Integer.parseInt(st.nextToken());
		green = Integer.parseInt(st.nextToken());
		blue = Integer.parseInt(st.nextToken());
		x = Integer.parseInt(st.nextToken());
		y = Integer.parseInt(st.nextToken());
		z = Integer.parseInt(st.nextToken());
		direction = Integer.parseInt(st.nextToken());
		baseDirection = Integer.parseInt(st.nextToken());
		values[0] = Integer.parseInt(st.nextToken());
		values[1] = Integer.parseInt(st.nextToken());
		values[2] = Integer.parseInt(st.nextToken());
		values[3] = Integer.parseInt(st.nextToken());
		values[4] = Integer.parseInt(st.nextToken());
		values[5] = Integer.parseInt(st.nextToken());
		timestamp = new Date().getTime();

		if (polyObj != null) {
			polyObj.setKind(1, 0);
			polyObj.setPosition(x, y, z);
			polyObj.angleZ = direction;
			polyObj.setColor(red, green, blue);
			if (mode == 1) {
				polyObj.setColor(2, 0, 0, 0);
				polyObj.setColor(3, 0, 0, 0);
			}
			// A one-character label shows the bare name.
			if (label.length() > 1) {
				StringBuffer sb = new StringBuffer(name);
				sb.append("「");
				sb.append(label);
				sb.append("」");
				polyObj.setName(1, sb.toString());
			} else {
				polyObj.setName(1, name);
			}
		}
		return difflag;
	}
}

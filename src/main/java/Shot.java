/*
 * Holds a shot's id, position and heading. When built from a PolyModel, it owns a yellow PolyObj
 * body scaled by five, which setData positions and sets moving.
 */
import java.util.StringTokenizer;

public class Shot {
	int id;            // ショットのID
	int x, y, z;       // ショットの位置
	int heading;       // ショットの向き
	PolyObj body;
	int speed;
	float degToRad;

	public Shot() {
		id = 0;
		degToRad = 0.017453292f;
		speed = 50;
	}

	public Shot(int id, int x, int y, int z, int heading, int kind, int hp, int size, int angle) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.heading = heading;
	}

	public Shot(PolyModel m) {
		this();
		body = new PolyObj(m);
		body.setSize(5.0f);
		body.setColor(255, 255, 0);
	}

	public void setData(String data) {
		// Expects at least five comma-separated integers (id, x, y, z, heading); fewer throw
		// NoSuchElementException. It also needs body, which only the PolyModel constructor
		// creates.
		StringTokenizer st = new StringTokenizer(data, ",");
		id = Integer.parseInt(st.nextToken());
		x = Integer.parseInt(st.nextToken());
		y = Integer.parseInt(st.nextToken());
		z = Integer.parseInt(st.nextToken());
		heading = Integer.parseInt(st.nextToken());
		body.setKind(1, 0);
		body.setPosition(x, y, z);
		// Heading 0 moves along +Z and 90 along +X; with speed 50, heading 0 gives a velocity of
		// (0, 0, 50).
		int speedX = (int) (speed * Math.sin(degToRad * heading));
		int speedZ = (int) (speed * Math.cos(degToRad * heading));
		body.setSpeed(speedX, 0, speedZ);
		body.setKakudo(0, 0, heading);
	}
}

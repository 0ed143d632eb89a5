/*
 * Turns one shared PolyModel into a placed, rotated and scaled object for drawing and collision.
 * Each frame, reset() copies the model's vertices and hit spheres into working arrays. calc() then
 * transforms the vertices in place into camera-relative coordinates and loads them, with colours,
 * into the Face list. moveHit() transforms the hit spheres and hit polygons into world
 * coordinates. Both transforms overwrite the working arrays, so reset() must run before each
 * calc() or moveHit(); otherwise scaling and rotation compound. The model's face codes index the
 * colour and name tables filled through setColor and setName.
 */
import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

public class PolyObj {
	PolyModel model;				// モデルデータ

	/**
	 * Working copies of the model's visible vertices; calc overwrites them with camera-relative
	 * coordinates.
	 */
	int[] vertexX;					// 当たり判定を加味した頂点情報
	int[] vertexY;
	int[] vertexZ;
	/**
	 * Working copies of the hit sphere centres and radii; moveHit overwrites them with world
	 * coordinates.
	 */
	int[] hitX;
	int[] hitY;
	int[] hitZ;
	int[] hitRadius;
	/**
	 * Four vertex indices per face, each an index into vertexX, vertexY and vertexZ.
	 */
	int[][] faceVertices;			// 面を構成する頂点情報
	int[] faceColor;				// 面の色情報
	float degToRad;

	int x, y, z;					// 位置情報
	int tempX, tempY, tempZ;		// 計算用に使う仮の位置情報
	float speedX, speedY, speedZ;	// 移動速度
	int angleX, angleY, angleZ;
	float scale;					// 全体のスケール
	/**
	 * Colour tables indexed by face code; a red value of -1 marks an unset entry, which calc
	 * replaces with entry 0.
	 */
	int[] colorRed;
	int[] colorGreen;
	int[] colorBlue;
	String[] faceNames;				// Face名の一覧
	Face[] faces;					// 描画のための面データ
	int kind;
	int hitState;					// 2:hit(各種計算されない)1:hit(計算はする)0:hit無し
	int reserved;
	int hitPoints;					// モデル全体のHP
	int flashTimer;                 // 点滅タイマー
	Vector hitPolygons;				// 当たり判定を加味したポリゴンデータ

	public PolyObj(int type, PolyModel s) {
		this(s);
		kind = type;
	}
	
	
	public PolyObj(PolyModel s) {
		model = s;
		vertexX = new int[model.visibleVertexX.length];
		vertexY = new int[model.visibleVertexY.length];
		vertexZ = new int[model.visibleVertexZ.length];
		hitX = new int[model.hitX.length];
		hitY = new int[model.hitY.length];
		hitZ = new int[model.hitZ.length];
		hitRadius = new int[model.hitRadius.length];
		// Each model face must supply at least four vertex indices, since exactly four are copied
		// per row.
		faceVertices = new int[model.vertexNumFace.length][4];
		faces = new Face[model.vertexNumFace.length];
		faceColor = new int[model.faceCode.length];

		reset();

		for (int i = 0; i < model.vertexNumFace.length; i++) {
			System.arraycopy(model.vertexNumFace[i], 0, faceVertices[i], 0, faceVertices[i].length);
			faces[i] = new Face();
		}
		System.arraycopy(model.faceCode, 0, faceColor, 0, faceColor.length);
		// The tables are sized by the largest face code, so codes must be non-negative; codes {0,
		// 3, 1} give four entries.
		int maxIndex = 0;
		for (int i = 0; i < faceColor.length; i++) {
			if (maxIndex < faceColor[i]) maxIndex = faceColor[i];
		}
		colorRed = new int[maxIndex + 1];
		colorGreen = new int[maxIndex + 1];
		colorBlue = new int[maxIndex + 1];
		// Only red carries the unset marker; green and blue stay 0 until setColor writes them.
		for (int i = 0; i < maxIndex + 1; i++) colorRed[i] = -1;
		faceNames = new String[maxIndex + 1];
		for (int i = 0; i < maxIndex + 1; i++) faceNames[i] = "";
		degToRad = 0.017453292f;
		scale = 1.0f;
		flashTimer = 0;
		hitPolygons = new Vector();
	}

	/**
	 * Moves the object's position into camera space, then scales and rotates each vertex by angleX
	 * (X-Y plane), angleY (Y-Z plane) and the camera-relative angleZ (Z-X plane), and finally
	 * offsets it by that position.
	 */
	public void calc(int pX, int pY, int pZ, int cX, int cY, int cZ) {
		tempX = x;
		tempY = y;
		tempZ = z;

		tempX -= pX;
		tempY -= pY;
		tempZ -= pZ;

		// Rotating by 360 - cZ degrees equals rotating by -cZ, so the world swings opposite to the
		// camera heading.
		int newZ = (int) (tempZ * Math.cos(degToRad * (360 - cZ)) - tempX * Math.sin(degToRad * (360 - cZ)));
		int newX = (int) (tempZ * Math.sin(degToRad * (360 - cZ)) + tempX * Math.cos(degToRad * (360 - cZ)));
		tempZ = newZ;
		tempX = newX;

		int angleX = this.angleX;
		int angleY = this.angleY;
		// Example: angleZ 10 and cZ 30 give (10 - 30 + 360) % 360 = 340.
		int angleZ = (this.angleZ - cZ + 360) % 360;  // 角度が負の値にならないようにする

		// Each scaling and rotation step truncates to int and writes back into the working arrays,
		// which is why reset() must reload them first.
		for (int i = 0; i < vertexX.length; i++) {
			vertexX[i] *= scale;
			vertexY[i] *= scale;
			vertexZ[i] *= scale;

			// モデル自身の角度のセット
			newX = (int) (vertexX[i] * Math.cos(degToRad * angleX) - vertexY[i] * Math.sin(degToRad * angleX));
			int newY = (int) (vertexX[i] * Math.sin(degToRad * angleX) + vertexY[i] * Math.cos(degToRad * angleX));
			vertexX[i] = newX;
			vertexY[i] = newY;

			newY = (int) (vertexY[i] * Math.cos(degToRad * angleY) - vertexZ[i] * Math.sin(degToRad * angleY));
			newZ = (int) (vertexY[i] * Math.sin(degToRad * angleY) + vertexZ[i] * Math.cos(degToRad * angleY));
			vertexY[i] = newY;
			vertexZ[i] = newZ;

			newZ = (int) (vertexZ[i] * Math.cos(degToRad * angleZ) - vertexX[i] * Math.sin(degToRad * angleZ));
			newX = (int) (vertexZ[i] * Math.sin(degToRad * angleZ) + vertexX[i] * Math.cos(degToRad * angleZ));
			vertexZ[i] = newZ;
			vertexX[i] = newX;

			// 位置のセット
			vertexX[i] += tempX;
			vertexY[i] += tempY;
			vertexZ[i] += tempZ;
		}

		// faceに、壁の始点の位置情報を登録する
		for (int i = 0; i < faceVertices.length; i++) {
			faces[i].reset();
			for (int j = 0; j < faceVertices[i].length; j++) {
				faces[i].addVertex(vertexX[faceVertices[i][j]], vertexY[faceVertices[i][j]], vertexZ[faceVertices[i][j]]);
			}
			// While flashing, every face is painted red and face names are not applied.
			if (flashTimer > 0) {
				faces[i].setColor(255, 0, 0);
			} else {
				// Faces whose code has no colour of its own fall back to entry 0, which
				// setColor(r, g, b) sets.
				if (colorRed[faceColor[i]] != -1) {
					faces[i].setColor(colorRed[faceColor[i]], colorGreen[faceColor[i]], colorBlue[faceColor[i]]);
				} else {
					faces[i].setColor(colorRed[0], colorGreen[0], colorBlue[0]);
				}
				if (faceNames[faceColor[i]].length() > 0) {
					faces[i].setName(faceNames[faceColor[i]]);
				}
			}
		}

		// The flash lasts for as many calc calls as flashTimer held.
		if (flashTimer > 0) {
			flashTimer--;
		}
	}

	public long checkDistance(long x, long y, long z) {
		return (long) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * 当たったらtrueを返す
	 * 
	 */
	public boolean checkHit(int x, int y, int z) {
		// A point hits only when strictly inside a sphere: with radius 5, distance 5 is a miss and
		// distance 4 a hit. The loop stops at the first sphere hit.
		for (int i = 0; i < hitX.length; i++) {
			if (hitRadius[i] > checkDistance(hitX[i] - x, hitY[i] - y, hitZ[i] - z)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 当たったらtrueを返す
	 * 高さの1/2、横の1/2の点についてもhit検知する
	 */
	public boolean checkHit(int x, int y, int width, int height) {
		// Tests the four corners and four edge midpoints of a width-by-height box centred on (x,
		// y). The polygons hold (x, z) pairs, so y is compared against world Z.
		for (int i = 0; i < hitPolygons.size(); i++) {
			Polygon temp = (Polygon) hitPolygons.elementAt(i);
			if (temp.contains(x - width / 2, y - height / 2)
					|| temp.contains(x, y - height / 2)
					|| temp.contains(x + width / 2, y - height / 2)
					|| temp.contains(x - width / 2, y)
					|| temp.contains(x + width / 2, y)
					|| temp.contains(x - width / 2, y + height / 2)
					|| temp.contains(x, y + height / 2)
					|| temp.contains(x + width / 2, y + height / 2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * x,yから角度(0〜360°)を求める。
	 */
	public int getKakudo(int x, int y) {
		// The axis cases return early; (0, 0) falls into the x == 0 branch and yields 270.
		int y2 = Math.abs(y);
		int x2 = Math.abs(x);
		if (x == 0) {
			if (y > 0) {
				return 90;
			} else {
				return 270;
			}
		}
		if (y == 0) {
			if (x > 0) {
				return 0;
			} else {
				return 180;
			}
		}
		// atan2 of the absolute values gives a first-quadrant angle, which is then mirrored: (-1,
		// 1) gives 45, returned as 135.
		int kakudo = (int) (Math.atan2(y2, x2) / degToRad);
		if (x > 0 && y >= 0) return kakudo;
		if (x < 0 && y >= 0) return 180 - kakudo;
		if (x < 0 && y < 0) return 180 + kakudo;
		if (x > 0 && y < 0) return 360 - kakudo;
		return kakudo;
	}

	/**
	 * Float speeds are added and then truncated, so a speed of 0.9 never moves the object.
	 */
	public void move() {
		x = (int) (x + speedX);
		y = (int) (y + speedY);
		z = (int) (z + speedZ);
	}

	/**
	 * Applies calc's scale and rotation to the hit spheres but offsets them by the world position
	 * instead of a camera-relative one, then rebuilds the 2D hit polygons.
	 */
	public void moveHit() {
		for (int i = 0; i < hitX.length; i++) {
			hitX[i] *= scale;
			hitY[i] *= scale;
			hitZ[i] *= scale;
			hitRadius[i] *= scale;

			// モデル自身の角度のセット
			int newX = (int) (hitX[i] * Math.cos(degToRad * angleX) - hitY[i] * Math.sin(degToRad * angleX));
			int newY = (int) (hitX[i] * Math.sin(degToRad * angleX) + hitY[i] * Math.cos(degToRad * angleX));
			hitX[i] = newX;
			hitY[i] = newY;

			newY = (int) (hitY[i] * Math.cos(degToRad * angleY) - hitZ[i] * Math.sin(degToRad * angleY));
			int newZ = (int) (hitY[i] * Math.sin(degToRad * angleY) + hitZ[i] * Math.cos(degToRad * angleY));
			hitY[i] = newY;
			hitZ[i] = newZ;

			newZ = (int) (hitZ[i] * Math.cos(degToRad * angleZ) - hitX[i] * Math.sin(degToRad * angleZ));
			newX = (int) (hitZ[i] * Math.sin(degToRad * angleZ) + hitX[i] * Math.cos(degToRad * angleZ));
			hitZ[i] = newZ;
			hitX[i] = newX;

			// 位置のセット
			hitX[i] += x;
			hitY[i] += y;
			hitZ[i] += z;
		}
		// A fresh Vector is built on each call, so the box checkHit sees only the latest pose.
		hitPolygons = new Vector();
		for (int i = 0; i < model.hitFaces.size(); i++) {
			Polygon temp = (Polygon) model.hitFaces.elementAt(i);
			int newZ, newX;
			int newY;
			Polygon p = new Polygon();
			for (int j = 0; j < temp.npoints; j++) {
				// The model polygon's y coordinate is treated as Z: each point is scaled, rotated
				// by angleZ in the Z-X plane and offset by x and z.
				newY = (int) (temp.ypoints[j] * scale);
				newX = (int) (temp.xpoints[j] * scale);
				newZ = (int) (newY * Math.cos(degToRad * angleZ) - newX * Math.sin(degToRad * angleZ));
				newX = (int) (newY * Math.sin(degToRad * angleZ) + newX * Math.cos(degToRad * angleZ));
				newZ += z;
				newX += x;
				p.addPoint(newX, newZ);
			}
			hitPolygons.addElement(p);
		}
	}

	/**
	 * モデルをpolymodelのデータで初期化
	 */
	public void reset() {
		// Must run before calc and moveHit, since both overwrite these arrays.
		System.arraycopy(model.visibleVertexX, 0, vertexX, 0, vertexX.length);
		System.arraycopy(model.visibleVertexY, 0, vertexY, 0, vertexY.length);
		System.arraycopy(model.visibleVertexZ, 0, vertexZ, 0, vertexZ.length);
		System.arraycopy(model.hitX, 0, hitX, 0, hitX.length);
		System.arraycopy(model.hitY, 0, hitY, 0, hitY.length);
		System.arraycopy(model.hitZ, 0, hitZ, 0, hitZ.length);
		System.arraycopy(model.hitRadius, 0, hitRadius, 0, hitRadius.length);
	}

	/**
	 * Plain 2D rotation by deg degrees, with the results truncated to int.
	 */
	public Point rotate(int x, int y, int deg) {
		int newX = (int) (x * Math.cos(degToRad * deg) - y * Math.sin(degToRad * deg));
		int newY = (int) (x * Math.sin(degToRad * deg) + y * Math.cos(degToRad * deg));
		return new Point(newX, newY);
	}

	/**
	 * Rotates only vertices of faces whose code equals faceType, about pivot (x, y) in the Y-Z
	 * plane; x is the pivot's Y and y its Z. It changes the working arrays, so it belongs between
	 * reset and calc, and the angle applied is deg minus angleY.
	 */
	public void rotateYZ(int faceType, int x, int y, int deg) {
		int newY, newZ;
		int[] check = new int[vertexX.length];
		int angle = deg - angleY;

		for (int i = 0; i < faceVertices.length; i++) {
			if (faceColor[i] != faceType) continue;
			for (int j = 0; j < faceVertices[i].length; j++) {
				// A vertex shared by several matching faces is rotated only once.
				if (check[faceVertices[i][j]] != 0) continue;
				newY = (int) ((vertexY[faceVertices[i][j]] - x) * Math.cos(degToRad * angle) - (vertexZ[faceVertices[i][j]] - y)
						* Math.sin(degToRad * angle));
				newZ = (int) ((vertexY[faceVertices[i][j]] - x) * Math.sin(degToRad * angle) + (vertexZ[faceVertices[i][j]] - y)
						* Math.cos(degToRad * angle));
				vertexY[faceVertices[i][j]] = newY;
				vertexZ[faceVertices[i][j]] = newZ;
				vertexY[faceVertices[i][j]] += x;
				vertexZ[faceVertices[i][j]] += y;
				check[faceVertices[i][j]] = 1;
			}
		}
	}

	/**
	 * Works like rotateYZ but in the Z-X plane, with pivot (x, z) and angle deg minus angleZ.
	 */
	public void rotateZX(int faceType, int x, int z, int deg) {
		int newX, newZ;
		int[] check = new int[vertexX.length];
		int angle = deg - angleZ;

		for (int i = 0; i < faceVertices.length; i++) {
			if (faceColor[i] != faceType) continue;
			for (int j = 0; j < faceVertices[i].length; j++) {
				if (check[faceVertices[i][j]] != 0) continue;
				newZ = (int) ((vertexZ[faceVertices[i][j]] - z) * Math.cos(degToRad * angle) - (vertexX[faceVertices[i][j]] - x)
						* Math.sin(degToRad * angle));
				newX = (int) ((vertexZ[faceVertices[i][j]] - z) * Math.sin(degToRad * angle) + (vertexX[faceVertices[i][j]] - x)
						* Math.cos(degToRad * angle));
				vertexZ[faceVertices[i][j]] = newZ;
				vertexX[faceVertices[i][j]] = newX;
				vertexZ[faceVertices[i][j]] += z;
				vertexX[faceVertices[i][j]] += x;
				check[faceVertices[i][j]] = 1;
			}
		}
	}

	/**
	 * Entry 0 is the fallback colour for every face code left unset.
	 */
	public void setColor(int r, int g, int b) {
		colorRed[0] = r;
		colorGreen[0] = g;
		colorBlue[0] = b;
	}

	/**
	 * Setting r to -1 returns that face code to the fallback colour.
	 */
	public void setColor(int index, int r, int g, int b) {
		colorRed[index] = r;
		colorGreen[index] = g;
		colorBlue[index] = b;
	}

	public void setKakudo(int x, int y, int z) {
		angleX = x;
		angleY = y;
		angleZ = z;
	}

	/**
	 * Also reloads the working arrays and clears hitState.
	 */
	public void setKind(int kind, int hp) {
		this.kind = kind;
		hitPoints = hp;
		hitState = 0;
		this.reset();
	}

	/**
	 * An empty name leaves the face's name unchanged in calc.
	 */
	public void setName(int index, String s) {
		faceNames[index] = s;
	}

	public void setPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setSize(float size) {
		scale = size;
	}

	public void setSpeed(int x, int y, int z) {
		speedX = x;
		speedY = y;
		speedZ = z;
	}
}

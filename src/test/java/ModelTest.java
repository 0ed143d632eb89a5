/*
 * Checks PolyModel, PolyObj and Face against hand-worked numbers: projection, shading and depth of
 * a placed pair of squares, clipping at minZ, hit tests after moveHit, and the angle and rotation
 * helpers.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * PolyModel, PolyObj and Face.
 */
public class ModelTest {

	/** A square facing the camera and the same square facing away, 100 ahead. */
	@Test
	public void placedModelIsProjectedShadedAndSorted() {
		// Face 0 winds one way and face 1, one unit further away, the other way, so only one of
		// them faces the camera.
		PolyModel pm = new PolyModel(8, 2, 0);
		pm.addVertex(-1, -1, 0);
		pm.addVertex(-1, 1, 0);
		pm.addVertex(1, 1, 0);
		pm.addVertex(1, -1, 0);
		pm.addVertex(-1, -1, 1);
		pm.addVertex(1, -1, 1);
		pm.addVertex(1, 1, 1);
		pm.addVertex(-1, 1, 1);
		pm.addFace(0, 1, 2, 3);
		pm.addFace(4, 5, 6, 7);
		PolyObj po = new PolyObj(pm);
		po.setSize(10f);
		// With size 10 the unit corners become ±10 at depth 100, and reductionZ with coefficient
		// 100 maps x 10 to 10*100/100 = 10.
		po.setPosition(0, 0, 100);
		po.calc(0, 0, 0, 0, 0, 0);
		Face front = po.faces[0];
		Face back = po.faces[1];
		front.reductionZ(100, 10);
		back.reductionZ(100, 10);
		assertArrayEquals(new int[] {-10, -10, 10, 10}, front.xs);
		assertArrayEquals(new int[] {-10, 10, 10, -10}, front.ys);
		front.chkBright();
		back.chkBright();
		assertEquals(1.0f, front.brightness, 0.001f);
		assertTrue(back.brightness <= 0);
		// The front face at depth 100 is nearer than the back face at about 110.
		assertTrue(front.chkDepth() < back.chkDepth());
	}

	@Test
	public void reductionZClipsAtMinZAndLeavesFacesBehindIt() {
		// Two corners at z 5 lie nearer than minZ 10, so the face is reduced (reduced is 1); the
		// far corners give 10*100/20 = 50.
		Face f = new Face();
		f.addVertex(-10, -10, 5);
		f.addVertex(10, -10, 5);
		f.addVertex(10, 10, 20);
		f.addVertex(-10, 10, 20);
		f.reductionZ(100, 10);
		assertEquals(1, f.reduced);
		assertArrayEquals(new int[] {-100, 100, 50, -50}, f.xs);
		assertArrayEquals(new int[] {-40, -40, 50, 50}, f.ys);

		// All corners are nearer than minZ: nothing is reduced, and chkBright returns -1, which
		// mDrawGame skips.
		Face behind = new Face();
		for (int i = 0; i < 4; i++) behind.addVertex(i, i, 5);
		behind.reductionZ(100, 10);
		assertEquals(0, behind.reduced);
		assertEquals(-1f, behind.chkBright(), 0f);

		// A three-cornered face works too; its depth is 100 when all corners are at 100.
		Face triangle = new Face();
		triangle.addVertex(0, 0, 100);
		triangle.addVertex(100, 0, 100);
		triangle.addVertex(0, 100, 100);
		triangle.reductionZ(100, 10);
		assertArrayEquals(new int[] {0, 100, 0}, triangle.xs);
		assertEquals(100, triangle.chkDepth());
	}

	@Test
	public void checkHitBySphereAndFootprintAfterMoveHit() {
		PolyModel pm = new PolyModel(4, 0, 1);
		pm.addVertex(-1, 0, -1);
		pm.addVertex(1, 0, -1);
		pm.addVertex(1, 0, 1);
		pm.addVertex(-1, 0, 1);
		pm.addHit(0, 0, 0, 2);
		pm.addHitFace(0, 1, 2, 3);
		PolyObj po = new PolyObj(pm);
		po.setSize(10f);
		po.setPosition(100, 0, 50);
		// Hit shapes are placed only by moveHit: before it, a point 10 from the centre misses;
		// after it, the sphere of radius 2 scaled by 10 covers 10 but not 25.
		assertFalse(po.checkHit(110, 0, 50));
		po.moveHit();
		assertTrue(po.checkHit(110, 0, 50));
		assertFalse(po.checkHit(125, 0, 50));
		// The four-argument check tests against the footprint from addHitFace: (100,50) lies in
		// the square 90..110 by 40..60, and (200,50) does not.
		assertTrue(po.checkHit(100, 50, 4, 4));
		assertFalse(po.checkHit(200, 50, 4, 4));
	}

	@Test
	public void anglesAndRotations() {
		PolyObj po = new PolyObj(new PolyModel(0, 0, 0));
		int[][] cases = {{1, 1, 45}, {-1, 1, 135}, {-1, -1, 225}, {1, -1, 315}, {0, 1, 90}, {0, -1, 270}, {1, 0, 0}, {-1, 0, 180}};
		// getKakudo returns degrees counterclockwise from +x, in 0..359, by quadrant.
		for (int[] c : cases) assertEquals(c[2], po.getKakudo(c[0], c[1]));
		// Rotations truncate toward zero, so a turned coordinate may fall one short.
		java.awt.Point p = po.rotate(10, 0, 90);
		assertEquals(0, p.x, 1);
		assertEquals(10, p.y, 1);

		PolyModel pm = new PolyModel(8, 2, 0);
		for (int i = 0; i < 8; i++) pm.addVertex(10, 10, 0);
		pm.addFace(0, 1, 2, 3, 0);
		pm.addFace(4, 5, 6, 7, 3);
		po = new PolyObj(pm);
		// Code 3 rotations move only vertices of faces with that code: vertex 0 of the code 0 face
		// stays at (10,10,0), while vertex 4 ends near (0,10,10).
		po.rotateZX(3, 0, 0, 90);
		po.rotateYZ(3, 0, 0, 90);
		assertArrayEquals(new int[] {10, 10, 0}, new int[] {po.vertexX[0], po.vertexY[0], po.vertexZ[0]});
		assertEquals(0, po.vertexX[4], 1);
		assertEquals(10, po.vertexY[4], 2);
		assertEquals(10, po.vertexZ[4], 2);
	}
}

/*
 * Checks small helpers, mostly by where pixels of a given colour land or by returned values:
 * StrEffect placement, NameEntryBean's bean info, AlphaFilter, StopWatch, Area, and Tank and Shot
 * reading game lines.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Text effects, bean info, alpha filter, stop watch, area, tank and shot lines.
 */
public class PartsTest {

	/** Bounds {minX, minY, maxX, maxY} of the pixels of one colour, or null. */
	static int[] bounds(BufferedImage img, Color c) {
		int[] b = null;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				// Only the low 24 bits are compared, so the alpha byte is ignored.
				if ((img.getRGB(x, y) & 0xffffff) != (c.getRGB() & 0xffffff)) continue;
				if (b == null) b = new int[] {x, y, x, y};
				b[0] = Math.min(b[0], x);
				b[1] = Math.min(b[1], y);
				b[2] = Math.max(b[2], x);
				b[3] = Math.max(b[3], y);
			}
		}
		return b;
	}

	@Test
	public void strEffectPlacesFramedCentredRightShadowAndVerticalText() {
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setFont(new Font("Dialog", Font.PLAIN, 20));
		StrEffect se = new StrEffect(g, 200, 200);
		g.setColor(Color.blue);
		se.mDrawFrameString("H", 20, 30, Color.red);
		int[] red = bounds(img, Color.red);
		int[] blue = bounds(img, Color.blue);
		// The red frame reaches past the blue text on both sides, and the text colour is left as
		// it was.
		assertTrue(red[0] < blue[0] && red[2] > blue[2]);
		assertEquals(Color.blue, g.getColor());

		g.setColor(Color.green);
		se.mDrawStringCenter("HHHH", 100);
		int[] green = bounds(img, Color.green);
		// For centred text, the left and right edges sum to the image width of 200.
		assertEquals(200, green[0] + green[2], 4);

		g.setColor(Color.yellow);
		se.mDrawStringRight("HH", 150, 150);
		int[] yellow = bounds(img, Color.yellow);
		assertEquals(150, yellow[2], 3);

		se.mDrawShadowString("H", 20, 190, 5, 0, Color.white, Color.magenta);
		// The magenta shadow starts 5 pixels right of the white text.
		assertEquals(5, bounds(img, Color.magenta)[0] - bounds(img, Color.white)[0]);

		g.setColor(Color.cyan);
		se.mDrawStringVertical("HHH", 170, 0);
		int[] cyan = bounds(img, Color.cyan);
		assertTrue(cyan[3] - cyan[1] > 3 * (cyan[2] - cyan[0]));
	}

	@Test
	public void beanInfoHidesLayoutRefusesChildrenAndAddsPanelInfo() throws Exception {
		BeanInfo bi = Introspector.getBeanInfo(NameEntryBean.class);
		// The bean info marks the panel as not a container, hides layout and still lists
		// background.
		assertEquals(Boolean.FALSE, bi.getBeanDescriptor().getValue("isContainer"));
		boolean hidden = false, background = false;
		for (PropertyDescriptor p : bi.getPropertyDescriptors()) {
			if (p.getName().equals("layout")) hidden = p.isHidden();
			if (p.getName().equals("background")) background = true;
		}
		assertTrue(hidden);
		assertTrue(background);
	}

	@Test
	public void alphaFilterScalesAlphaByPercent() {
		// 50 percent halves alpha from 0x80 to 0x40 and leaves the colour bits alone.
		assertEquals(0x40123456, new AlphaFilter(50).filterRGB(0, 0, 0x80123456));
	}

	@Test
	public void stopWatchGivesLapTimesAndPrintsOnlyWhenVerbose() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			StopWatch sw = new StopWatch();
			Thread.sleep(100);
			assertTrue(sw.stop("lap") >= 100);
			// The second lap is under 100 ms, so each stop measures from the previous stop rather
			// than from creation.
			assertTrue(sw.stop("lap2") < 100);
			// A StopWatch made with 0 prints nothing, while the default one prints the name, then
			// " = " and the milliseconds.
			new StopWatch(0).stop("quiet");
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().startsWith("lap = 1"));
		assertTrue(out.toString().contains("lap2 = "));
		assertFalse(out.toString().contains("quiet"));
	}

	@Test
	public void areaKeepsObjectsInOrder() {
		Area a = new Area();
		// The three-argument addObj gives direction 0, and objects keep the order they were added
		// in.
		a.addObj(1, 10, 20);
		AreaObj o = new AreaObj(2, 3, 4, 90, 1.5f);
		a.addObj(o);
		AreaObj first = (AreaObj) a.objects.elementAt(0);
		assertEquals(1, first.type);
		assertEquals(20, first.z);
		assertEquals(0, first.direction);
		assertSame(o, a.objects.elementAt(1));
	}

	@Test
	public void tankAndShotReadTheGameLines() {
		PolyModel pm = new PolyModel(4, 1, 0);
		pm.addFace(0, 1, 2, 3, 1);
		Tank t = new Tank(pm);
		// setData returns 0 for the first line, 1 for the same id and name again, and 2 when the
		// id or name differs, in which case the line is ignored and x stays 110; a label other
		// than - is added to the name in 「」.
		assertEquals(0, t.setData("5,taro,ace,1,10,20,30,100,0,200,90,0,0,0,0,0,0,0"));
		assertEquals("taro「ace」", t.polyObj.faceNames[1]);
		assertEquals(1, t.setData("5,taro,-,1,10,20,30,110,0,200,90,0,0,0,0,0,0,0"));
		assertEquals("taro", t.polyObj.faceNames[1]);
		assertEquals(110, t.x);
		// Sum of id, mass, x, z, direction and colours: 5+1+110+200+90+10+20+30 = 466.
		assertEquals(5 + 1 + 110 + 200 + 90 + 10 + 20 + 30, t.getSum(), 0);
		assertEquals(2, t.setData("6,taro,-,1,10,20,30,999,0,200,90,0,0,0,0,0,0,0"));
		assertEquals(2, t.setData("5,jiro,-,1,10,20,30,999,0,200,90,0,0,0,0,0,0,0"));
		assertEquals(110, t.x);
		// A tank built with id 5 already accepts a line for id 5 as an update.
		Tank known = new Tank(5, 0, 0, 0, 0, 0, 0, 0, 0);
		assertEquals(1, known.setData("5,taro,-,1,10,20,30,110,0,200,90,0,0,0,0,0,0,0"));
		assertEquals("taro", known.name);

		Shot s = new Shot(new PolyModel(0, 0, 0));
		s.setData("5,100,50,200,90");
		assertEquals(5, s.id);
		// Direction 90 moves along +x: one move takes x from 100 to 150 and leaves z at 200.
		s.body.move();
		assertEquals(150, s.body.x, 1);
		assertEquals(200, s.body.z, 1);
	}
}

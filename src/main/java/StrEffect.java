/*
 * Draws strings with outlines, drop shadows, relief, alignment and vertical layout on a single
 * Graphics. Centred variants that take no width use the w given at construction. Outline and
 * relief effects draw the offset copies first and the main text last, so the text sits on top.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class StrEffect {

	Graphics g;
	int w;
	int h;
	int w2;
	int h2;

	public StrEffect(Graphics g_, int w_, int h_) {
		g = g_;
		w = w_;
		h = h_;
		w2 = w / 2;
		h2 = h / 2;
	}

	/**
	 * Four diagonal one-pixel copies in c form the outline; the caller's colour is then restored
	 * and used for the text itself.
	 */
	public void mDrawFrameString(String ms, int x, int y, Color c) {
		Color n = g.getColor();
		g.setColor(c);
		g.drawString(ms, x-1, y-1);
		g.drawString(ms, x+1, y-1);
		g.drawString(ms, x-1, y+1);
		g.drawString(ms, x+1, y+1);
		g.setColor(n);
		g.drawString(ms, x, y);
	}

	/**
	 * x座標は画面の中央になる
	 *
	 */
	public void mDrawFrameStringCenter(String ms, int y, Color c) {
		FontMetrics fm = g.getFontMetrics();
		Color n = g.getColor();
		// Example: w 640 and a string width of 100 give x = 270.
		int x = w / 2 - fm.stringWidth(ms) / 2;
		g.setColor(c);
		g.drawString(ms, x - 1, y - 1);
		g.drawString(ms, x + 1, y - 1);
		g.drawString(ms, x - 1, y + 1);
		g.drawString(ms, x + 1, y + 1);
		g.setColor(n);
		g.drawString(ms, x, y);
	}

	/**
	 * x is the right edge, so the text ends at x.
	 */
	public void mDrawFrameStringRight(String ms, int x, int y, Color c) {
		Color n = g.getColor();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(c);
		// 4方向をさきにかく
		g.drawString(ms, x - 1 - fm.stringWidth(ms), y - 1);
		g.drawString(ms, x + 1 - fm.stringWidth(ms), y - 1);
		g.drawString(ms, x - 1 - fm.stringWidth(ms), y + 1);
		g.drawString(ms, x + 1 - fm.stringWidth(ms), y + 1);
		// 中央はあと
		g.setColor(n);
		g.drawString(ms, x - fm.stringWidth(ms), y);
	}

	/**
	 * 文字の縁取り(縦書き)
	 * 
	 */
	public void mDrawFrameStringVertical(String s, int x, int y, Color c) {
		Color n = g.getColor();
		FontMetrics fm = g.getFontMetrics();

		// Each character goes on its own line; the baseline advances before drawing, so the first
		// character sits one line below y.
		int lineH = fm.getAscent() + fm.getDescent();
		int maxW = 0;
		for (int i = 0; i < s.length(); i++) {
			if (maxW < fm.stringWidth(s.substring(i, i + 1))) {
				maxW = fm.stringWidth(s.substring(i, i + 1));
			}
		}

		for (int i = 0; i < s.length(); i++) {
			String ss = s.substring(i, i + 1);
			// Centres each character in a column as wide as the widest character.
			int xx = x + maxW / 2 - fm.stringWidth(ss) / 2;
			y += lineH;
			g.setColor(c);
			g.drawString(ss, xx - 1, y - 1);
			g.drawString(ss, xx + 1, y - 1);
			g.drawString(ss, xx - 1, y + 1);
			g.drawString(ss, xx + 1, y + 1);
			// 最後にいちばん前に描く
			g.setColor(n);
			g.drawString(ss, xx, y);
		}
	}

	/** 影をつくるおまけ
	 *
	 */
	public void mDrawRelief(String ms, int x, int y, Color cb1, Color cb2, Color cf) {
		// Leaves the Graphics colour set to cf afterwards.
		g.setColor(cb2);
		g.drawString(ms, x + 1, y + 1);
		g.setColor(cb1);
		g.drawString(ms, x - 1, y - 1);
		g.setColor(cf);
		g.drawString(ms, x, y);
	}

	/**
	 * Here cb1 is drawn after cb2, so cb1 covers cb2 where they overlap; the overload below draws
	 * them in the opposite order.
	 */
	public void mDrawReliefCenter(String ms, int w, int y, Color cb1, Color cb2, Color cf) {
		FontMetrics fm = g.getFontMetrics();
		int x = w / 2 - fm.stringWidth(ms) / 2;
		g.setColor(cb2);
		g.drawString(ms, x + 1, y + 1);
		g.setColor(cb1);
		g.drawString(ms, x - 1, y - 1);
		g.setColor(cf);
		g.drawString(ms, x, y);
	}

	public void mDrawReliefCenter(String ms, int y, Color cb1, Color cb2, Color cf) {
		FontMetrics fm = g.getFontMetrics();
		int x = w / 2 - fm.stringWidth(ms) / 2;
		g.setColor(cb1);
		g.drawString(ms, x - 1, y - 1);
		g.setColor(cb2);
		g.drawString(ms, x + 1, y + 1);
		g.setColor(cf);
		g.drawString(ms, x, y);
	}

	/**
	 * ここでは、影の指定がoffsetでされているのでそれにそって描くんだけど１色
	 */
	public void mDrawShadowString(String s, int x, int y, int hx, int hy, Color n, Color sc) {
		g.setColor(sc);
		g.drawString(s, x + hx, y + hy);
		g.setColor(n);
		g.drawString(s, x, y);
	}

	/**
	 * ここでは、x座標が中央揃えになる
	 */
	public void mDrawShadowStringCenter(String s, int w, int y, int hx, int hy, Color n, Color sc) {
		// w here is the width passed in, not the field.
		FontMetrics fm = g.getFontMetrics();
		g.setColor(sc);
		g.drawString(s, w / 2 - fm.stringWidth(s) / 2 + hx, y + hy);
		g.setColor(n);
		g.drawString(s, w / 2 - fm.stringWidth(s) / 2, y);
	}

	public void mDrawShadowStringCenter(String s, int y, int hx, int hy, Color n, Color sc) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(sc);
		g.drawString(s, w / 2 - fm.stringWidth(s) / 2 + hx, y + hy);
		g.setColor(n);
		g.drawString(s, w / 2 - fm.stringWidth(s) / 2, y);
	}

	/**
	 * Centres on the canvas width w given at construction.
	 */
	public void mDrawStringCenter(String ms, int y) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(ms, w / 2 - fm.stringWidth(ms) / 2, y);
	}

	/**
	 * x is the horizontal centre of the text.
	 */
	public void mDrawStringCenter(String ms, int x, int y) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(ms, x - fm.stringWidth(ms) / 2, y);
	}

	/**
	 * Centres the text within the span from x to x + areaw.
	 */
	public void mDrawStringCenter(String ms, int x, int y, int areaw) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(ms, x + areaw / 2 - fm.stringWidth(ms) / 2, y);
	}

	public void mDrawStringRight(String ms, int x, int y) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(ms, x - fm.stringWidth(ms), y);
	}

	public void mDrawStringVertical(String s, int x, int y) {
		// Draws in the colour that is current on entry; an empty string draws nothing.
		Color c = g.getColor();
		FontMetrics fm = g.getFontMetrics();

		int lineH = fm.getAscent() + fm.getDescent();
		int maxW = 0;
		for (int i = 0; i < s.length(); i++) {
			if (maxW < fm.stringWidth(s.substring(i, i + 1))) {
				maxW = fm.stringWidth(s.substring(i, i + 1));
			}
		}

		for (int i = 0; i < s.length(); i++) {
			String ss = s.substring(i, i + 1);
			int xx = x + maxW / 2 - fm.stringWidth(ss) / 2;
			y += lineH;
			g.setColor(c);
			g.drawString(ss, xx, y);
		}
	}

	public void mDrawStringVerticalCenter(String s, int y) {
		Color c = g.getColor();
		FontMetrics fm = g.getFontMetrics();

		int lineH = fm.getAscent() + fm.getDescent();

		int maxW = 0;
		for (int i = 0; i < s.length(); i++) {
			if (maxW < fm.stringWidth(s.substring(i, i + 1))) {
				maxW = fm.stringWidth(s.substring(i, i + 1));
			}
		}

		// Places the column so that the widest character is centred on the canvas.
		int x = w / 2 - maxW / 2;
		for (int i = 0; i < s.length(); i++) {
			String ss = s.substring(i, i + 1);
			int xx = x + maxW / 2 - fm.stringWidth(ss) / 2;
			y += lineH;
			g.setColor(c);
			g.drawString(ss, xx, y);
		}
	}
}

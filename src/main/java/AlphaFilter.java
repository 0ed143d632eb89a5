/*
 * Scales each pixel's alpha by `alpha` percent and keeps the color bits, so 50 turns alpha 255
 * into 127.
 */
import java.awt.image.RGBImageFilter;

/**
 * 
 * アルファフィルタクラスです。
 *
 */
class AlphaFilter extends RGBImageFilter {
	int	alpha;

	/**
	 * 
	 * Constructor
	 * 
	 * @param alpha アルファ値
	 */
	public AlphaFilter(int alpha) {
		this.alpha = alpha;
	}

	public int filterRGB(int x, int y, int rgb) {
		int a = (rgb >> 24) & 0xff;
		a = a * this.alpha / 100;
		return (rgb & 0xffffff) | (a << 24);
	}
}

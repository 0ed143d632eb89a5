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
		int r = (rgb >> 24) & 0xff;
		r = r * this.alpha / 100;
		return (rgb & 0xffffff) | (r << 24);
	}
}

/*
 * Draws one frame of an opening logo animation, picked by a frame counter, onto the Graphics it
 * was given. Each call first fills the area with white. Frames 0–19 fade "Java Game Site" from
 * white to black. Frames 30–49 cross-fade it with a large "じゃが" text, and frames 60–79 fade that
 * text back to white. From frame 80 on nothing is drawn and flg_end is set to 1.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Logo{
	Graphics g;
	int width;
	int height;
	int widthHalf;
	int heightHalf;
	StrEffect se;
	int flg_end=0;

//デフォルトコンストラクタ
	public Logo(){
		super();
	}

//コンストラクタ
	public Logo(Graphics g,int w,int h){
		super();
		this.g=g;
		this.width=w;
		this.height=h;
		widthHalf=w/2;
		heightHalf=h/2;
		se=new StrEffect(g,w,h);
		flg_end=0;
	}

//ロゴの描画
	public void mDraw(int cnt){
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		if(cnt<20){
//Javaの表示
			int c=(int)(255-255*(cnt/20.0f));
			g.setColor(new Color(c,c,c));
			g.setFont(new Font("Serif",Font.BOLD,40));
			se.mDrawStringCenter("Java Game Site",height/2);
		}else if(cnt<30){
//Javaの表示→黒
			g.setColor(Color.black);
			g.setFont(new Font("Serif",Font.BOLD,40));
			se.mDrawStringCenter("Java Game Site",height/2);
		}else if(cnt<40){
//じゃがの表示 白→グレー
			float k=(cnt-30)/10.0f;
			// Example: cnt 35 gives k 0.5, so this text is gray 191 and "Java Game Site" below is
			// gray 64.
			int c=(int)(255-128*k);
			g.setColor(new Color(c,c,c));
			g.setFont(new Font("Serif",Font.BOLD,100));
			se.mDrawStringVerticalCenter("じゃが", 40);
//Javaの表示 黒→グレー
			c=(int)(128*k);
			g.setColor(new Color(c,c,c));
			g.setFont(new Font("Serif",Font.BOLD,40));
			se.mDrawStringCenter("Java Game Site",height/2);
		}else if(cnt<50){
//Javaの表示 グレー→白
			float k=(cnt-40)/10.0f;
			// Example: cnt 45 gives k 0.5, so the site name is gray 192 and "じゃが" is gray 64.
			int c=(int)(128+128*k);
			g.setColor(new Color(c,c,c) );
			g.setFont(new Font("Serif",Font.BOLD,40));
			se.mDrawStringCenter("Java Game Site",height/2);
//じゃがの表示 グレー→黒
			c=(int)(128-128*k);
			g.setColor(new Color(c,c,c));
			g.setFont(new Font("Serif",Font.BOLD,100));
			se.mDrawStringVerticalCenter("じゃが", 40);
		}else if(cnt<60){
//じゃがの表示 黒→黒
			g.setColor(Color.black);
			g.setFont(new Font("Serif",Font.BOLD,100));
			se.mDrawStringVerticalCenter("じゃが", 40);
		}else if(cnt<80){
//じゃがの表示 黒→白
			float k=(cnt-60)/20.0f;
			int c=(int)(255*k);
			g.setColor(new Color(c,c,c));
			g.setFont(new Font("Serif",Font.BOLD,100));
			se.mDrawStringVerticalCenter("じゃが", 40);
		}else {
			flg_end=1;
		}
	}
}

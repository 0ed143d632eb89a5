/*
 * Runs a windowed tank game as a 50 ms frame loop over three scenes: an animated logo, a name
 * entry panel, then a networked battlefield. The entry panel's event opens a socket and starts a
 * DataManager, whose thread hands each received line to eDataManager, and a DataSender that writes
 * this client's lines. Each game frame, mMove turns held keys into movement, sends the own tank's
 * line, drops silent tanks, flies shots and tests hits, then projects every object from a camera
 * behind the own tank. mDrawGame then paints faces far to near into the off-screen image that
 * paint copies to the window. The tanks and shots lists are touched by the frame thread, the
 * receiving thread and key events, and each of these locks on tanks.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Game window: opening logo, player entry, then the battlefield. Arguments: host, port and
 * checksum key of the game server.
 */
public class TankGame extends Frame implements Runnable,NameEntryListener,DataManagerListener,KeyListener{
	/**
	 * Size in pixels of the off-screen image that all scenes draw into; the constructor adds the
	 * window insets so the drawable area is exactly this.
	 */
	final int width=640;
	final int height=480;
	/**
	 * Projection scale handed to Face.reductionZ with minZ each frame; as ModelTest's numbers
	 * show, screen offset comes out as coordinate times coefficient over depth, so here a point 10
	 * to the side at depth 100 lands 10*400/100 = 40 pixels from centre.
	 */
	final int coe=400;				// 透視変換の係数
	/**
	 * Nearest depth Face.reductionZ accepts; a face with every vertex nearer is left unreduced,
	 * and its non-positive brightness makes mDrawGame skip it.
	 */
	final int minZ=10;
	String host;
	int port;
	int cryptKey;
	Image offImage;
	Graphics offGraphics;
	StrEffect se;
	Logo logo;
	NameEntryBean entry;
	/**
	 * Frame counter passed to the logo's mDraw; it only advances while the logo scene runs.
	 */
	int cnt=0;
	/**
	 * Scene 1 has no per-frame work: the loop just repaints until eNameEntry switches to scene 2.
	 */
	int flg_scene=0;				// 0:ロゴ 1:エントリー 2:ゲーム
	boolean flg_run=true;
	/**
	 * Held state per key code, set and cleared by the key listener and polled once a frame by
	 * mMove; codes of 256 and above are not recorded.
	 */
	boolean[] keys=new boolean[256];
	Socket socket;
	DataManager manager;
	DataSender sender;
	PolyModel tankModel;
	PolyModel shotModel;
	Tank myTank;
	/**
	 * Also the lock for shots and for a whole game frame, so a received line or a fired shot never
	 * changes either list while a frame moves or draws them.
	 */
	Vector tanks=new Vector();		// 他の車両
	/**
	 * Shots in flight, from this client and from received five-field lines; mMove removes them on
	 * a hit or when out of range.
	 */
	Vector shots=new Vector();

//コンストラクタ
	public TankGame(String host,int port,int key){
		super("Tank Game");
		this.host=host;
		this.port=port;
		this.cryptKey=key;
		setLayout(null);
		setResizable(false);
		// Creating the peer first makes getInsets return the real border sizes, which the window
		// size and the panel position below need.
		addNotify();
		Insets in=getInsets();
		setSize(width+in.left+in.right,height+in.top+in.bottom);
		offImage=new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		offGraphics=offImage.getGraphics();
		se=new StrEffect(offGraphics,width,height);
		logo=new Logo(offGraphics,width,height);
		entry=new NameEntryBean();
		// Centres the entry panel inside the drawable area; it is only added to the frame once the
		// logo ends.
		entry.setLocation(in.left+(width-entry.getWidth())/2,in.top+(height-entry.getHeight())/2);
		entry.addNameEntryListener(this);
		addKeyListener(this);
		// Sends logout only if a connection was made, then ends the frame loop and disposes the
		// window, which fires windowClosed.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				if(sender!=null) sender.sendLogout();
				flg_run=false;
				dispose();
			}
		});
	}

	public static void main(String[] args){
		// Defaults are localhost, port 5000 and checksum key 3; a non-numeric port or key throws
		// NumberFormatException before any window appears.
		String host=args.length>0?args[0]:"localhost";
		int port=args.length>1?Integer.parseInt(args[1]):5000;
		int key=args.length>2?Integer.parseInt(args[2]):3;
		TankGame game=new TankGame(host,port,key);
		// Added here rather than in the constructor, so only the window started from main ends the
		// process when closed; a TankGame built elsewhere can be disposed without exiting.
		game.addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e){
				System.exit(0);
			}
		});
		game.setVisible(true);
		// The frame loop runs on its own thread, started after the window is shown.
		new Thread(game).start();
	}

//	約50msごとに1コマ
	public void run(){
		// Each pass advances one frame, then asks for a repaint; the loop ends when flg_run turns
		// false on window closing, or on an interrupt.
		while(flg_run){
			mFrame();
			repaint();
			try{
				Thread.sleep(50);
			}catch(InterruptedException e){
				break;
			}
		}
	}

	void mFrame(){
		// Scene 0 hands the logo a growing frame count until it sets flg_end to 1, then shows the
		// entry panel and gives its name field the focus.
		if(flg_scene==0){
			logo.mDraw(cnt++);
			if(logo.flg_end==1){
				flg_scene=1;
				add(entry);
				entry.nameField.requestFocus();
			}
		}else if(flg_scene==2){
			// Moving and drawing share one hold of the lock, so the drawing sees the same lists
			// that were just moved and projected.
			synchronized(tanks){
				mMove();
				mDrawGame();
			}
		}
	}

	/**
	 * Overridden to skip the default background clear; the off-screen image covers the whole area,
	 * and clearing first would flicker.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		Insets in=getInsets();
		g.drawImage(offImage,in.left,in.top,null);
	}

//	エントリー受付: サーバーに接続して自車を作る
	public void eNameEntry(NameEntryEvent e){
		// Models are built before connecting because tanks created by received lines use
		// tankModel; a display flag of 1 gives the detailed model, and any other value the single
		// box.
		tankModel=mMakeTankModel(e.mGetFlgDisp());
		shotModel=new PolyModel(8,6,0);
		mAddBox(shotModel,-1,-1,-1,1,1,1,0,0);
		try{
			// A failed connection leaves scene 1 and the panel in place, with an error message and
			// no own tank, so the entry can be submitted again.
			socket=new Socket(host,port);
			BufferedReader reader=new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
			PrintWriter writer=new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF-8"));
			// Both helpers share the socket's reader and writer; the manager calls eDataManager
			// from its own thread for each line read.
			manager=new DataManager(reader,writer);
			manager.addDataManagerListener(this);
			manager.start();
			sender=new DataSender(reader,writer,cryptKey);
			sender.start();
		}catch(IOException ex){
			ex.printStackTrace();
			entry.errorLabel.setText("接続できません");
			return;
		}
		myTank=new Tank(tankModel);
		// Random id from 1 to 99999; mMove compares ids to keep a tank from being hit by its own
		// shots.
		myTank.id=1+(int)(Math.random()*99999);
		myTank.name=e.mGetName();
		myTank.label="-";
		myTank.setColor(e.mGetRed(),e.mGetGreen(),e.mGetBlue());
		// Starts at a random x and z, each in -500..499.
		myTank.x=(int)(1000*Math.random())-500;
		myTank.z=(int)(1000*Math.random())-500;
		// The own tank goes through the same setData as received tanks, so its model gets its name
		// and colour the same way.
		myTank.setData(mGetLine(myTank));
		// Scene 2 is set only after myTank is ready, since the frame thread reads myTank as soon
		// as it sees scene 2; the frame then takes focus so arrow and space keys reach keyPressed.
		flg_scene=2;
		remove(entry);
		requestFocus();
	}

//	受信データ: 5項目はショット、それ以外は車両
	public void eDataManager(DataManagerEvent e){
		// Lines of exactly five comma fields are shots (id,x,y,z,direction, as mFire writes); any
		// other count is a tank line in mGetLine's format.
		String line=e.getRecievedData();
		StringTokenizer st=new StringTokenizer(line,",");
		synchronized(tanks){
			if(st.countTokens()==5){
				Shot s=new Shot(shotModel);
				s.setData(line);
				shots.addElement(s);
				return;
			}
			// The first field is the tank id; a known id updates that tank in place and an unknown
			// one adds a new tank, so the list holds one entry per id.
			int id=Integer.parseInt(st.nextToken());
			for(int i=0;i<tanks.size();i++){
				Tank t=(Tank)tanks.elementAt(i);
				if(t.id==id){
					t.setData(line);
					return;
				}
			}
			Tank t=new Tank(tankModel);
			t.setData(line);
			tanks.addElement(t);
		}
	}

	public void keyPressed(KeyEvent e){
		// Guards the array bounds: key codes of 256 or more are ignored.
		if(e.getKeyCode()<keys.length) keys[e.getKeyCode()]=true;
		// Space fires only in the game scene, where myTank and sender exist; it fires once per
		// pressed event, not once per frame.
		if(e.getKeyCode()==KeyEvent.VK_SPACE && flg_scene==2) mFire();
	}
	public void keyReleased(KeyEvent e){
		if(e.getKeyCode()<keys.length) keys[e.getKeyCode()]=false;
	}
	public void keyTyped(KeyEvent e){}

//	発射: 砲塔の向きに撃つ
	void mFire(){
		// Shot line: owner id, own position raised by 50, and a heading that adds the turret
		// offset baseDirection to the body direction mod 360; with both at 0 at the origin it
		// reads id,0,50,0,0.
		StringBuffer sb=new StringBuffer();
		sb.append(myTank.id).append(",").append(myTank.x).append(",").append(myTank.y+50).append(",");
		sb.append(myTank.z).append(",").append((myTank.direction+myTank.baseDirection)%360);
		// Queued rather than set as latest data, so every shot goes out even if several are fired
		// between send rounds.
		sender.sendDataAry(sb.toString());
		Shot s=new Shot(shotModel);
		// The shot is also added locally, through the same setData as received shots.
		s.setData(sb.toString());
		synchronized(tanks){
			shots.addElement(s);
		}
	}

//	1コマ分の移動と当たり判定
	void mMove(){
		// Degrees to radians, pi/180.
		float degToRad=0.017453292f;
		int speed=0;
		if(keys[KeyEvent.VK_UP]) speed=10;
		// Down is checked after up, so holding both moves backward.
		if(keys[KeyEvent.VK_DOWN]) speed=-10;
		// Turns go 5 degrees a frame; adding 355 instead of subtracting 5 keeps the value in
		// 0..359, because Java's % keeps a negative sign.
		if(keys[KeyEvent.VK_LEFT]) myTank.direction=(myTank.direction+355)%360;
		if(keys[KeyEvent.VK_RIGHT]) myTank.direction=(myTank.direction+5)%360;
		if(keys[KeyEvent.VK_Z]) myTank.baseDirection=(myTank.baseDirection+355)%360;
		if(keys[KeyEvent.VK_X]) myTank.baseDirection=(myTank.baseDirection+5)%360;
		// Direction 0 moves along +z and 90 along +x: at direction 0 with speed 10, x stays put
		// and z grows by 10. The int casts truncate toward zero.
		myTank.x+=(int)(speed*Math.sin(degToRad*myTank.direction));
		myTank.z+=(int)(speed*Math.cos(degToRad*myTank.direction));
		String line=mGetLine(myTank);
		myTank.setData(line);
		// Sent as latest data, so only the newest position goes out if frames outrun the sender.
		sender.sendData(line);

		long now=new Date().getTime();
		for(int i=tanks.size()-1;i>=0;i--){
			// Tanks not updated for over 3000 ms are dropped; the walk goes backwards so removals
			// do not skip elements.
			if(now-((Tank)tanks.elementAt(i)).timestamp>3000) tanks.removeElementAt(i);
		}
		// A copy of the other tanks plus the own tank, used for hits and projection without
		// putting the own tank into tanks.
		Vector all=(Vector)tanks.clone();
		all.addElement(myTank);
		for(int i=0;i<all.size();i++){
			Tank t=(Tank)all.elementAt(i);
			// Resetting and then calling moveHit puts each tank's hit shapes at its current place;
			// checkHit below only sees positions placed this way.
			t.polyObj.reset();
			t.polyObj.moveHit();
		}
		// Backwards again, so removing shot i leaves the lower, unvisited indexes unchanged.
		for(int i=shots.size()-1;i>=0;i--){
			Shot s=(Shot)shots.elementAt(i);
			// The range check compares the body's x and z with the shot's stored x and z in
			// city-block distance, against 40 times its speed.
			s.body.move();
			// 約2秒(40コマ)飛んだら消える
			if(Math.abs(s.body.x-s.x)+Math.abs(s.body.z-s.z)>s.speed*40){
				shots.removeElementAt(i);
				continue;
			}
			for(int j=0;j<all.size();j++){
				Tank t=(Tank)all.elementAt(j);
				// A shot skips the tank whose id equals its owner id, so it cannot hit its
				// shooter; on a hit, the target's flashTimer is set and the shot removed, and
				// break stops it from being removed twice.
				if(t.id!=s.id && t.polyObj.checkHit(s.body.x,s.body.y,s.body.z)){
					t.polyObj.flashTimer=10;
					shots.removeElementAt(i);
					break;
				}
			}
		}
		// カメラは自車の後ろ上方から進行方向を向く
		int camX=myTank.x-(int)(300*Math.sin(degToRad*myTank.direction));
		int camZ=myTank.z-(int)(300*Math.cos(degToRad*myTank.direction));
		for(int i=0;i<all.size();i++){
			Tank t=(Tank)all.elementAt(i);
			t.calc();
			// The camera sits 300 behind the own tank along its heading and 120 above it, with the
			// heading as its only rotation.
			t.polyObj.calc(camX,myTank.y+120,camZ,0,0,myTank.direction);
		}
		for(int i=0;i<shots.size();i++){
			PolyObj body=((Shot)shots.elementAt(i)).body;
			// Shots are reset and projected with the same camera as the tanks.
			body.reset();
			body.calc(camX,myTank.y+120,camZ,0,0,myTank.direction);
		}
	}

//	空と地面、全ての面を奥から描く
	void mDrawGame(){
		// Sky fills the top half and ground the rest; height-height/2 also covers an odd extra
		// row.
		offGraphics.setColor(new Color(150,200,255));
		offGraphics.fillRect(0,0,width,height/2);
		offGraphics.setColor(new Color(90,120,60));
		offGraphics.fillRect(0,height/2,width,height-height/2);
		Vector objs=new Vector();
		for(int i=0;i<tanks.size();i++) objs.addElement(((Tank)tanks.elementAt(i)).polyObj);
		objs.addElement(myTank.polyObj);
		for(int i=0;i<shots.size();i++) objs.addElement(((Shot)shots.elementAt(i)).body);
		Vector list=new Vector();
		for(int i=0;i<objs.size();i++){
			Face[] faces=((PolyObj)objs.elementAt(i)).faces;
			for(int j=0;j<faces.length;j++){
				Face f=faces[j];
				// Each face is projected, then shaded; a brightness of 0 or below, as for a back
				// face or a face wholly nearer than minZ, is not drawn.
				f.reductionZ(coe,minZ);
				f.chkBright();
				if(f.brightness<=0) continue;
				f.chkDepth();
				// Insertion sort by avgDepth, largest first: a face goes before the first entry of
				// smaller depth, so far faces are painted first and near ones over them, and equal
				// depths keep their arrival order.
				int k=0;
				while(k<list.size() && ((Face)list.elementAt(k)).avgDepth>=f.avgDepth) k++;
				list.insertElementAt(f,k);
			}
		}
		offGraphics.setFont(new Font("Dialog",Font.BOLD,14));
		for(int i=0;i<list.size();i++){
			Face f=(Face)list.elementAt(i);
			int[] px=new int[f.xs.length];
			int[] py=new int[f.ys.length];
			for(int j=0;j<px.length;j++){
				// Projected coordinates are relative to the screen centre with y pointing up, so y
				// is flipped for AWT.
				px[j]=width/2+f.xs[j];
				py[j]=height/2-f.ys[j];
			}
			// Face colour is scaled by brightness; a face turned straight to the camera has
			// brightness 1 and keeps its full colour.
			offGraphics.setColor(new Color((int)(f.red*f.brightness),(int)(f.green*f.brightness),(int)(f.blue*f.brightness)));
			offGraphics.fillPolygon(px,py,px.length);
		}
		// 名前は全ての面の上に描く
		offGraphics.setColor(Color.white);
		for(int i=0;i<list.size();i++){
			Face f=(Face)list.elementAt(i);
			// A second pass draws names after all polygons so no face covers them; faces with an
			// empty name are skipped.
			if(f.name.length()==0) continue;
			int sx=0,sy=0;
			for(int j=0;j<f.xs.length;j++){
				sx+=width/2+f.xs[j];
				sy+=height/2-f.ys[j];
			}
			int w=offGraphics.getFontMetrics().stringWidth(f.name);
			// The name is centred on the average of the face's projected corners, using the font
			// set before the first pass; StrEffect draws it in the current white with a black
			// frame.
			se.mDrawFrameString(f.name,sx/f.xs.length-w/2,sy/f.xs.length,Color.black);
		}
	}

//	Tank.setDataの形式の1行
	static String mGetLine(Tank t){
		// Fields: id, name, label, mass, red, green, blue, x, y, z, direction, baseDirection, then
		// each of values. A new green tank at the origin gives id,name,-,0,0,200,0,0,0,0,0,0 and
		// then the values, so z is field 9 and direction field 10.
		StringBuffer sb=new StringBuffer();
		sb.append(t.id).append(",").append(t.name).append(",").append(t.label).append(",").append(t.mass);
		sb.append(",").append(t.red).append(",").append(t.green).append(",").append(t.blue);
		sb.append(",").append(t.x).append(",").append(t.y).append(",").append(t.z);
		sb.append(",").append(t.direction).append(",").append(t.baseDirection);
		for(int i=0;i<t.values.length;i++) sb.append(",").append(t.values[i]);
		return sb.toString();
	}

//	箱型の仮モデル: 1:通常(頂点56) 2:簡易(頂点8)
	static PolyModel mMakeTankModel(int flg_disp){
		PolyModel pm;
		// Flag 1 builds seven boxes, 7*8 = 56 vertices and 7*6 = 42 faces, matching the PolyModel
		// sizes; any other flag builds one box of 8 vertices and 6 faces.
		if(flg_disp==1){
			pm=new PolyModel(56,42,1);
			// The last two arguments are face codes, and only the top face takes the second one;
			// PartsTest shows Tank putting the name on faces of code 1.
			mAddBox(pm,-3,1,-4,3,3,4,0,1);			// 車体
			mAddBox(pm,-4,0,-4,-3,1,-1,2,2);		// 車輪
			mAddBox(pm,-4,0,1,-3,1,4,2,2);
			mAddBox(pm,3,0,-4,4,1,-1,2,2);
			mAddBox(pm,3,0,1,4,1,4,2,2);
			mAddBox(pm,-2,3,-2,2,5,2,4,4);			// 砲塔
			mAddBox(pm,-1,4,2,1,5,7,3,3);			// 砲身
			// One hit sphere centred at (0,2,0) with radius 5 in model units, scaled by the
			// object's setSize as ModelTest shows.
			pm.addHit(0,2,0,5);
		}else{
			pm=new PolyModel(8,6,1);
			mAddBox(pm,-1,0,-1,1,1,1,0,1);
			pm.addHit(0,0,0,2);
		}
		return pm;
	}

//	箱の追加: 面は外から見て時計回り、上面だけtopCode
	static void mAddBox(PolyModel pm,int x0,int y0,int z0,int x1,int y1,int z1,int code,int topCode){
		// posVertex, read before adding, is the index the box's first vertex gets, so the faces
		// below can address the eight new vertices as v..v+7.
		int v=pm.posVertex;
		for(int i=0;i<8;i++){
			// Bit 0 of i picks x1, bit 1 picks y1 and bit 2 picks z1, so v is (x0,y0,z0) and v+7
			// is (x1,y1,z1).
			pm.addVertex((i&1)==0?x0:x1,(i&2)==0?y0:y1,(i&4)==0?z0:z1);
		}
		// Faces in order: the z0 side, the z1 side, the x0 side, the x1 side, the bottom at y0,
		// and the top at y1, which alone takes topCode.
		pm.addFace(v,v+2,v+3,v+1,code);
		pm.addFace(v+4,v+5,v+7,v+6,code);
		pm.addFace(v,v+4,v+6,v+2,code);
		pm.addFace(v+1,v+3,v+7,v+5,code);
		pm.addFace(v,v+1,v+5,v+4,code);
		pm.addFace(v+2,v+6,v+7,v+3,topCode);
	}
}

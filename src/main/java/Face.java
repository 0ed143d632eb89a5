/**
 * Holds one polygon of up to four vertices, with a color, a name, and cached brightness and depth.
 * Vertices are added in ring order with addVertex. reductionZ then clips the polygon against the
 * plane z = minZ and projects it to screen coordinates, replacing the vertex arrays and setting
 * reduced to 1. chkBright gives a shade only after that projection, and chkDepth averages the z
 * values of the current vertices. reset brings back four-slot arrays and clears the count, the
 * flag and the name, but keeps the color.
 */
public class Face{
	int[] xs;
	int[] ys;
	int[] zs;
	int vertexCount;
	int reduced;
	float brightness;
	float avgDepth;
	int red;
	int green;
	int blue;
	String name;

//コンストラクタ
	public Face(){
		reset();
	}

//方法
//	頂点座標の追加
	public void addVertex(int x,int y,int z){
		// At most four vertices fit between resets, because the arrays have four slots.
		this.xs[this.vertexCount]=x;
		this.ys[this.vertexCount]=y;
		this.zs[this.vertexCount]=z;
		this.vertexCount=this.vertexCount+1;
	}

//	輝度計算
	public float chkBright(){
		if(this.reduced==0){
			this.brightness=-1.0f;
			return -1.0f;
		}
		// Uses the first three vertices: the z part of the cross product of two edges, divided by
		// the vector's length, gives the cosine between the face normal and the z axis.
		int x1=this.xs[1]-this.xs[0];
		int y1=this.ys[1]-this.ys[0];
		int z1=this.zs[1]-this.zs[0];
		int x2=this.xs[2]-this.xs[1];
		int y2=this.ys[2]-this.ys[1];
		int z2=this.zs[2]-this.zs[1];
		float vx=y1*z2-z1*y2;
		float vy=z1*x2-x1*z2;
		float vz=x1*y2-y1*x2;
		float vinp=vz/(float)Math.sqrt(vx*vx+vy*vy+vz*vz);
		// Values at or below zero are moved into [-1, -0.75]: 0 becomes -0.75, -0.5 becomes
		// -0.9375, and -1 stays -1.
		if(vinp<=0){
			vinp=(float)-(0.5+0.5*vinp);
			vinp=(float)-(0.5+(float)(0.5-vinp*vinp));
		}
		// The field stores the negated value, while the method returns the value before negation.
		this.brightness=-vinp;
		return vinp;
	}

//	深度計算
	public int chkDepth(){
		int sum=0;
		// Averages the vertices added, not the unused slots.
		for(int count=0;count<this.vertexCount;count=count+1){
			sum=sum+this.zs[count];
		}
		// Integer division truncates; for example z values 10, 11 and 13 give 11. With no vertices
		// added this throws ArithmeticException.
		int depth=sum/this.vertexCount;
		this.avgDepth=depth;
		return depth;
	}

//	頂点X座標配列取得
	public int[] getXAry(){
		int[] Xs = new int[this.xs.length];
		for(int i=0;i<this.xs.length;i++){
			Xs[i]=this.xs[i];
		}
		return Xs;
	}

//	頂点Y座標配列取得
	public int[] getYAry(){
		int[] Ys = new int[this.ys.length];
		for(int i=0;i<this.ys.length;i++){
			Ys[i]=this.ys[i];
		}
		return Ys;
	}

//	頂点Z座標配列取得
	public int[] getZAry(){
		int[] Zs = new int[this.zs.length];
		for(int i=0;i<this.zs.length;i++){
			Zs[i]=this.zs[i];
		}
		return Zs;
	}

//	パースの変換
	public void reductionZ(int coe,int minZ){
//		変換後の頂点数計算
		int si=0;//変換後の頂点数
		// A vertex in front of the plane (z above minZ) yields one output point. A vertex at or
		// behind the plane yields one crossing point for each neighbour in front of it, so this
		// pass sizes the new arrays exactly.
		for(int count=0;count<this.vertexCount;count++){
			if(this.zs[count]>minZ){
				si=si+1;
			}else{
				int backcnt=(count+this.vertexCount-1)%this.vertexCount;
				if(this.zs[backcnt]>minZ){
					si=si+1;
				}
				int nextcnt=(count+1)%this.vertexCount;
				if(this.zs[nextcnt]>minZ){
					si=si+1;
				}
			}
		}
		// If the whole polygon is at or behind the plane it is left as it was and reduced stays 0,
		// so chkBright then returns -1.
		if(si==0){
			return;
		}
//		変換
		int[] xss=new int[si];
		int[] yss=new int[si];
		int[] zss=new int[si];
		si=0;
		for(int count=0;count<this.vertexCount;count++){
			if(zs[count]>minZ){
				// Perspective divide: with coe 100, x 50 and z 200, the screen x is 25.
				xss[si]=coe*this.xs[count]/this.zs[count];
				yss[si]=coe*this.ys[count]/this.zs[count];
				zss[si]=this.zs[count];
				si++;
			}else{
				int backcnt=(count+this.vertexCount-1)%this.vertexCount;
				if(this.zs[backcnt]>minZ){
					// Interpolates along the edge to z = minZ and projects the point with minZ as
					// its depth. The denominator cannot be zero, because the neighbour's z is
					// above minZ and this vertex's z is not. Example: x 0 at z 0, neighbour x 100
					// at z 200, minZ 50 gives 25, which coe 100 projects to 50. zss keeps the
					// clipped vertex's own z.
					xss[si]=this.xs[count]+(minZ-this.zs[count])*(this.xs[backcnt]-this.xs[count])/(this.zs[backcnt]-this.zs[count]);
					yss[si]=this.ys[count]+(minZ-this.zs[count])*(this.ys[backcnt]-this.ys[count])/(this.zs[backcnt]-this.zs[count]);
					xss[si]=coe*xss[si]/minZ;
					yss[si]=coe*yss[si]/minZ;
					zss[si]=this.zs[count];
					si++;
				}
				// The crossing toward the previous neighbour is written before the one toward the
				// next, so the output keeps ring order.
				int nextcnt=(count+1)%this.vertexCount;
				if(this.zs[nextcnt]>minZ){
					xss[si]=this.xs[count]+(minZ-this.zs[count])*(this.xs[nextcnt]-this.xs[count])/(this.zs[nextcnt]-this.zs[count]);
					yss[si]=this.ys[count]+(minZ-this.zs[count])*(this.ys[nextcnt]-this.ys[count])/(this.zs[nextcnt]-this.zs[count]);
					xss[si]=coe*xss[si]/minZ;
					yss[si]=coe*yss[si]/minZ;
					zss[si]=this.zs[count];
					si++;
				}
			}
		}
		this.xs=xss;
		this.ys=yss;
		this.zs=zss;
		this.vertexCount=si;
		this.reduced=1;
	}

//	Facesのリセット
	public void reset(){
		this.xs=new int[4];
		this.ys=new int[4];
		this.zs=new int[4];
		this.vertexCount=0;
		this.reduced=0;
		this.name="";
	}

//	頂点データに色を追加
	public void setColor(int r,int g,int b){
		this.red=r;
		this.green=g;
		this.blue=b;
	}

//	頂点データに名前を追加
	public void setName(String n){
		this.name=n;
	}
}

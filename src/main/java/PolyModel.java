/*
 * Holds a polygon model in fixed-size arrays whose sizes come from the constructor: vertex
 * coordinates, faces stored as four vertex indices plus a code, and hit points with a radius. Each
 * add method writes at its own cursor and then advances it, so adds fill the arrays in call order,
 * and adding more than the constructor's counts throws ArrayIndexOutOfBoundsException. Hit faces
 * are built as java.awt.Polygon outlines in the x–z plane from vertices already added, so those
 * vertices must be added before addHitFace uses their indices.
 */
import java.awt.Polygon;
import java.util.Vector;

public class PolyModel{
	int numVertex;
	int posVertex;
	int posHit;
	int numFace;
	int posFace;
	int[] visibleVertexX;
	int[] visibleVertexY;
	int[] visibleVertexZ;
	int[] hitX;
	int[] hitY;
	int[] hitZ;
	int[] hitRadius;
	int[][] vertexNumFace;
	int[] faceCode;
	Vector hitFaces;

//コンストラクタ
	public PolyModel(int vertex,int face,int hit){
		super();
//メモリ割り当て
		this.numVertex=vertex;
		this.posVertex=0;
		this.posHit=0;
		this.numFace=face;
		this.posFace=0;
//		各配列の初期化
		visibleVertexX=new int[numVertex];
		visibleVertexY=new int[numVertex];
		visibleVertexZ=new int[numVertex];
		hitX=new int[hit];
		hitY=new int[hit];
		hitZ=new int[hit];
		hitRadius=new int[hit];
		vertexNumFace=new int[numFace][4];//各面の構成頂点指定変数の初期化
		faceCode=new int[numFace];//面表示プログラム仮引数の初期化
		hitFaces=new Vector();
	}

//方法
//	面xの追加(四角定数)
	public void addFace(int vertex,int a,int b,int c){
		// The first argument goes into slot 0 next to a, b and c, so each face is four vertex
		// indices; this overload stores code 0.
		vertexNumFace[posFace][0]=vertex;
		vertexNumFace[posFace][1]=a;
		vertexNumFace[posFace][2]=b;
		vertexNumFace[posFace][3]=c;
		faceCode[posFace]=0;
		posFace++;
	}

//	面xの追加(四角)
	public void addFace(int vertex,int a,int b,int c,int code){
		vertexNumFace[posFace][0]=vertex;
		vertexNumFace[posFace][1]=a;
		vertexNumFace[posFace][2]=b;
		vertexNumFace[posFace][3]=c;
		faceCode[posFace]=code;
		posFace++;
	}

//	hit点の追加
	public void addHit(int x,int y,int z,int radius){
		hitX[posHit]=x;
		hitY[posHit]=y;
		hitZ[posHit]=z;
		hitRadius[posHit]=radius;
		posHit++;
	}

//	hit面の追加
	public void addHitFace(int a,int b,int c,int d){
		Polygon tmpPlg = new Polygon();
		tmpPlg.addPoint(visibleVertexX[a],visibleVertexZ[a]);
		tmpPlg.addPoint(visibleVertexX[b],visibleVertexZ[b]);
		tmpPlg.addPoint(visibleVertexX[c],visibleVertexZ[c]);
		tmpPlg.addPoint(visibleVertexX[d],visibleVertexZ[d]);
		hitFaces.addElement(tmpPlg);
	}

//	hit面の追加
	public void addHitFace(int[] vec){
		Polygon tmpPlg = new Polygon();
		for(int i=0;i<vec.length;i++){
			tmpPlg.addPoint(this.visibleVertexX[vec[i]],this.visibleVertexZ[vec[i]]);
		}
		hitFaces.addElement(tmpPlg);
	}

//	頂点座標の追加
	public void addVertex(int x,int y,int z){
		visibleVertexX[posVertex]=x;
		visibleVertexY[posVertex]=y;
		visibleVertexZ[posVertex]=z;
		posVertex++;
	}
}

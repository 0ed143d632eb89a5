/*
 * Keeps a list of area objects; each add appends an AreaObj, either built from a type and an x, z
 * position or passed in whole.
 */
import java.util.Vector;

public class Area{
	Vector objects=new Vector();

//コンストラクタ
	public Area(){
		super();
	}

//方法
//	Areaにエリアオブジェクト追加
	public void addObj(int type,int x,int z){
		AreaObj obj=new AreaObj(type,x,z);
		objects.addElement(obj);
	}

//	Areaにエリアオブジェクト追加
	public void addObj(AreaObj obj){
		objects.addElement(obj);
	}
}

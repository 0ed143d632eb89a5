/**
 * x and z are plane coordinates; direction and speed default to zero unless the five-argument
 * constructor is used.
 */
public class AreaObj{
	int type;
	int x;//Pt
	int z;//Pt
	int direction;
	float speed;

//コンストラクタ
	public AreaObj(){
		super();
		type=0;
		x=0;//Pt
		z=0;//Pt
		direction=0;
	}
	public AreaObj(int type,int x,int z){
		super();
		this.type=type;
		this.x=x;//Pt
		this.z=z;//Pt
		this.direction=0;
		this.speed=0.0f;
	}
	public AreaObj(int type,int x,int z,int direction,float speed){
		super();
		this.type=type;
		this.x=x;//Pt
		this.z=z;//Pt
		this.direction=direction;
		this.speed=speed;
	}

}

/*
 * Event that holds the validated name, the three color components and the display flag set when a
 * name entry is accepted; the getters return them unchanged.
 */
import java.util.EventObject;

public class NameEntryEvent extends EventObject{
	private String name;
	private int red;
	private int green;
	private int blue;
	private int displayFlag;
	public NameEntryEvent(Object s,String name,int red,int green,int blue,int displayFlag){
		super(s);
		this.name=name;
		this.red=red;
		this.green=green;
		this.blue=blue;
		this.displayFlag=displayFlag;
	}
	public int mGetBlue(){
		return blue;
	}
	public int mGetFlgDisp(){
		return displayFlag;
	}
	public int mGetGreen(){
		return green;
	}
	public String mGetName(){
		return name;
	}
	public int mGetRed(){
		return red;
	}
}

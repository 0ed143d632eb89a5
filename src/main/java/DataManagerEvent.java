/*
 * Event that carries one line of received text and the object that produced it.
 */
import java.util.EventObject;

public class DataManagerEvent extends EventObject{
	private String data;
	public DataManagerEvent(Object s,String recievedData){
		super(s);
		data=recievedData;
	}
	public String getRecievedData(){
		return data;
	}
}

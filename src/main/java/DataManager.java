/*
 * Reads text lines from a reader on its own thread and hands each line, wrapped in a
 * DataManagerEvent, to the listeners registered at that moment, in the order they were added. The
 * loop sleeps 10 ms per pass and ends when the stream reports its end or the thread is interrupted
 * during the sleep.
 */
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Vector;

public class DataManager extends Thread{
	BufferedReader reader;
	PrintWriter writer;
	boolean running;
	private Vector listeners;
	
// Constructor
	public DataManager(BufferedReader reader,PrintWriter writer){
		super();
		this.reader=reader;
		this.writer=writer;
		listeners=new Vector();
		running=true;
	}
// Handler
	public void addDataManagerListener(DataManagerListener d){
		listeners.addElement(d);
	}
	public synchronized void removeDataManagerListener(DataManagerListener d){
		listeners.removeElement(d);
	}
	public void run(){
		int cntError=0;
		while(running){
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				break;
			}
			try{
				String recievedData;
				if((recievedData=reader.readLine())!=null){
					DataManagerEvent e=new DataManagerEvent(this,recievedData);
					for(int i=0;i<listeners.size();i++){
						((DataManagerListener)listeners.elementAt(i)).eDataManager(e);
					}
					// A good line resets the count, so only more than 1000 failed reads or
					// listener calls in a row stop the loop.
					cntError=0;
				}
				else{
					running=false;
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
				++cntError;
				if(cntError>1000){
					running=false;
				}
			}
		}
	}
}

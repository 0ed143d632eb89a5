/*
 * Writes outgoing messages to a writer from its own thread, which polls every 100 ms. Callers set
 * one pending message with sendData or queue messages with sendDataAry. On each pass the thread
 * sends the pending message first, then the queued ones in the order they were queued, and checks
 * the writer's error state after any send. Each line is prefixed by a one-digit checksum built
 * from the message and cryptKey. sendDataAtOnce writes at once and then busy-waits five seconds
 * while holding the object's lock, so sendData, sendDataAry and the loop's send step wait until it
 * returns.
 */
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;

public class DataSender extends Thread{
	private BufferedReader reader;
	private PrintWriter writer;
	boolean running;
	private Vector queue;
	private String pending;
	private String passwd=null;
	int cntAuthError;
	int cryptKey;
		
	public DataSender(BufferedReader reader,PrintWriter writer,int ck){
		super();
		this.reader=reader;
		this.writer=writer;
		cryptKey=ck;
		running=true;
		queue=new Vector();
		pending="";
	}
	
	boolean hasPendingMessage(){
		if(pending.length()>0) return true;
		return false;
	}
	void sendLogout(){
		try{
			writer.println(encode("logout"));
			writer.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void run(){
		String msg;
		int cntError=0;
		boolean flg_send=false;
		while(running){

			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				break;
			}
			try{
				// Held against sendData and sendDataAry so that nothing set or queued meanwhile is lost.
				synchronized(this){
					// pending holds only the latest sendData call; an earlier unsent value is
					// overwritten, not queued.
					if(pending.length()>0){
						try{
							writer.println(encode(pending));
							writer.flush();
						}catch(Exception e){
							e.printStackTrace();
						}
						pending="";
						flg_send=true;
					}
					if(queue.size()>0){
						// New entries are inserted at index 0, so walking from the end sends the
						// oldest first, and removing the last element keeps the lower indices
						// valid.
						for(int i=queue.size()-1;i>=0;--i){
							try{
								msg=(String)queue.elementAt(i);
								writer.println(encode(msg));
							}catch(Exception e){
								e.printStackTrace();
							}
							queue.removeElementAt(i);
						}
						flg_send=true;
					}
				}
				if(flg_send==true){
					if(writer.checkError()){
						queue.removeAllElements();
						throw new Exception();
					}
					flg_send=false;
				}
				cntError=0;
			}catch(Exception e){
				e.printStackTrace();
				++cntError;
				// A pass with no exception resets the count, so only more than 10 failing passes
				// in a row stop the thread.
				if(cntError>10){
					running=false;
				}
			}
		}
	}
	public synchronized void sendData(String str){
		pending=str;
	}
	public synchronized void sendDataAry(String str){
		queue.insertElementAt(str,0);
	}
	public synchronized void sendDataAtOnce(String str){
		try{
			writer.println(encode(str));
			writer.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
		long t1=new Date().getTime();
		long t2=0;
		while(t1+5*1000>t2){
			t2=new Date().getTime();
		}
	}
	public synchronized void sendPassword(String str){
		passwd=str;
	}
	/**
	 * The checksum is the sum of the character codes times cryptKey, mod 10. Example: with
	 * cryptKey 3 and message "ab" (97 and 98) the sum is 585, so the line sent is "5ab".
	 */
	String encode(String str){
		StringBuffer sb=new StringBuffer();
		try{
			str=new String(str.getBytes("SJIS"),"SJIS");
		}catch(UnsupportedEncodingException e){
		}
		int sum=0;
		for(int i=0;i<str.length();++i){
			sum+=str.charAt(i)*cryptKey;
		}
		sb.append(sum%10);
		sb.append(str);
		return sb.toString();
	}
}

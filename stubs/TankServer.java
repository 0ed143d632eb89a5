/**
 * A plain stand-in for the game's server, not the real one: TankServer [port] [key].
 * Checks and strips the checksum digit that DataSender.encode puts in front of each line (a line
 * that fails is dropped), closes a client on logout and writes every other line to every other
 * connected client, UTF-8.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class TankServer extends Thread{
	static Vector clients=new Vector();
	int cryptKey;
	Socket socket;
	BufferedReader reader;
	PrintWriter writer;

	public TankServer(Socket s,int key) throws IOException{
		socket=s;
		cryptKey=key;
		reader=new BufferedReader(new InputStreamReader(s.getInputStream(),"UTF-8"));
		writer=new PrintWriter(new OutputStreamWriter(s.getOutputStream(),"UTF-8"));
		clients.addElement(this);
	}

	public static void main(String[] args) throws IOException{
		int port=args.length>0?Integer.parseInt(args[0]):5000;
		int key=args.length>1?Integer.parseInt(args[1]):3;
		ServerSocket ss=new ServerSocket(port);
		System.out.println("TankServer on port "+port+", key "+key);
		while(true){
			new TankServer(ss.accept(),key).start();
		}
	}

	public void run(){
		try{
			String line;
			while((line=reader.readLine())!=null){
				if(line.length()==0) continue;
				String str=line.substring(1);
				int sum=0;
				for(int i=0;i<str.length();++i){
					sum+=str.charAt(i)*cryptKey;
				}
				if(line.charAt(0)!=(char)('0'+sum%10)) continue;
				if(str.equals("logout")) break;
				for(int i=0;i<clients.size();i++){
					TankServer c=(TankServer)clients.elementAt(i);
					if(c==this) continue;
					synchronized(c.writer){
						c.writer.println(str);
						c.writer.flush();
					}
				}
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		clients.removeElement(this);
		try{
			socket.close();
		}catch(IOException e){
		}
	}
}

/**
 * A plain stand-in for the game site's data server that UrlDataFetcher posts to, not the real
 * one: DataServer [port]. Each POST carries a serialized PropertyStore; the answer is a serialized
 * Vector of its properties as key=value, in key order.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Vector;

public class DataServer implements HttpHandler{

	public static void main(String[] args) throws IOException{
		int port=args.length>0?Integer.parseInt(args[0]):8080;
		HttpServer server=HttpServer.create(new InetSocketAddress(port),0);
		server.createContext("/",new DataServer());
		server.start();
		System.out.println("DataServer on port "+port);
	}

	public void handle(HttpExchange ex) throws IOException{
		if(!ex.getRequestMethod().equals("POST")){
			ex.sendResponseHeaders(405,-1);
			ex.close();
			return;
		}
		try{
			PropertyStore ps=(PropertyStore)new ObjectInputStream(ex.getRequestBody()).readObject();
			Vector keys=new Vector(ps.properties.keySet());
			Collections.sort(keys);
			Vector ret=new Vector();
			for(int i=0;i<keys.size();i++){
				ret.addElement(keys.elementAt(i)+"="+ps.mGet((String)keys.elementAt(i)));
			}
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			ObjectOutputStream oos=new ObjectOutputStream(bos);
			oos.writeObject(ret);
			oos.close();
			ex.sendResponseHeaders(200,bos.size());
			ex.getResponseBody().write(bos.toByteArray());
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			ex.sendResponseHeaders(400,-1);
		}
		ex.close();
	}
}
